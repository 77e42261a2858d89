/*
 * Checks the photo provider behind TestScreens.PHOTOS through the app's ContentResolver. It covers
 * the metadata, type and bytes of a known photo, and the answers for a name that has no asset.
 */
package com.mivorio.dev706873.app783800;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileNotFoundException;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Test
    public void servesAPhotosNameSizeTypeAndBytes() throws Exception {
        byte[] asset;
        // The expected bytes come straight from the bundled asset, so the comparison needs no
        // separate copy of the photo.
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Gallery146090/gallery_783800_706873_146090/red.jpg")) {
            asset = in.readAllBytes();
        }
        Uri uri = Uri.parse(TestScreens.PHOTOS + "red.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // A null projection still yields a row that holds the name, size and type.
            assertTrue(cursor.moveToFirst());
            assertEquals("red.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(asset.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        // getType must agree with the cursor's mime_type column.
        assertEquals("image/jpeg", resolver.getType(uri));
        try (InputStream in = resolver.openInputStream(uri)) {
            assertArrayEquals(asset, in.readAllBytes());
        }
    }

    @Test
    public void anUnknownFileHasNoSizeAndCannotBeOpened() throws Exception {
        Uri uri = Uri.parse(TestScreens.PHOTOS + "missing.jpg");
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            // An unknown name still gets a row, but that row has no SIZE column.
            assertTrue(cursor.moveToFirst());
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try {
            resolver.openInputStream(uri);
            // Reached only if opening the URI did not throw.
            fail();
        } catch (FileNotFoundException e) {
            // The message must name the whole URI.
            assertEquals("Unable to open file: " + uri, e.getMessage());
        }
    }
}
