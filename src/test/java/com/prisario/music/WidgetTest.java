/*
 * Exercises the widget song picker: its four shortcuts, the list each one opens, back navigation,
 * and picking a song to play. setUp puts three songs from two albums by two artists into
 * MediaStore and starts the picker. page() clicks a shortcut and returns the title followed by the
 * titles and extras of every list row, printed as lists.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.model.player.PlayQueue;
import com.zatik.musicplayer.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
	WidgetSelectActivity activity;
	View decor;
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		addSong(1, "a.mp3", "Alpha", "Ann", "First", "Rock", 1000);
		addSong(2, "b.mp3", "Beta", "Bob", "First", "Rock", 1000);
		addSong(3, "c.mp3", "Gamma", "Bob", "Second", "Jazz", 1000);
		start();
	}
	void start() {
		activity = Robolectric.buildActivity(WidgetSelectActivity.class).setup().get();
		decor = activity.getWindow().getDecorView();
	}
	ListView list() {
		return (ListView) decor.findViewById(R.id.widget_list);
	}
	String page(int shortcut) {
		click(decor, shortcut);
		return text(decor, R.id.main_title) + rowTexts(list(), R.id.music_item_title) + rowTexts(list(), R.id.music_item_extra);
	}
	/** The picker opens on the four shortcuts. */
	@Test
	public void startsOnShortcuts() {
		assertEquals("All songs Artists Albums Playlists", text(decor, R.id.shortcut_track) + " " + text(decor, R.id.shortcut_artist)
				+ " " + text(decor, R.id.shortcut_album) + " " + text(decor, R.id.shortcut_playlist));
	}
	/** Each shortcut lists its target, a set with its count; back returns, back on the shortcuts finishes. */
	@Test
	public void shortcutsOpenLists() {
		assertEquals("All songs[Alpha, Beta, Gamma][Ann, Bob, Bob]", page(R.id.shortcut_track));
		click(decor, R.id.main_back);
		// Back from a list removes it, so list() finds no widget_list.
		assertNull(list());
		// Bob has Beta and Gamma, hence 2songs, and the album First holds Alpha and Beta.
		assertEquals("Artists[Ann, Bob][1songs, 2songs]", page(R.id.shortcut_artist));
		click(decor, R.id.main_back);
		assertEquals("Albums[First, Second][2songs, 1songs]", page(R.id.shortcut_album));
		click(decor, R.id.main_back);
		// Favourites is the only playlist; it is empty and shows the favourite icon.
		assertEquals("Playlists[Favourites][0songs]", page(R.id.shortcut_playlist));
		ImageView icon = (ImageView) list().getAdapter().getView(0, null, list()).findViewById(R.id.music_item_image);
		assertEquals(R.drawable.list_fravourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		click(decor, R.id.main_back);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
	/** A song plays among all songs, a set from its first song; then the picker closes. */
	@Test
	public void pickPlays() {
		click(decor, R.id.shortcut_track);
		clickRow(list(), 1);
		runServices();
		PlayQueue q = activity.getPlayState();
		assertTrue(activity.isFinishing() && player.isPlaying());
		// Row 1 of all songs is Beta, and the queue holds all 3 songs with set id -1.
		assertEquals("-1 Beta 3", q.getSetId() + " " + q.getCurrentMusic().getTitle() + " " + q.getMusicList().size());
		// start() replaces activity and decor, since the first picker has finished.
		start();
		click(decor, R.id.shortcut_artist);
		clickRow(list(), 1);
		runServices();
		q = activity.getPlayState();
		assertTrue(activity.isFinishing());
		// Row 1 of the artists is Bob, whose first song, Beta, plays in a queue of his 2 songs.
		assertEquals("Bob Beta 2", q.getMusicSet().getName() + " " + q.getCurrentMusic().getTitle() + " " + q.getMusicList().size());
	}
	/** goBack at the first page closes the picker. */
	@Test
	public void goBackAtFirstPageFinishes() {
		activity.goBack();
		assertTrue(activity.isFinishing());
	}
}
