/*
 * Holds helpers shared by the screen tests: the app package and the content URI prefix of its
 * gallery photos, a media store that records its cursors, a wait that pumps the main looper while
 * work runs on other threads, and a lookup of context-menu items by group.
 */
package com.mivorio.dev706873.app783800;

import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;

import com.android.internal.view.menu.ContextMenuBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import hostmedia.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowContentResolver.registerProviderInternal;

final class TestScreens {
    static final String PACKAGE = "com.mivorio.dev706873.app783800";
    static final String PHOTOS = "content://" + PACKAGE + ".provider.FileAssetProvider/Gallery146090/gallery_783800_706873_146090/";

    private TestScreens() {
    }

    /** Installs the media store stand-in and returns each cursor that it hands out. */
    static List<Cursor> mediaStore() {
        List<Cursor> cursors = new ArrayList<>();
        // Registering under "media" routes media queries to this instance, and recording each
        // cursor lets a test check afterwards that the code closed it.
        registerProviderInternal("media", new MediaStoreProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                Cursor cursor = super.query(uri, projection, selection, args, order);
                cursors.add(cursor);
                return cursor;
            }
        });
        return cursors;
    }

    /** Runs the main looper until done, while Glide decodes on its own threads. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // The loop runs at most 200 rounds of 20 ms, about four seconds; running out is not an
        // error, and the caller's asserts decide.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The final idle runs work posted after done turned true; with a condition true at once,
        // it is the only pass.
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
