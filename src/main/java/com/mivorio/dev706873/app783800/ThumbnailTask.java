/*
 * Callback that ImageLoader calls with a loaded drawable; the view's tag decides whether the
 * drawable still applies.
 */
package com.mivorio.dev706873.app783800;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Puts a loaded photo into its view, unless the view has moved on to another photo meanwhile.
 */
final class ThumbnailTask {
    /**
     * Held weakly so a pending load does not keep the view alive.
     */
    private final WeakReference<ImageView> viewRef;
    private final String assetPath;

    ThumbnailTask(ImageView view, String assetPath) {
        this.viewRef = new WeakReference<ImageView>(view);
        this.assetPath = assetPath;
    }

    /**
     * Sets the drawable only while the view's tag still names this task's asset, then clears the
     * tag.
     */
    void onLoaded(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        // equals is called on the path, so a view whose tag is null or names another path keeps
        // what it shows, and a view already collected is skipped.
        if (view != null && assetPath.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
