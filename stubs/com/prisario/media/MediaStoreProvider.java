// Stand-in for Android's MediaStore provider (authority "media") under Robolectric, on its own small SQLite db.
package com.prisario.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreProvider extends ContentProvider {
	private static final int GENRES = 9;
	/** Table and id column of each match code; an id column means the id is in the uri. */
	private static final String[] TABLES = { "audio", "audio", "playlists", "playlists", "album_art",
			"album_art", "images", "images", "playlist_members" };
	private static final String[] ID_COLUMNS = { null, "_id", null, "_id", null, "album_id", null, "_id",
			"playlist_id" };
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		MATCHER.addURI("media", "external/audio/media", 0);
		MATCHER.addURI("media", "external/audio/media/#", 1);
		MATCHER.addURI("media", "external/audio/playlists", 2);
		MATCHER.addURI("media", "external/audio/playlists/#", 3);
		MATCHER.addURI("media", "external/audio/albumart", 4);
		MATCHER.addURI("media", "external/audio/albumart/#", 5);
		MATCHER.addURI("media", "external/images/media", 6);
		MATCHER.addURI("media", "external/images/media/#", 7);
		MATCHER.addURI("media", "external/audio/playlists/#/members", 8);
		MATCHER.addURI("media", "external/audio/media/#/genres", GENRES);
	}

	private SQLiteOpenHelper helper;

	@Override
	public boolean onCreate() {
		helper = new DbHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		// Gives null for every uri, unlike Android's media provider, which reports a MIME type for
		// its audio, playlist and image uris.
		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int code = MATCHER.match(uri);
		SQLiteDatabase db = helper.getReadableDatabase();
		if (code == GENRES) {
			return db.rawQuery("SELECT genre AS name FROM audio WHERE _id=? AND genre IS NOT NULL AND genre<>''",
					new String[] { id(uri) });
		}
		if (code == 8 && sortOrder == null) {
			sortOrder = "play_order";
		}
		return db.query(TABLES[code], projection, where(code, selection), args(code, uri, selectionArgs), null,
				null, sortOrder);
	}

	/** Returns the new row's uri; a members row takes its playlist_id from the uri. */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int code = MATCHER.match(uri);
		if (code == 8) {
			values = new ContentValues(values);
			values.put("playlist_id", Long.parseLong(id(uri)));
		}
		long rowId = helper.getWritableDatabase().insert(TABLES[code], null, values);
		return ContentUris.withAppendedId(uri, rowId);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int code = MATCHER.match(uri);
		return helper.getWritableDatabase().update(TABLES[code], values, where(code, selection),
				args(code, uri, selectionArgs));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int code = MATCHER.match(uri);
		return helper.getWritableDatabase().delete(TABLES[code], where(code, selection),
				args(code, uri, selectionArgs));
	}

	/** Opens the album art file of albumart/# read-only. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		Cursor cursor = helper.getReadableDatabase().query("album_art", new String[] { "_data" }, "album_id=?",
				new String[] { id(uri) }, null, null, null);
		try {
			if (!cursor.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		} finally {
			cursor.close();
		}
	}

	/** The id in external/.../ID[/...]. */
	private static String id(Uri uri) {
		return uri.getPathSegments().get(3);
	}

	private static String where(int code, String selection) {
		if (ID_COLUMNS[code] == null) {
			return selection;
		}
		return ID_COLUMNS[code] + "=?" + (TextUtils.isEmpty(selection) ? "" : " AND (" + selection + ")");
	}

	private static String[] args(int code, Uri uri, String[] selectionArgs) {
		if (ID_COLUMNS[code] == null) {
			return selectionArgs;
		}
		int n = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[n + 1];
		args[0] = id(uri);
		for (int i = 0; i < n; i++) {
			args[i + 1] = selectionArgs[i];
		}
		return args;
	}

	private static final class DbHelper extends SQLiteOpenHelper {
		DbHelper(Context context) {
			super(context, "mediastore.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, _data TEXT, _size INTEGER,"
					+ " duration INTEGER, album TEXT, album_id INTEGER, artist TEXT, date_modified INTEGER,"
					+ " year INTEGER, is_ringtone INTEGER, is_music INTEGER, genre TEXT)");
			db.execSQL("CREATE TABLE playlists (_id INTEGER PRIMARY KEY, name TEXT, date_added INTEGER)");
			db.execSQL("CREATE TABLE playlist_members (_id INTEGER PRIMARY KEY, audio_id INTEGER,"
					+ " playlist_id INTEGER, play_order INTEGER)");
			db.execSQL("CREATE TABLE album_art (album_id INTEGER PRIMARY KEY, _data TEXT)");
			db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
