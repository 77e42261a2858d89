/*
 * RecyclerView that removes its adapter whenever it is detached from its window, so the adapter is
 * not kept after the view leaves the screen.
 */
package com.mivorio.dev706873.app783800;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
	public DetachingRecyclerView(Context context) {
		super(context);
	}

	public DetachingRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetachingRecyclerView(final Context context, AttributeSet attrs,
								 final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Passing true removes and recycles the current item views before the adapter is dropped.
		swapAdapter(null, true);
	}
}
