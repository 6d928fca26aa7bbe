/*
 * Keeps the app's MusicLibrary in step with the Android MediaStore audio tables. scanMusic queries
 * songs, drops library songs absent from the result, sorts each queried song with checkSongState
 * into added or updated, applies both lists, imports playlists added since the last scan,
 * refreshes sets and counts, and pushes the library to MusicPlayService. reloadMusic is a lighter
 * path that adds every queried song without removal or comparison. The static scanning flag is
 * visible to other code through isScanning. Playlist import depends on a timestamp stored in
 * AppSettings, so each playlist is looked at only once.
 */
package com.prisario.music.model.scan;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.preference.AppSettings;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.IoUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaScanner {
	/**
	 * Only scanMusic writes it: set true on entry and false before each of its two returns.
	 */
	private static boolean scanning = false;

	// 0: path not in the list, 1: same path but changed data, 2: unchanged
	private static int checkSongState(ArrayList songs, Music music) {
		int state = 0;
		Iterator iterator = songs.iterator();
		do {
			if (!iterator.hasNext())
				break;
			Music song = (Music) iterator.next();
			if (song.getPath() == null || !song.getPath().toLowerCase().equals(music.getPath().toLowerCase())) {
				continue;
			}
			if (song.getId() == music.getId() && music.getGenre().equals(song.getGenre())
					&& song.getLastModified() == music.getLastModified()) {
				state = 2;
			} else {
				state = 1;
			}
			break;
		} while (true);
		return state;
	}

	/**
	 * Returns null when withResult is false; otherwise counts are computed after the library has
	 * been updated.
	 */
	public static ScanResult scanMusic(Context context, boolean withResult) {
		int state;
		ScanResult scanresult;
		boolean filterShort;
		scanning = true;
		filterShort = AppSettings.getInstance().isFilterShortSongs();
		ArrayList musicList = queryMusic(context, filterShort);
		// A read that failed part way removes nothing and adds nothing.
		if (musicList == null) {
			musicList = new ArrayList();
		} else {
			MusicLibrary.getInstance().removeMissing(filterShort, musicList);
		}
		// Read only after removeMissing, so songs it removes are not compared against.
		ArrayList libraryList = MusicLibrary.getInstance().getAllMusic();
		ArrayList addedList = new ArrayList();
		ArrayList updatedList = new ArrayList();
		Music music;
		for (Iterator iterator = musicList.iterator(); iterator.hasNext();) {
			music = (Music) iterator.next();
			// A new song is also appended to libraryList, so a later row with the same path counts as
			// unchanged or changed rather than being added twice.
			state = checkSongState(libraryList, music);
			if (state == 0) {
				addedList.add(music);
				libraryList.add(music);
			} else if (state == 1) {
				updatedList.add(music);
			}
		}
		MusicLibrary.getInstance().addMusic(addedList);
		MusicLibrary.getInstance().updateMusic(updatedList);
		// Runs after songs are added so that playlist members can match newly added songs.
		scanPlaylists(context);
		MusicLibrary.getInstance().refreshSets();
		MusicLibrary.getInstance().refreshCounts();
		// Re-read after the refreshes so the service gets the library's current list instead of
		// the working list that had new songs appended.
		libraryList = MusicLibrary.getInstance().getAllMusic();
		MusicPlayService.refreshMusicList(context, libraryList);
		if (!withResult) {
			scanning = false;
			return null;
		}
		scanresult = new ScanResult();
		// totalCount counts every MediaStore row whose file exists, without the size and duration
		// filters. Example: 120 existing files and 100 library songs give filteredCount 20.
		scanresult.totalCount = countExistingFiles(context);
		scanresult.addedCount = addedList.size();
		scanresult.updatedCount = updatedList.size();
		scanresult.filteredCount = scanresult.totalCount - libraryList.size();
		scanning = false;

		return scanresult;
	}

	/**
	 * Unlike scanMusic, nothing is removed, songs are not compared, sets and counts are not
	 * refreshed and the scanning flag is untouched; a failed query returns with nothing changed.
	 */
	public static void reloadMusic(Context context) {
		boolean filterShort = AppSettings.getInstance().isFilterShortSongs();
		ArrayList musicList = queryMusic(context, filterShort);
		if (musicList == null) {
			return;
		}
		MusicLibrary.getInstance().addMusic(musicList);
		scanPlaylists(context);
		MusicPlayService.refreshMusicList(context, musicList);
	}

	/**
	 * Writes only the duration column, on the MediaStore row whose _id equals the song's id.
	 */
	public static void updateDuration(Context context, Music music) {
		ContentValues contentvalues = new ContentValues();
		contentvalues.put("duration", Integer.valueOf(music.getDuration()));
		context.getContentResolver().update(android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				contentvalues, "_id=?", new String[] { String.valueOf(music.getId()) });
	}

	public static final boolean isScanning() {
		return scanning;
	}

	/**
	 * Names match exactly and case-sensitively; entries with a null name never match.
	 */
	private static boolean containsPlaylist(ArrayList playlists, MusicSet musicset) {
		Iterator iterator = playlists.iterator();
		while (iterator.hasNext()) {
			MusicSet playlist = (MusicSet) iterator.next();
			if (playlist.getName() != null && playlist.getName().equals(musicset.getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The query has no selection, so every audio row is checked; an exception is logged and the
	 * count reached so far is returned.
	 */
	private static int countExistingFiles(Context context) {
		Cursor cursor = null;
		int count = 0;
		try {
			cursor = context
					.getContentResolver()
					.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
							new String[] { "_data" }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (cursor.getString(0) != null && new File(cursor.getString(0)).exists()) {
						count = count + 1;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		IoUtils.close(cursor, null);
		return count;
	}

	/**
	 * Rows with a size of zero are excluded. With filterShort, only songs longer than 60000 ms
	 * (one minute) are kept. Songs without a path or whose file is absent are dropped. An
	 * exception ends the loop and returns null, so a partial read is not taken for the whole.
	 */
	private static ArrayList queryMusic(Context context, boolean filterShort) {
		Cursor cursor;
		ArrayList<Music> musics = new ArrayList<Music>();
		cursor = null;
		try {

			ContentResolver contentresolver = context.getContentResolver();
			String[] columns = {
					"_id",
					"title",
					"_data",
					"_size",
					"duration",
					"album",
					"album_id",
					"artist",
					"date_modified",
					"year",
					"is_ringtone",
					"is_music" };
			String where = " _size > 0";
			// Duration is in milliseconds, so 60000 keeps only songs longer than one minute.
			if (filterShort) {
				where = where + " and duration > 60000";
			}
			cursor = contentresolver.query(
					android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
					columns, where, null, null);
			while (cursor != null && cursor.getCount() > 0
					&& cursor.moveToNext()) {
				Music music = new Music();
				music.setId(cursor.getInt(0));
				music.setTitle(cursor.getString(1));
				music.setPath(cursor.getString(2));
				music.setSize(cursor.getLong(3));
				music.setDuration(cursor.getInt(4));
				music.setAlbum(cursor.getString(5));
				music.setAlbumId(cursor.getInt(6));
				music.setArtist(cursor.getString(7));
				music.setYear(cursor.getInt(9));
				int ringTone = cursor.getInt(10);
				int isMusic = cursor.getInt(11);
				// A row flagged both as ringtone and as music is treated as music.
				if (ringTone==1&& isMusic==0) {
					music.setRingtone(true);
				}else{
					music.setRingtone(false);
				}
				File file = music.getPath() == null ? null : new File(music.getPath());
				if (file != null && file.exists()) {
					// lastModified comes from the file itself and is the timestamp checkSongState
					// compares.
					music.setLastModified(file.lastModified());
					// Each kept song costs a separate genre query keyed by its audio id; only the
					// first row's name is used.
					Cursor genreCursor = contentresolver
							.query(android.provider.MediaStore.Audio.Genres
									.getContentUriForAudioId(
											"external",
											music.getId()),
									new String[] { "name" },
									null, null, null);
					String genre = null;
					if (genreCursor != null) {
						if (genreCursor.moveToFirst())
							if (genreCursor.getCount() > 0) {
								genre = genreCursor.getString(0);
							}

						genreCursor.close();
					}
					// Missing or empty genres become "Unknow", so every kept song has a non-null
					// genre for checkSongState's equals call.
					if (TextUtils.isEmpty(genre)) {
						genre = "Unknow";
					}
					music.setGenre(genre);
					musics.add(music);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// null separates a failed read from an empty one: scanMusic then removes nothing, and
			// reloadMusic returns early.
			musics = null;
		}

		IoUtils.close(cursor, null);

		return musics;
	}

	private static void scanPlaylists(Context context) {
		Cursor cursor = null;
		ArrayList newPlaylists = new ArrayList();
		// High-water mark of date_added; only playlists added strictly after it are queried.
		long scanTime = AppSettings.getInstance().getPlaylistScanTime();
		String[] columns = {"_id", "name", "date_added" };
		cursor = context.getContentResolver().query(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI,
				columns, "date_added>" + scanTime, null, null);
        if (cursor != null) {

			// The update step runs after each row, raising scanTime to the newest date_added seen.
			// Example: stored 1000 with rows at 1200 and 1100 saves 1200.
			for (; cursor.moveToNext(); scanTime = Math.max(cursor.getLong(2), scanTime)) {
				MusicSet musicset;
				musicset = new MusicSet();
				musicset.setId(cursor.getInt(0));
				musicset.setName(cursor.getString(1));
				// Names already in the library, or repeated among this scan's rows, are skipped;
				// the first row with a name wins.
				if (!MusicLibrary.getInstance().playlistExists(musicset.getName()) && !containsPlaylist(newPlaylists, musicset)) {
					newPlaylists.add(musicset);
				}
			}
			cursor.close();
		}
		// Saved before any members are read; the next scan queries only playlists added after this
		// time.
		AppSettings.getInstance().setPlaylistScanTime(scanTime);

		if (!newPlaylists.isEmpty()) {
			List members = new ArrayList();
			List allMusic = MusicLibrary.getInstance().getAllMusic();
			String[] projection = { "audio_id" };
			int playlistId;
			MusicSet playlist;
			Music music;
			for (Iterator iterator = newPlaylists.iterator(); iterator.hasNext();) {
				playlist = (MusicSet) iterator.next();
				// Members go to the library playlist's id, while the MediaStore id is still used
				// below to read the member rows.
				playlistId = MusicLibrary.getInstance().createPlaylist(playlist.getName()).getId();
				// One list is reused for every playlist, so it is cleared before each.
				members.clear();
				Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlist.getId());
				cursor = context.getContentResolver().query(uri, projection, null, null, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						music = new Music();
						music.setId(cursor.getInt(0));
						// The stub holds only the audio id; contains decides membership through
						// Music's equals against the library list.
						if (allMusic.contains(music)) {
							members.add(music);
						}
					}
					// Runs only when the member query returned a cursor, even if no member matched
					// and the list is empty.
					MusicLibrary.getInstance().addToPlaylist(members, playlistId);
					cursor.close();
				}
			}
		}
	}
}
