/*
 * Content provider that serves files from the app's assets, taking the asset name from the URI
 * path without its leading slash. Opening a file, plain or typed, returns a descriptor from
 * AssetManager.openFd and turns any IOException into a FileNotFoundException with a localized
 * message. query returns a one-row cursor with the display name, the size when known, a fixed
 * image/jpeg type and the last path segment as data. Every type is reported as image/jpeg, and
 * insert, update and delete return null or zero.
 */
package com.mivorio.dev706873.app783800;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
	/**
	 * Set once in onCreate and shared by every open and query call.
	 */
	private AssetManager assetManager;

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public String getType(final Uri uri) {
		return "image/jpeg";
	}

	private static String getUnableToOpenMessage(final Uri uri) {
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
	}

	@Override
	public AssetFileDescriptor openAssetFile(final Uri uri, final String mode) throws FileNotFoundException {
		String fileName = uri.getPath().substring(1);

		if (fileName == null) {
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}

		try {
			// openFd only succeeds for assets stored without compression; others raise
			// IOException, which is reported as file not found.
			return assetManager.openFd(fileName);
		} catch (IOException e) {
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(final Uri uri, final String mode) {
		return null;
	}

	@Override
	public Cursor query(final Uri uri, final String[] projection,
						final String selection, final String[] selectionArgs,
						final String sortOrder) {
		String fileName = uri.getPath().substring(1);
		long fileLength;

		if (fileName != null) {
			fileLength = 0;
			try {
				// Opened only to read its length, then closed at once.
				AssetFileDescriptor fd = assetManager.openFd(fileName);
				if (fd != null) {
					fileLength = fd.getLength();
					fd.close();
				}
			} catch (IOException e) {
				// size stays unknown if the asset can't be opened
			}
		} else {
			fileLength = 0;
		}

		String[] cols;
		// A length of zero, whether from a failed open or an empty asset, drops the SIZE column
		// rather than reporting 0.
		if (fileLength == 0) {
			cols = new String[] {OpenableColumns.DISPLAY_NAME, "mime_type", "_data"};
		} else {
			cols = new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, "mime_type", "_data"};
		}

		MatrixCursor cursor = new MatrixCursor(cols);

		if (fileLength == 0) {
			// Row values follow the column order chosen above, so both branches must change
			// together.
			cursor.addRow(new Object[] { uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment() });
		} else {
			cursor.addRow(new Object[] { uri.getLastPathSegment(), fileLength, "image/jpeg", uri.getLastPathSegment() });
		}

		return cursor;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(final Uri uri,
												  final String mimeTypeFilter, final Bundle opts)
			throws FileNotFoundException {
		// The MIME filter and options are not used; the same asset descriptor is returned as in
		// openAssetFile.
		String fileName = uri.getPath().substring(1);

		if (fileName == null) {
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}

		try {
			return assetManager.openFd(fileName);
		} catch (IOException e) {
			throw new FileNotFoundException(getUnableToOpenMessage(uri));
		}
	}

	@Override
	public Uri insert(final Uri uri, final ContentValues values) {
		return null;
	}

	@Override
	public int update(final Uri uri, final ContentValues values,
					  final String selection, final String[] selectionArgs) {
		return 0;
	}

	@Override
	public int delete(final Uri uri, final String selection,
					  final String[] selectionArgs) {
		return 0;
	}

}
