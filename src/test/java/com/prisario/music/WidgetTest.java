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
	WidgetSelectActivity a;
	View v;
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		addSong(1, "a.mp3", "Alpha", "Ann", "First", "Rock", 1000);
		addSong(2, "b.mp3", "Beta", "Bob", "First", "Rock", 1000);
		addSong(3, "c.mp3", "Gamma", "Bob", "Second", "Jazz", 1000);
		start();
	}
	void start() {
		a = Robolectric.buildActivity(WidgetSelectActivity.class).setup().get();
		v = a.getWindow().getDecorView();
	}
	ListView list() {
		return (ListView) v.findViewById(R.id.widget_list);
	}
	String page(int shortcut) {
		click(v, shortcut);
		return text(v, R.id.main_title) + rowTexts(list(), R.id.music_item_title) + rowTexts(list(), R.id.music_item_extra);
	}
	/** The picker opens on the four shortcuts. */
	@Test
	public void startsOnShortcuts() {
		assertEquals("All songs Artists Albums Playlists", text(v, R.id.shortcut_track) + " " + text(v, R.id.shortcut_artist)
				+ " " + text(v, R.id.shortcut_album) + " " + text(v, R.id.shortcut_playlist));
	}
	/** Each shortcut lists its target, a set with its count; back returns, back on the shortcuts finishes. */
	@Test
	public void shortcutsOpenLists() {
		assertEquals("All songs[Alpha, Beta, Gamma][Ann, Bob, Bob]", page(R.id.shortcut_track));
		click(v, R.id.main_back);
		assertNull(list());
		assertEquals("Artists[Ann, Bob][1songs, 2songs]", page(R.id.shortcut_artist));
		click(v, R.id.main_back);
		assertEquals("Albums[First, Second][2songs, 1songs]", page(R.id.shortcut_album));
		click(v, R.id.main_back);
		assertEquals("Playlists[Favourites][0songs]", page(R.id.shortcut_playlist));
		ImageView icon = (ImageView) list().getAdapter().getView(0, null, list()).findViewById(R.id.music_item_image);
		assertEquals(R.drawable.list_fravourite_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
		click(v, R.id.main_back);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}
	/** A song plays among all songs, a set from its first song; then the picker closes. */
	@Test
	public void pickPlays() {
		click(v, R.id.shortcut_track);
		clickRow(list(), 1);
		runServices();
		PlayQueue q = a.getPlayState();
		assertTrue(a.isFinishing() && player.isPlaying());
		assertEquals("-1 Beta 3", q.getSetId() + " " + q.getCurrentMusic().getTitle() + " " + q.getMusicList().size());
		start();
		click(v, R.id.shortcut_artist);
		clickRow(list(), 1);
		runServices();
		q = a.getPlayState();
		assertTrue(a.isFinishing());
		assertEquals("Bob Beta 2", q.getMusicSet().getName() + " " + q.getCurrentMusic().getTitle() + " " + q.getMusicList().size());
	}
	/** goBack at the first page closes the picker. */
	@Test
	public void goBackAtFirstPageFinishes() {
		a.goBack();
		assertTrue(a.isFinishing());
	}
}
