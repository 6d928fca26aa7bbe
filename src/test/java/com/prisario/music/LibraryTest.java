/*
 * Drives the library screens of MainActivity under Robolectric: media tab counts, the all-songs
 * list and its sort orders, category lists and set pages, search, song row menus and album art.
 * The three songs' titles and albums differ in case, so each expected order also shows that
 * sorting ignores case. The helpers always act on the fragment on top, so a click that opens a
 * page changes what page() and list() return next.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static com.zatik.musicplayer.R.id.*;
import static com.zatik.musicplayer.R.string.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.*;
import android.view.inputmethod.InputMethodManager;
import android.widget.*;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.library.*;
import com.prisario.music.entity.*;
import com.prisario.music.model.image.*;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;
import java.io.*;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
	MainActivity activity;
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// Two songs share artist bob and two share folder and genre Rock, but every album differs,
		// so the tab reads three albums and two artists.
		addSong(1, "Rock/a", "Charlie", "bob", "Baker", "Rock", 1);
		addSong(2, "Rock/b", "alpha", "Cy", "able", "Rock", 1);
		addSong(3, "Jazz/c", "Bravo", "bob", "Cain", "Jazz", 1);
	}
	View page() {
		return top(activity).getView();
	}
	ListView list(int id) {
		return (ListView) page().findViewById(id);
	}
	ListView open(int button, int list) {
		click(page(), button);
		return list(list);
	}
	void back() {
		activity.goBack();
		ShadowLooper.idleMainLooper();
	}
	/**
	 * The sort button is main_info_sort on the all-songs page and musicset_sort on a set page;
	 * whichever the top page has is clicked, then the popup row with the given label.
	 */
	void sort(int by) {
		click(page(), page().findViewById(main_info_sort) != null ? main_info_sort : musicset_sort);
		clickPopupRow(by);
	}
	static List<String> titles(ListView l) {
		return rowTexts(l, music_item_title);
	}
	static View row(ListView l, int i) {
		return l.getAdapter().getView(i, null, l);
	}
	/**
	 * Opens row 0's menu and collects each popup row's view id; these are compared with string
	 * resource ids, so each row must carry its label's id.
	 */
	static List<Integer> menu(ListView l) {
		row(l, 0).findViewById(music_item_menu).performClick();
		ListView p = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		List<Integer> ids = new ArrayList<>();
		for (int i = 0; i < p.getAdapter().getCount(); i++)
			ids.add(row(p, i).getId());
		return ids;
	}
	String counts() {
		String s = "";
		for (int id : new int[] { main_fragment_local_count, main_fragment_album_count, main_fragment_artist_count,
				main_fragment_folder_count, main_fragment_genre_count })
			s += text(page(), id);
		return s;
	}
	/**
	 * Adds a fourth song, starts a scan from the drawer and pumps the main looper every 9 ms until
	 * a toast appears or 9 seconds pass.
	 */
	void scan() throws Exception {
		addSong(4, "Jazz/d", "delta", "Dee", "Dog", "Pop", 1);
		click(activity.findViewById(drawer_layout), drawer_scan);
		for (long end = System.currentTimeMillis() + 9000; ShadowToast.getTextOfLatestToast() == null
				&& System.currentTimeMillis() < end; Thread.sleep(9))
			ShadowLooper.idleMainLooper();
	}
	static Uri uri(String s) {
		return Uri.parse("content://media/external/audio/" + s);
	}
	static Bitmap art(ListView l, int i) {
		return ((BitmapDrawable) ((ImageView) row(l, i).findViewById(music_item_image)).getDrawable()).getBitmap();
	}
	/**
	 * Writes a solid red PNG of the given size into root and returns its path, so each loaded
	 * bitmap can be told apart by its size.
	 */
	static String png(String name, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.RED);
		File f = new File(root, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return f.getPath();
	}

	/** Songs, albums, artists, folders, genres counted; again after a scan. */
	@Test
	public void mediaTabCounts() throws Exception {
		activity = startMain();
		// Three songs, three albums, artists bob and Cy, folders and genres Rock and Jazz.
		assertEquals("(3)(3)(2)(2)(2)", counts());
		scan();
		// Song 4 adds an album, artist Dee and genre Pop, but its folder Jazz exists already, so
		// the folder count stays (2).
		assertEquals("(4)(4)(3)(2)(3)", counts());
	}

	/** All songs with description, sorted case-blind as picked (kept); back. */
	@Test
	public void allSongs() {
		activity = startMain();
		ListView l = open(main_fragment_local, music_list);
		assertEquals(asList("alpha", "Bravo", "Charlie"), titles(l));
		assertEquals("Cy - able", text(row(l, 0), music_item_extra));
		sort(sort_by_artist);
		// By artist, bob (Bravo, Charlie) comes before Cy (alpha); by album below, able, Baker,
		// Cain.
		assertEquals(asList("Bravo", "Charlie", "alpha"), titles(l));
		sort(sort_by_album);
		assertEquals(asList("alpha", "Charlie", "Bravo"), titles(l));
		click(page(), main_info_back);
		// Reopening the page keeps the album order, so the pick outlives the page.
		assertEquals(asList("alpha", "Charlie", "Bravo"), titles(open(main_fragment_local, music_list)));
		assertEquals(0, page().findViewById(local_mode_layout).getVisibility());
	}

	/** An empty library shows the empty view. */
	@Test
	public void emptyLibrary() {
		// Emptying the audio media table before start leaves the library nothing to load.
		RuntimeEnvironment.getApplication().getContentResolver().delete(uri("media"), null, null);
		activity = startMain();
		open(main_fragment_local, music_list);
		// 0 is View.VISIBLE and 8 is View.GONE: the empty view shows and the local_mode_layout bar
		// hides.
		assertEquals(0, page().findViewById(music_empty_layout).getVisibility());
		assertEquals(8, page().findViewById(local_mode_layout).getVisibility());
	}

	/** Sets by name with count, folder name over path, title, set menu, row opens set. */
	@Test
	public void categories() {
		activity = startMain();
		ListView l = open(main_fragment_album, local_artist_list);
		assertEquals("Albums", text(page(), main_info_title));
		assertEquals(asList("able", "Baker", "Cain"), titles(l));
		assertEquals("1 songs", text(row(l, 0), music_item_extra));
		// An album row's menu holds only the add-to-playlist item.
		assertEquals(asList(add_to_list), menu(l));
		click(page(), main_info_back);
		l = open(main_fragment_folder, local_artist_list);
		assertEquals(asList("Jazz", "Rock"), titles(l));
		// For folders the extra line is the directory path under root, and the count moves to the
		// title line after two spaces.
		assertEquals(root + "/Rock", text(row(l, 1), music_item_extra));
		assertEquals("  2 songs", text(row(l, 1), music_item_title_des));
		clickRow(l, 1);
		assertEquals(asList("alpha", "Charlie"), titles(list(music_list)));
	}

	/** Set page name, count, category cover, its songs, its sort; back. */
	@Test
	public void setPage() {
		activity = startMain();
		clickRow(open(main_fragment_artist, local_artist_list), 0);
		assertEquals("Artists bob 2 songs", text(page(), main_info_title) + " " + text(page(), musicset_name) + " "
				+ text(page(), musicset_count));
		View c = page().findViewById(musicset_album);
		// The artist page's cover is the artist drawable, checked by the resource it was made
		// from.
		assertEquals(R.drawable.main_artist_simple, shadowOf(((ImageView) c).getDrawable()).getCreatedFromResId());
		ListView l = list(music_list);
		assertEquals(asList("Bravo", "Charlie"), titles(l));
		sort(sort_by_album);
		// By album inside the set: Baker (Charlie) before Cain (Bravo); back then returns to the
		// artist list.
		assertEquals(asList("Charlie", "Bravo"), titles(l));
		click(page(), main_info_back);
		assertTrue(top(activity) instanceof CategoryFragment);
	}

	/** Search by title or artist, trimmed, case-blind; follows a scan; back key leaves. */
	@Test
	public void search() throws Exception {
		activity = startMain();
		ListView l = open(fragment_main_search, main_search_list);
		EditText e = (EditText) page().findViewById(main_search_edittext);
		assertEquals(3, l.getCount());
		e.setText("  ALP ");
		// Spaces around the query are dropped and case is ignored; BOB below matches both songs by
		// artist.
		assertEquals(asList("alpha"), titles(l));
		e.setText("BOB");
		assertEquals(asList("Bravo", "Charlie"), titles(l));
		e.setText("zz");
		assertEquals(0, l.getCount());
		e.setText("");
		assertEquals(3, l.getCount());
		e.setText("dee");
		// dee matches nothing until the scan adds delta by Dee; the list refreshes without
		// retyping.
		scan();
		assertEquals(asList("delta"), titles(l));
		InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
		imm.showSoftInput(e, 0);
		// Only the back key's release is sent, before the IME sees it, so the box must hide the
		// keyboard and leave search on that event alone.
		e.dispatchKeyEventPreIme(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		ShadowLooper.idleMainLooper();
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertTrue(top(activity) instanceof MainFragment);
	}

	/** Song menus: delete-file in library sets, remove rows in playlists. */
	@Test
	public void songMenus() {
		activity = startMain();
		// The same seven items, in this order, on all songs, search and a set page.
		List<Integer> del = asList(operation_enqueue, add_to_list, dlg_ringtone2, dlg_manage_artwork, dlg_song_detail,
				dlg_share, dlg_delete_file);
		assertEquals(del, menu(open(main_fragment_local, music_list)));
		back();
		assertEquals(del, menu(open(fragment_main_search, main_search_list)));
		back();
		clickRow(open(main_fragment_artist, local_artist_list), 0);
		assertEquals(del, menu(list(music_list)));
		back();
		back();
		MusicLibrary.getInstance().addToPlaylist(1, 1);
		MusicLibrary.getInstance().addToPlaylist(2, 1);
		clickRow((ListView) activity.findViewById(playlist_list), 1);
		// After the two calls Favourites, row 1 of the playlist list, holds Charlie and alpha in
		// the order added, not by title.
		assertEquals(asList("Charlie", "alpha"), titles(list(music_list)));
		List<Integer> m = menu(list(music_list));
		// A playlist row shares the first six items, then has remove and remove-all instead of
		// deleting the file.
		assertEquals(del.subList(0, 6), m.subList(0, 6));
		assertEquals(asList(dlg_remove, dlg_remove_all), m.subList(6, 8));
	}

	/** Rows show the art file, else the album's MediaStore art, else a placeholder. */
	@Test
	public void albumArt() throws Exception {
		activity = startMain();
		MusicLibrary.getInstance().setArtwork(new AlbumData(0, 1, ""), png("a.png", 7, 5));
		ContentValues cv = new ContentValues();
		// A MediaStore art row pointing at a 9x3 file; row 0 (alpha, album able) then shows width
		// 9, which ties this key to album able.
		cv.put("album_id", "able".hashCode() & 0xffff);
		cv.put("_data", png("b.png", 9, 3));
		activity.getContentResolver().insert(uri("albumart"), cv);
		ListView l = open(main_fragment_local, music_list);
		// In title order, alpha (able) gets the MediaStore art, Bravo (Cain) has none and gets a
		// 96 px placeholder, and Charlie (Baker) gets the 7x5 artwork file.
		assertEquals(9, art(l, 0).getWidth());
		assertEquals(96, art(l, 1).getWidth());
		// (6,4) is the bottom-right pixel of the 7x5 red file.
		assertEquals(Color.RED, art(l, 2).getPixel(6, 4));
		assertEquals(9, AlbumArt.loadAlbumBitmap((Music) l.getItemAtPosition(0)).getWidth());
		// The large loader gives Charlie's file at its own height 5 although 9 by 9 is passed;
		// Bravo's large placeholder is 256 wide.
		assertEquals(5, AlbumArt.loadLargeAlbumBitmap((Music) l.getItemAtPosition(2), 9, 9).getHeight());
		assertEquals(256, AlbumArt.loadLargeAlbumBitmap((Music) l.getItemAtPosition(1), 9, 9).getWidth());
		back();
		l = open(main_fragment_album, local_artist_list);
		// Album row 0 is able, with the 9x3 MediaStore art; row 1, Baker, shows the 7-wide file.
		assertEquals(3, AlbumArt.loadPlaylistBitmap((MusicSet) l.getItemAtPosition(0)).getHeight());
		assertEquals(7, art(l, 1).getWidth());
	}

	/** The gift button opens the app wall. */
	@Test
	public void gift() {
		activity = startMain();
		click(page(), main_fragment_gift);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
