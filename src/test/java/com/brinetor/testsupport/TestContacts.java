/*
 * A content provider installed under the contacts authority. Every query, whatever its uri,
 * selection or sort order, returns one row per name/phone pair, holding the requested columns.
 * Inserts, updates and deletes change nothing.
 */
package com.brinetor.testsupport;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/** The phone's contacts provider for a test: the given name/phone pairs, answered to Phone queries. */
public class TestContacts extends ContentProvider {
	/**
	 * Static, so install replaces the pairs for every instance; with the empty default, queries
	 * return an empty cursor.
	 */
	private static String[] entries = {};

	public static void install(String... nameThenPhone) {
		entries = nameThenPhone;
		Robolectric.setupContentProvider(TestContacts.class, ContactsContract.AUTHORITY);
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		// The cursor's columns are exactly the caller's projection, whose length the loops also
		// read.
		MatrixCursor cursor = new MatrixCursor(projection);
		// The test i + 1 < length drops a trailing name that has no phone.
		for (int i = 0; i + 1 < entries.length; i += 2) {
			Object[] row = new Object[projection.length];
			for (int c = 0; c < projection.length; c++) {
				String column = projection[c];
				// NUMBER gets the phone and PHOTO_ID gets 0. CONTACT_ID and "_id" get the pair's
				// start index, so install("A","1","B","2") gives ids 0 and 2. Any other column
				// gets the name.
				row[c] = column.equals(ContactsContract.CommonDataKinds.Phone.NUMBER) ? entries[i + 1]
						: column.equals(ContactsContract.CommonDataKinds.Phone.PHOTO_ID) ? 0L
						: column.equals(ContactsContract.CommonDataKinds.Phone.CONTACT_ID) || column.equals("_id") ? (long) i
						: entries[i];
			}
			cursor.addRow(row);
		}
		return cursor;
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
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
