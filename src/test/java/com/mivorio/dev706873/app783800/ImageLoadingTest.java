/*
 * Checks that ImageLoader delivers a decoded gallery photo to the view of a ThumbnailTask and
 * keeps the result, and that a task whose view has moved on leaves that view alone. The first test
 * lowers TextureLimits.maxWidth to 100 only around the first request, which returns null because
 * the decode finishes later. The width bound checked after the limit is restored must therefore
 * have been fixed when the request began.
 */
package com.mivorio.dev706873.app783800;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics gives decoded bitmaps real sizes and configs, which the width and config checks
 * read.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadingTest {
    private static final String RED = "Gallery146090/gallery_783800_706873_146090/red.jpg";

    @Test
    public void loaderDecodesThroughGlideAsConfiguredWithinTheTextureLimitsAndKeepsTheResult() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag(RED);
        ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
        // The static limit is saved and put back in finally, so later tests see the original value
        // even if the call throws.
        int maxWidth = TextureLimits.maxWidth;
        TextureLimits.maxWidth = 100;
        try {
            assertNull(loader.loadDrawable(RED, new ThumbnailTask(view, RED)));
        } finally {
            TextureLimits.maxWidth = maxWidth;
        }
        TestScreens.idleUntil(() -> view.getDrawable() != null);

        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertTrue(bitmap.getWidth() <= 100);
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
        assertNull(view.getTag());
        // The second request answers at once with the very same drawable, so the loader kept the
        // first result.
        assertSame(view.getDrawable(), loader.loadDrawable(RED, new ThumbnailTask(view, RED)));
    }

    @Test
    public void thumbnailTaskLeavesAViewThatMovedOnToAnotherPhoto() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        view.setTag("other.jpg");
        BitmapDrawable drawable = new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(),
                Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        new ThumbnailTask(view, RED).onLoaded(drawable);
        assertNull(view.getDrawable());
        assertEquals("other.jpg", view.getTag());
    }
}
