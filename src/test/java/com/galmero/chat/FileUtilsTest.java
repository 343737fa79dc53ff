/*
 * Checks FileUtils.getPath on content: Uris answered by a small provider registered under the
 * authority gallery, and on a Uri of another scheme.
 */
package com.galmero.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

	/** A gallery that knows one image, at content://gallery/images/1. */
	public static class GalleryProvider extends ContentProvider {

		/**
		 * Answers with the asked projection, so the single value of the one row lands in the _data
		 * column that getPath reads; any other path gets an empty cursor.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			if (uri.getPath().equals("/images/1")) {
				cursor.addRow(new Object[] { "/sdcard/DCIM/me.jpg" });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}

	@Test
	public void contentUriGivesItsDataColumnOrNull() {
		// Registers the provider for the gallery authority; nothing answers for nobody.
		Robolectric.setupContentProvider(GalleryProvider.class, "gallery");
		Context context = RuntimeEnvironment.getApplication();

		assertEquals("/sdcard/DCIM/me.jpg", FileUtils.getPath(context, Uri.parse("content://gallery/images/1")));
		// An empty cursor fails moveToFirst, so the result is null.
		assertNull(FileUtils.getPath(context, Uri.parse("content://gallery/images/2")));
		// No provider for this authority, and getPath still gives null.
		assertNull(FileUtils.getPath(context, Uri.parse("content://nobody/images/1")));
		// Neither file nor content, so no query is made at all.
		assertNull(FileUtils.getPath(context, Uri.parse("https://example.com/me.jpg")));
	}
}
