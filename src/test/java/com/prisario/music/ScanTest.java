/*
 * Drives the drawer's scan against songs and playlists written into the MediaStore provider, then
 * checks the scan toast, the tab counts, the playlist page and the play queue. Each test changes
 * MediaStore through the resolver helpers before it clicks scan. start() must run first, since it
 * stores the decor view that the click, scan and rows helpers search.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.model.scan.MediaScanner;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	static final List<String> MIX = Arrays.asList("Recently played", "Favourites", "Mix");
	ContentResolver resolver;
	View decor;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		resolver = RuntimeEnvironment.getApplication().getContentResolver();
		addSong(1, "R/a.mp3", "A", "Ann", "X", "Rock", 200000);
		addSong(2, "R/b.mp3", "B", "Bob", "X", "Rock", 200000);
	}

	MainActivity start() {
		MainActivity activity = startMain();
		decor = activity.getWindow().getDecorView();
		return activity;
	}

	static Uri uri(String s) {
		// The provider is registered under the media authority, so for example uri("media/1")
		// reaches song 1.
		return Uri.parse("content://media/external/audio/" + s);
	}

	static ContentValues values(Object... kv) {
		ContentValues c = new ContentValues();
		// Reads kv as key, value pairs, storing each value as its string form and null as null, so
		// set(0, "_data", null) clears the path.
		for (int i = 0; i < kv.length; i += 2) c.put((String) kv[i], kv[i + 1] == null ? null : "" + kv[i + 1]);
		return c;
	}

	void list(int id, String name) {
		resolver.insert(uri("playlists"), values("_id", id, "name", name, "date_added", 100));
	}

	void set(int id, Object... kv) {
		resolver.update(uri("media/" + id), values(kv), null, null);
	}

	String scan() throws Exception {
		// Clearing the last toast makes toast() wait for this scan's own toast. It polls up to
		// 3000 times at 10 ms and idles the main looper each time, so a toast posted from the scan
		// thread gets shown.
		ShadowToast.reset();
		click(decor, R.id.drawer_scan);
		return toast();
	}

	String toast() throws Exception {
		for (int i = 0; ShadowToast.getTextOfLatestToast() == null && i < 3000; i++) {
			Thread.sleep(10);
			ShadowLooper.idleMainLooper();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	List<String> rows(int id) {
		return rowTexts((ListView) decor.findViewById(R.id.playlist_list), id);
	}

	/** A scan adds, updates, removes, toasts the counts, the tabs follow; a tap while it runs is ignored. */
	@Test
	public void scanFollowsMediaStore() throws Exception {
		start();
		addSong(3, "J/c.mp3", "C", "Cy", "Y", "Jazz", 200000);
		addSong(4, "J/d.mp3", "D", "Cy", "Y", "Jazz", 200000);
		resolver.delete(uri("media/1"), null, null);
		set(2, "genre", "Pop");
		// While this thread holds the library's monitor, the first click starts a scan and the
		// loop waits up to about 10 s for isScanning(). A second click must then leave
		// Thread.activeCount() unchanged.
		synchronized (MusicLibrary.getInstance()) {
			click(decor, R.id.drawer_scan);
			for (int i = 0; !MediaScanner.isScanning() && i < 1000; i++) Thread.sleep(10);
			int threads = Thread.activeCount();
			click(decor, R.id.drawer_scan);
			assertEquals(threads, Thread.activeCount());
		}
		// Songs 2, 3 and 4 remain: 3 and 4 are added and 2 changed genre, so the genre tab counts
		// Pop and Jazz.
		assertEquals("3 songs, 2 added, 1 updated, 0 filtered", toast());
		assertEquals("(3)", text(decor, R.id.main_fragment_local_count));
		assertEquals("(2)", text(decor, R.id.main_fragment_genre_count));
	}

	/** Size 0, no path, missing files, songs of a minute when filtered are left out; no genre is "Unknow"; ringtone only without is_music. */
	@Test
	public void scanKeepsPlayableSongs() throws Exception {
		// The first start has already taken A and B, so the scan adds E, F and H, and the library
		// ends with A, B, E, F and H.
		start().getSharedPreferences("settings", 0).edit().putBoolean("filter_short", true).commit();
		addSong(0, "z", "Z", "", "", "Rock", 200000);
		set(0, "_data", null);
		addSong(3, "c", "C", "", "", "", 200000);
		set(3, "_size", 0);
		addSong(4, "d", "D", "", "", "", 200000).delete();
		addSong(5, "e", "E", "", "", null, 200000);
		addSong(6, "f", "F", "", "", "Rock", 200000);
		set(6, "is_ringtone", 1, "is_music", 0);
		addSong(7, "g", "G", "", "", "Rock", 60000);
		addSong(8, "h", "H", "", "", "Rock", 200000);
		set(8, "is_ringtone", 1);
		assertEquals("7 songs, 3 added, 0 updated, 2 filtered", scan());
		String s = "";
		for (Music m : MusicLibrary.getInstance().getAllMusic()) s += m.getTitle() + m.getGenre() + m.isRingtone() + " ";
		// E's null genre reads Unknow. F counts as a ringtone because its is_music is 0, while H
		// does not because its is_music stays 1. G lasts 60000 ms, one minute.
		assertEquals("ARockfalse BRockfalse EUnknowfalse FRocktrue HRockfalse ", s);
	}

	/** A scan imports a new MediaStore playlist with only its members then in the library. */
	@Test
	public void scanImportsPlaylist() throws Exception {
		start();
		list(5, "Mix");
		for (int id : new int[] { 2, 9 }) resolver.insert(uri("playlists/5/members"), values("audio_id", id, "play_order", id));
		// Song 9 is a member but is absent from MediaStore at the first scan. The second scan does
		// not add it to the playlist, so Mix, row 2, shows 1 songs.
		scan();
		addSong(9, "i", "I", "", "", "", 200000);
		scan();
		assertEquals(MIX, rows(R.id.music_item_title));
		assertEquals("1 songs", rows(R.id.music_item_extra).get(2));
	}

	/** A name in the library or twice in one pass, or a playlist older than the last scan, is not imported. */
	@Test
	public void playlistsTakenOnce() throws Exception {
		start();
		list(5, "Mix");
		// Two playlists named Mix in one pass, plus a Favourites the library already has, bring in
		// a single Mix.
		list(6, "Mix");
		list(7, "Favourites");
		scan();
		// This playlist is dated 100, older than the last scan, so it is not imported.
		list(8, "Old");
		scan();
		assertEquals(MIX, rows(R.id.music_item_title));
	}

	/** The first start fills the empty library, playlists too, before the tabs show. */
	@Test
	public void firstStartFillsLibrary() {
		list(5, "Mix");
		start();
		assertEquals("(2)", text(decor, R.id.main_fragment_local_count));
		assertEquals(MIX, rows(R.id.music_item_title));
	}

	/** After a scan the play queue keeps only the songs still there. */
	@Test
	public void scanTrimsQueue() throws Exception {
		MainActivity activity = start();
		click(decor, R.id.main_fragment_local);
		// Playing row 0, song A, queues the local songs. After song 1 is deleted and a scan runs,
		// only B is left in the queue dialog, which is the last fragment added.
		clickRow((ListView) top(activity).getView().findViewById(R.id.music_list), 0);
		runServices();
		resolver.delete(uri("media/1"), null, null);
		scan();
		runServices();
		assertEquals(1, MusicLibrary.getInstance().countOf(-2));
		click(decor, R.id.drawer_queue);
		List<Fragment> f = activity.getSupportFragmentManager().getFragments();
		View d = ((DialogFragment) f.get(f.size() - 1)).getView();
		assertEquals(Arrays.asList("B"), rowTexts((ListView) d.findViewById(R.id.playing_list), R.id.music_item_title));
	}
}
