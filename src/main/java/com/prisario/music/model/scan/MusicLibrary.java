package com.prisario.music.model.scan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumData;
import com.prisario.music.preference.AppSettings;
import com.zatik.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The app's own song library in the SQLite database "music.db": the songs, the playlists (id 1 is
 * the favourites), their members and the play records. The category sets and the counts are
 * cached until a change drops them.
 */
public final class MusicLibrary {
	private static final String COLUMNS = "m.id, m.title, m.path, m.size, m.duration, m.album, m.album_id, "
			+ "m.artist, m.year, m.ringtone, m.last_modified, m.genre, m.art_path";
	private static final String[] ORDERS = { "m.title COLLATE NOCASE",
			"m.artist COLLATE NOCASE, m.title COLLATE NOCASE", "m.album COLLATE NOCASE, m.title COLLATE NOCASE" };

	private static MusicLibrary instance;
	private final SQLiteOpenHelper helper;
	private final HashMap<Integer, ArrayList<MusicSet>> setCache = new HashMap<Integer, ArrayList<MusicSet>>();
	private final HashMap<Integer, Integer> countCache = new HashMap<Integer, Integer>();

	private MusicLibrary(final Context context) {
		helper = new SQLiteOpenHelper(context, "music.db", null, 1) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				db.execSQL("CREATE TABLE music (id INTEGER PRIMARY KEY, title TEXT, path TEXT, size INTEGER,"
						+ " duration INTEGER, album TEXT, album_id INTEGER, artist TEXT, year INTEGER, ringtone INTEGER,"
						+ " last_modified INTEGER, genre TEXT, art_path TEXT)");
				db.execSQL("CREATE TABLE playlist (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT)");
				db.execSQL("CREATE TABLE playlist_music (playlist_id INTEGER, music_id INTEGER, position INTEGER)");
				db.execSQL("CREATE TABLE record (music_id INTEGER, time INTEGER)");
				ContentValues values = new ContentValues();
				values.put("id", 1);
				values.put("name", context.getString(R.string.my_favourite));
				db.insert("playlist", null, values);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			}
		};
	}

	/** Makes a new instance on the application's context; the previous one's database is closed. */
	public static void init(Context context) {
		if (instance != null) {
			instance.helper.close();
		}
		instance = new MusicLibrary(context);
	}

	public static MusicLibrary getInstance() {
		return instance;
	}

	private SQLiteDatabase db() {
		return helper.getWritableDatabase();
	}

	private static String[] args(Object... values) {
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	private ArrayList<Music> query(String sql, String[] args) {
		ArrayList<Music> list = new ArrayList<Music>();
		Cursor cursor = db().rawQuery(sql, args);
		try {
			while (cursor.moveToNext()) {
				Music music = new Music();
				music.setId(cursor.getInt(0));
				music.setTitle(cursor.getString(1));
				music.setPath(cursor.getString(2));
				music.setSize(cursor.getLong(3));
				music.setDuration(cursor.getInt(4));
				music.setAlbum(cursor.getString(5));
				music.setAlbumId(cursor.getInt(6));
				music.setArtist(cursor.getString(7));
				music.setYear(cursor.getInt(8));
				music.setRingtone(cursor.getInt(9) == 1);
				music.setLastModified(cursor.getLong(10));
				music.setGenre(cursor.getString(11));
				music.setArtPath(cursor.getString(12));
				list.add(music);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	private static String order() {
		return ORDERS[AppSettings.getInstance().getSortOrder()];
	}

	/** The music column that names the sets of category -4, -5 or -8. */
	private static String column(int category) {
		return category == -4 ? "artist" : category == -5 ? "album" : "genre";
	}

	/** Every song in the sort order, in a new list. */
	public ArrayList<Music> getAllMusic() {
		return query("SELECT " + COLUMNS + " FROM music m ORDER BY " + order(), null);
	}

	/** The songs of a set: see MusicSet for the ids. */
	public ArrayList getMusicList(MusicSet set) {
		int id = set.getId();
		if (id > 0) {
			return query("SELECT " + COLUMNS + " FROM playlist_music p JOIN music m ON m.id = p.music_id"
					+ " WHERE p.playlist_id = ? ORDER BY p.position", args(id));
		}
		if (id == -2) {
			return query("SELECT " + COLUMNS + " FROM music m JOIN (SELECT music_id, MAX(time) AS t, MAX(rowid) AS r"
					+ " FROM record GROUP BY music_id) x ON x.music_id = m.id ORDER BY x.t DESC, x.r DESC", null);
		}
		if (id == -1) {
			return getAllMusic();
		}
		if (id == -6) {
			ArrayList<Music> list = new ArrayList<Music>();
			for (Music music : getAllMusic()) {
				if (TextUtils.equals(new File(music.getPath()).getParent(), set.getName())) {
					list.add(music);
				}
			}
			return list;
		}
		String sql = "SELECT " + COLUMNS + " FROM music m WHERE m." + column(id);
		if (set.getName() == null) {
			return query(sql + " IS NULL ORDER BY " + order(), null);
		}
		return query(sql + " = ? ORDER BY " + order(), args(set.getName()));
	}

	/** The sets of category -4, -5, -6 or -8, ordered by name. */
	public synchronized ArrayList<MusicSet> getMusicSets(int category) {
		ArrayList<MusicSet> sets = setCache.get(category);
		if (sets == null) {
			sets = loadSets(category);
			setCache.put(category, sets);
		}
		return sets;
	}

	private ArrayList<MusicSet> loadSets(int category) {
		ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
		if (category == -6) {
			HashMap<String, MusicSet> folders = new HashMap<String, MusicSet>();
			for (Music music : getAllMusic()) {
				String folder = new File(music.getPath()).getParent();
				MusicSet set = folders.get(folder);
				if (set == null) {
					set = new MusicSet(-6, folder, 0);
					set.setArtPath(music.getArtPath());
					set.setAlbumId(music.getAlbumId());
					folders.put(folder, set);
					sets.add(set);
				}
				set.setSongCount(set.getSongCount() + 1);
			}
			Collections.sort(sets, new Comparator<MusicSet>() {
				public int compare(MusicSet first, MusicSet second) {
					return String.CASE_INSENSITIVE_ORDER.compare(first.getName(), second.getName());
				}
			});
			return sets;
		}
		String column = column(category);
		Cursor cursor = db().rawQuery("SELECT " + column + ", COUNT(*), art_path, album_id FROM music GROUP BY "
				+ column + " ORDER BY " + column + " COLLATE NOCASE", null);
		try {
			while (cursor.moveToNext()) {
				MusicSet set = new MusicSet(category, cursor.getString(0), cursor.getInt(1));
				set.setArtPath(cursor.getString(2));
				set.setAlbumId(cursor.getInt(3));
				sets.add(set);
			}
		} finally {
			cursor.close();
		}
		return sets;
	}

	/** -1: songs; -2: songs played; -4, -5, -6, -8: sets of that category. */
	public synchronized int countOf(int setId) {
		Integer count = countCache.get(setId);
		if (count == null) {
			if (setId == -1) {
				count = (int) DatabaseUtils.queryNumEntries(db(), "music");
			} else if (setId == -2) {
				count = (int) DatabaseUtils.longForQuery(db(),
						"SELECT COUNT(DISTINCT r.music_id) FROM record r JOIN music m ON m.id = r.music_id", null);
			} else {
				count = getMusicSets(setId).size();
			}
			countCache.put(setId, count);
		}
		return count;
	}

	/** The playlists by id, favourites (id 1) first or left out, with member counts and art. */
	public ArrayList<MusicSet> getPlaylists(boolean withFavourite) {
		ArrayList<MusicSet> sets = new ArrayList<MusicSet>();
		Cursor cursor = db().rawQuery("SELECT p.id, p.name, COUNT(m.id), m.art_path, m.album_id FROM playlist p"
				+ " LEFT JOIN playlist_music pm ON pm.playlist_id = p.id LEFT JOIN music m ON m.id = pm.music_id"
				+ " WHERE p.id <> ? GROUP BY p.id ORDER BY p.id", args(withFavourite ? 0 : 1));
		try {
			while (cursor.moveToNext()) {
				MusicSet set = new MusicSet(cursor.getInt(0), cursor.getString(1), cursor.getInt(2));
				set.setArtPath(cursor.getString(3));
				set.setAlbumId(cursor.getInt(4));
				sets.add(set);
			}
		} finally {
			cursor.close();
		}
		return sets;
	}

	public boolean playlistExists(String name) {
		return DatabaseUtils.queryNumEntries(db(), "playlist", "name = ?", args(name)) > 0;
	}

	/** Adds an empty playlist and returns it with its new id. */
	public MusicSet createPlaylist(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		return new MusicSet((int) db().insert("playlist", null, values), name, 0);
	}

	public void renamePlaylist(MusicSet set, String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		db().update("playlist", values, "id = ?", args(set.getId()));
	}

	/** Appends the song to the playlist; false when it is already there. */
	public boolean addToPlaylist(int musicId, int playlistId) {
		SQLiteDatabase db = db();
		if (DatabaseUtils.queryNumEntries(db, "playlist_music", "playlist_id = ? AND music_id = ?",
				args(playlistId, musicId)) > 0) {
			return false;
		}
		ContentValues values = new ContentValues();
		values.put("playlist_id", playlistId);
		values.put("music_id", musicId);
		values.put("position", DatabaseUtils.longForQuery(db,
				"SELECT IFNULL(MAX(position), -1) + 1 FROM playlist_music WHERE playlist_id = ?", args(playlistId)));
		db.insert("playlist_music", null, values);
		return true;
	}

	/** Appends each song not already in the playlist. */
	public void addToPlaylist(List musics, int playlistId) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object music : musics) {
				addToPlaylist(((Music) music).getId(), playlistId);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** Appends every song of src to the playlist; true when any was added. */
	public boolean addSetToPlaylist(MusicSet src, MusicSet playlist) {
		boolean added = false;
		for (Object music : getMusicList(src)) {
			added |= addToPlaylist(((Music) music).getId(), playlist.getId());
		}
		return added;
	}

	/** Stores the order of musics as the playlist's order. */
	public void setPlaylistOrder(MusicSet playlist, List musics) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (int i = 0; i < musics.size(); i++) {
				ContentValues values = new ContentValues();
				values.put("position", i);
				db.update("playlist_music", values, "playlist_id = ? AND music_id = ?",
						args(playlist.getId(), ((Music) musics.get(i)).getId()));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void removeFromPlaylist(int musicId, int playlistId) {
		db().delete("playlist_music", "playlist_id = ? AND music_id = ?", args(playlistId, musicId));
	}

	public void clearPlaylist(MusicSet set) {
		db().delete("playlist_music", "playlist_id = ?", args(set.getId()));
	}

	/** Records a play of the song now, for the recently played set. */
	public void addRecord(int musicId) {
		ContentValues values = new ContentValues();
		values.put("music_id", musicId);
		values.put("time", System.currentTimeMillis());
		db().insert("record", null, values);
		refresh();
	}

	/**
	 * Deletes play records: of one song, or of every song when musicId is 0; at any time when time
	 * is 0, else those at or before it. type is not read.
	 */
	public void removeRecords(int musicId, long time, int type) {
		ArrayList<String> where = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		if (musicId != 0) {
			where.add("music_id = ?");
			values.add(String.valueOf(musicId));
		}
		if (time != 0) {
			where.add("time <= ?");
			values.add(String.valueOf(time));
		}
		db().delete("record", where.isEmpty() ? null : TextUtils.join(" AND ", where), values.toArray(new String[0]));
		refresh();
	}

	/** Stores the artwork path of song data.id; null goes back to the album's own art. */
	public void setArtwork(AlbumData data, String path) {
		ContentValues values = new ContentValues();
		values.put("art_path", path);
		db().update("music", values, "id = ?", args(data.id));
		refreshSets();
	}

	/** Deletes the library's songs whose ids are not in musics, with their entries and records. */
	public void removeMissing(boolean filterShort, ArrayList musics) {
		HashSet<Integer> ids = new HashSet<Integer>();
		for (Object music : musics) {
			ids.add(((Music) music).getId());
		}
		ArrayList<Integer> missing = new ArrayList<Integer>();
		SQLiteDatabase db = db();
		Cursor cursor = db.rawQuery("SELECT id FROM music", null);
		try {
			while (cursor.moveToNext()) {
				if (!ids.contains(cursor.getInt(0))) {
					missing.add(cursor.getInt(0));
				}
			}
		} finally {
			cursor.close();
		}
		db.beginTransaction();
		try {
			for (int id : missing) {
				delete(id);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		refresh();
	}

	private static ContentValues values(Music music) {
		ContentValues values = new ContentValues();
		values.put("id", music.getId());
		values.put("title", music.getTitle());
		values.put("path", music.getPath());
		values.put("size", music.getSize());
		values.put("duration", music.getDuration());
		values.put("album", music.getAlbum());
		values.put("album_id", music.getAlbumId());
		values.put("artist", music.getArtist());
		values.put("year", music.getYear());
		values.put("ringtone", music.isRingtone() ? 1 : 0);
		values.put("last_modified", music.getLastModified());
		values.put("genre", music.getGenre());
		return values;
	}

	/** Adds the songs; a song whose id is already stored replaces it. */
	public void addMusic(ArrayList musics) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object music : musics) {
				db.insertWithOnConflict("music", null, values((Music) music), SQLiteDatabase.CONFLICT_REPLACE);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		refresh();
	}

	/** Stores the songs' data by id, keeping their artwork paths. */
	public void updateMusic(ArrayList musics) {
		SQLiteDatabase db = db();
		db.beginTransaction();
		try {
			for (Object music : musics) {
				db.update("music", values((Music) music), "id = ?", args(((Music) music).getId()));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		refresh();
	}

	/** Deletes the song, its playlist entries and its records. */
	public void deleteMusic(int musicId) {
		delete(musicId);
		refresh();
	}

	private void delete(int musicId) {
		SQLiteDatabase db = db();
		db.delete("music", "id = ?", args(musicId));
		db.delete("playlist_music", "music_id = ?", args(musicId));
		db.delete("record", "music_id = ?", args(musicId));
	}

	/** Drops the cached category sets; they are read again when next asked for. */
	public synchronized void refreshSets() {
		setCache.clear();
	}

	/** Drops the cached counts; they are read again when next asked for. */
	public synchronized void refreshCounts() {
		countCache.clear();
	}

	private void refresh() {
		refreshSets();
		refreshCounts();
	}
}
