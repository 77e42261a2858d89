package com.mivorio.dev706873.app783800;

import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

final class TestScreens {
    static final String PACKAGE = "com.mivorio.dev706873.app783800";
    static final String PHOTOS = "content://" + PACKAGE + ".provider.FileAssetProvider/Gallery146090/gallery_783800_706873_146090/";

    private TestScreens() {
    }

    /** Runs the main looper until done, while Glide decodes on its own threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The item of the given group in the context menu that a long-press on the view opens. */
    static MenuItem contextItem(View view, int groupId) {
        ContextMenuBuilder menu = new ContextMenuBuilder(view.getContext());
        view.createContextMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getGroupId() == groupId) {
                return menu.getItem(i);
            }
        }
        return null;
    }
}
