/*
 * A content provider that keeps one "weather_type" string in a private SharedPreferences file.
 * insert stores the value and commits it at once, and query returns it as a one-row, one-column
 * cursor. Both ignore the URI and the selection arguments, and delete and update leave the data
 * unchanged.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public class ThemeSetProvider extends ContentProvider {

	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	private static final String[] PROJECTION = new String[] { 
			"weather_type" };

	static {
		// The authority plus the path weather_type matches with code 0; any other URI gives
		// NO_MATCH.
		URI_MATCHER.addURI("com.evrotia.goscreenlock.theme.concise.getjar.extdata", "weather_type", 0);
	}

	public static final Uri CONTENT_URI = 
			Uri.parse("content://com.evrotia.goscreenlock.theme.concise.getjar.extdata");

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SharedPreferences sharedPreferences = 
				getContext().getApplicationContext().getSharedPreferences(
						"com.evrotia.goscreenlock.theme.concise.getjar.extdata.themedate", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		// If values has no "weather_type", null is written, which SharedPreferences treats as a
		// remove, so later queries return "0".
		editor.putString("weather_type", 
				(String) values.get("weather_type"));
		// commit writes synchronously, so a query made right after insert returns sees the new
		// value.
		editor.commit();
		return null;
	}

	@Override
	public boolean onCreate() {
		return false;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		SharedPreferences sharedPreferences = 
				getContext().getApplicationContext().getSharedPreferences(
						"com.evrotia.goscreenlock.theme.concise.getjar.extdata.themedate", Context.MODE_PRIVATE);
		// "0" is returned until some value has been inserted.
		String weatherType = sharedPreferences.getString(
				"weather_type", "0");
		Object[] rowData = new Object[] {weatherType};
		MatrixCursor mc = new MatrixCursor(PROJECTION);
		mc.addRow(rowData);
		return mc;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
