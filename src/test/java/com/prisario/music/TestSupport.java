package com.prisario.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prisario.media.MediaStoreProvider;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for tests: the MediaStore stand-in filled with songs whose files exist, and the
 * play service run as Android would start it.
 */
public final class TestSupport {
	public static File root;
	public static MediaPlayer player;
	private static ServiceController<MusicPlayService> service;

	/** Registers the MediaStore stand-in; every data source plays for 200 s. */
	public static void setUp() {
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "music");
		service = null;
		player = null;
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200000, 0));
		ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
	}

	/** A song in MediaStore; its file root/path is written. Returns the file. */
	public static File addSong(int id, String path, String title, String artist, String album, String genre,
			int duration) throws IOException {
		File file = new File(root, path);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[16]);
		}
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("_data", file.getPath());
		values.put("title", title);
		values.put("artist", artist);
		values.put("album", album);
		values.put("album_id", album.hashCode() & 0xffff);
		values.put("genre", genre);
		values.put("duration", duration);
		values.put("_size", 16);
		values.put("is_music", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
		return file;
	}

	/** Runs the services the app started, in one service instance, then the main looper. */
	public static void runServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			if (service == null) {
				service = Robolectric.buildService(MusicPlayService.class, intent).create();
			}
			service.withIntent(intent).startCommand(0, 1);
		}
		ShadowLooper.idleMainLooper();
	}

	/** MainActivity started as Android starts it, its pending work run. */
	public static MainActivity startMain() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** The page on top of main_container. */
	public static Fragment top(FragmentActivity activity) {
		Fragment top = null;
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (fragment.getId() == R.id.main_container && !fragment.isHidden()) {
				top = fragment;
			}
		}
		return top;
	}

	/** Clicks view id inside root, then runs the main looper. */
	public static void click(View root, int id) {
		root.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Clicks row position of a list as a tap on it would. */
	public static View clickRow(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		ShadowLooper.idleMainLooper();
		return row;
	}

	/** Clicks the row of the popup menu shown last whose label is the string id. */
	public static void clickPopupRow(int stringId) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i).equals(stringId)) {
				clickRow(list, i);
				return;
			}
		}
		throw new AssertionError("no popup row " + stringId);
	}

	/** The texts of view id in each row of the list's adapter. */
	public static List<String> rowTexts(ListView list, int id) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(list.getAdapter().getView(i, null, list), id));
		}
		return texts;
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
