/*
 * Either one shared loader from getInstance or a private one from create, and each keeps its own
 * cache. loadDrawable answers from the cache, or it starts a Glide load. That load's result goes
 * into the cache and then to the ThumbnailTask, which decides whether its view still wants it.
 */
package com.mivorio.dev706873.app783800;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads photos from the app's assets through Glide, no larger than TextureLimits allows, and keeps
 * the last ones it loaded.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    private final Context context;
    /**
     * The cache counts entries, not bytes: a 33rd photo pushes out the least recently used one.
     */
    private final LruCache<String, BitmapDrawable> drawables = new LruCache<String, BitmapDrawable>(32);

    private ImageLoader(Context context) {
        // Keeps the application context, so a loader that outlives a screen holds no reference to
        // it.
        this.context = context.getApplicationContext();
    }

    /**
     * The loader that the grid shares.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /**
     * A loader of its own, for one viewer screen.
     */
    public static ImageLoader create(Context context) {
        return new ImageLoader(context);
    }

    /**
     * Returns the drawable at once when this loader holds it. Otherwise returns null and hands the
     * drawable to the task once it is loaded.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final ThumbnailTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable != null) {
            return drawable;
        }
        // A second call for the same path before the first finishes starts a second load, and the
        // later result overwrites the cache entry.
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .asBitmap()
                .atMost()
                .into(new SimpleTarget<Bitmap>(TextureLimits.maxWidth, TextureLimits.maxHeight) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        BitmapDrawable loaded = new BitmapDrawable(context.getResources(), bitmap);
                        drawables.put(assetPath, loaded);
                        task.onLoaded(loaded);
                    }
                });
        return null;
    }
}
