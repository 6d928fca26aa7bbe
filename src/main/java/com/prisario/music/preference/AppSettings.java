package com.prisario.music.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in the SharedPreferences file "settings".
 */
public final class AppSettings {
	private static AppSettings instance;
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	/** Makes the instance; called once by the application. */
	public static void init(Context context) {
		instance = new AppSettings(context);
	}

	public static AppSettings getInstance() {
		return instance;
	}

	/** Whether songs of one minute or less are left out of the library. */
	public boolean isFilterShortSongs() {
		return prefs.getBoolean("filter_short", false);
	}

	/** The newest MediaStore playlist date already imported. */
	public long getPlaylistScanTime() {
		return prefs.getLong("playlist_scan_time", 0L);
	}

	public void setPlaylistScanTime(long time) {
		prefs.edit().putLong("playlist_scan_time", time).apply();
	}

	/** 0 by title, 1 by artist, 2 by album. */
	public int getSortOrder() {
		return prefs.getInt("sort_order", 0);
	}

	public void setSortOrder(int order) {
		prefs.edit().putInt("sort_order", order).apply();
	}
}
