/*
 * Runnable that starts a stored animation on a weakly held view, so a queued task keeps no view
 * alive.
 */
package com.mivorio.dev706873.app783800;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

final class AnimationStarter implements Runnable {
	private final WeakReference<View> viewRef;
	private final Animation animation;

	public AnimationStarter(View view, Animation animation) {
		this.viewRef = new WeakReference<View>(view);
		this.animation = animation;
	}

	@Override
	public void run() {
		final View view = this.viewRef.get();

		// Does nothing if the view was collected, the animation is null, or the view is GONE.
		if (view != null && animation != null && view.getVisibility() != View.GONE) {
			view.startAnimation(animation);
		}
	}

}
