/*
 * Stand-in for the host's media store (authority "media") under Robolectric, whose own refuses to
 * set _data as Android allows this app (targetSdkVersion 28 with WRITE_EXTERNAL_STORAGE). It keeps
 * image rows (_id, _data) in memory. Tests and the start install it.
 */
package hostmedia;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    private final List<String> paths = new ArrayList<String>();

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Answers a query by _data: the row whose _data is the first selection argument. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // Only the first selection argument is matched against stored paths, and the uri,
        // selection text and sort order are ignored, whereas the platform's media store evaluates
        // the selection.
        int id = paths.indexOf(selectionArgs[0]) + 1;
        if (id > 0) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = MediaStore.Images.Media._ID.equals(projection[i]) ? (Object) id : selectionArgs[0];
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        paths.add(values.getAsString(MediaStore.Images.Media.DATA));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, paths.size());
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
