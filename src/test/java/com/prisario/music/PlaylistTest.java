/*
 * Exercises the playlist tab and playlist pages: the fixed recently-played and favourites lists
 * shown with user playlists, creating, renaming and filling playlists, reordering, removing songs
 * and refusing bad names. setUp makes Mix and fills it and favourites before the activity starts,
 * so the tab first reads 0, 2 and 1 songs. Whether a change reaches the playback service is read
 * from the next started service intent.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.mobeta.android.dslv.DragSortListView;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.library.AddMusicFragment;
import com.prisario.music.activity.library.PlaylistTabFragment;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaylistTest {
	MainActivity activity;
	Fragment main, tab;

	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		addSong(1, "R/a.mp3", "Alpha", "Ann", "First", "Rock", 200000);
		addSong(2, "R/b.mp3", "Beta", "Bob", "First", "Rock", 200000);
		addSong(3, "J/c.mp3", "Gamma", "Bob", "Second", "Jazz", 200000);
		MusicLibrary l = MusicLibrary.getInstance();
		l.createPlaylist("Mix");
		// Afterwards Mix (tab row 2) holds Beta and favourites (row 1) Alpha and Gamma, as the
		// counts and pages below show.
		l.addToPlaylist(2, 2);
		l.addToPlaylist(1, 1);
		l.addToPlaylist(3, 1);
		activity = startMain();
		// main stays the main page's fragment; pages opened later are read through top().
		main = top(activity);
	}

	/**
	 * Selects the second tab, runs the looper so its fragment exists, and stores that fragment in
	 * tab, whose create button some tests use.
	 */
	ListView tabList() {
		((ViewGroup) main.getView().findViewById(R.id.fragment_main_tab)).getChildAt(1).performClick();
		ShadowLooper.idleMainLooper();
		for (Fragment f : main.getChildFragmentManager().getFragments()) if (f instanceof PlaylistTabFragment) tab = f;
		return list(tab, R.id.playlist_list);
	}

	ListView list(Fragment f, int id) {
		return (ListView) f.getView().findViewById(id);
	}

	ListView songs() {
		return list(top(activity), R.id.music_list);
	}

	ListView open(int row) {
		clickRow(tabList(), row);
		return songs();
	}

	ListView all() {
		click(main.getView(), R.id.main_fragment_local);
		return songs();
	}

	void back() {
		click(top(activity).getView(), R.id.main_info_back);
	}

	List<String> titles(ListView l) {
		return rowTexts(l, R.id.music_item_title);
	}

	List<String> counts() {
		return rowTexts(tabList(), R.id.music_item_extra);
	}

	void menu(ListView l, int row, int item) {
		l.getAdapter().getView(row, null, l).findViewById(R.id.music_item_menu).performClick();
		clickPopupRow(item);
	}

	/**
	 * Searches this manager and, for each fragment that is not a dialog, its child manager; the
	 * last dialog found wins, and null means none is shown.
	 */
	DialogFragment dialog(FragmentManager fm) {
		DialogFragment d = null;
		for (Fragment f : fm.getFragments()) {
			DialogFragment c = f instanceof DialogFragment ? (DialogFragment) f : dialog(f.getChildFragmentManager());
			if (c != null) d = c;
		}
		return d;
	}

	DialogFragment dialog() {
		return dialog(activity.getSupportFragmentManager());
	}

	void addTo(int row) {
		clickRow(list(dialog(), R.id.music_add_listview), row);
	}

	EditText field() {
		return (EditText) dialog().getView().findViewById(R.id.new_playlist_edittext);
	}

	void name(String s) {
		field().setText(s);
		click(dialog().getView(), R.id.dialog_button_ok);
	}

	void toast(int id) {
		assertEquals(activity.getString(id), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Each call takes the next started service intent off Robolectric's queue, so a later call
	 * sees only later starts.
	 */
	String sent() {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		return i == null ? null : i.getAction();
	}

	/** The tab lists recently played, favourites, playlists with counts; create adds one; a row opens it. */
	@Test
	public void tabListsCreatesAndOpens() {
		assertEquals(asList("Recently played", "Favourites", "Mix"), titles(tabList()));
		// Rows are recently played, favourites, Mix; a count of one still reads songs.
		assertEquals(asList("0 songs", "2 songs", "1 songs"), counts());
		click(tab.getView(), R.id.playlist_create);
		name("Jazz");
		// A valid name closes the dialog and the new playlist is appended after Mix.
		assertNull(dialog());
		assertEquals(asList("Recently played", "Favourites", "Mix", "Jazz"), titles(tabList()));
		assertEquals(asList("Beta"), titles(open(2)));
		assertEquals("Mix", text(top(activity).getView(), R.id.main_info_title));
	}

	/** A song goes to favourites (service told), and to a playlist made from the create row. */
	@Test
	public void addSongToPlaylists() {
		menu(all(), 1, R.string.add_to_list);
		// The add dialog lists favourites, Mix and then a create row at index 2; recently played
		// is not offered.
		assertEquals("New playlist", dialog().getView().<ListView>findViewById(R.id.music_add_listview).getAdapter().getItem(2));
		addTo(0);
		toast(R.string.set_fav_tips);
		// Adding to favourites tells the service with this action.
		assertEquals("opraton_action_update_music", sent());
		menu(songs(), 1, R.string.add_to_list);
		// The create row asks for a name, then puts the song into the new list.
		addTo(2);
		name("Jazz");
		toast(R.string.set_fav_tips);
		back();
		// Favourites gains Beta (3), Mix stays at 1 and Jazz holds Beta.
		assertEquals(asList("0 songs", "3 songs", "1 songs", "1 songs"), counts());
	}

	/** A set's songs are added from its page (musicset_add) and from a playlist's row menu. */
	@Test
	public void addWholeSet() {
		click(main.getView(), R.id.main_fragment_album);
		// Album row 1 is Second, which holds only Gamma, so Mix below has 2 songs.
		clickRow(list(top(activity), R.id.local_artist_list), 1);
		click(top(activity).getView(), R.id.musicset_add);
		addTo(1);
		back();
		back();
		assertEquals("2 songs", counts().get(2));
		menu(tabList(), 2, R.string.add_to_list);
		addTo(0);
		// Adding Mix to favourites brings Beta and Gamma, but Gamma is there already, so
		// favourites goes from 2 to 3, not 4.
		assertEquals(asList("0 songs", "3 songs", "2 songs"), counts());
	}

	/** Rename from the row menu starts with the current name and renames the playlist. */
	@Test
	public void renamePlaylist() {
		menu(tabList(), 2, R.string.list_rename);
		// The rename box opens filled with the current name.
		assertEquals("Mix", field().getText().toString());
		name("Road");
		assertEquals("Road", titles(tabList()).get(2));
	}

	/** A playlist page has drag handles, adds checked songs on its add page, and reorders on a drop. */
	@Test
	public void playlistPageAddsAndReorders() {
		ListView l = open(2);
		assertEquals(View.VISIBLE, l.getAdapter().getView(0, null, l).findViewById(R.id.music_item_drag_image).getVisibility());
		// On a playlist page main_info_search opens the add page.
		click(top(activity).getView(), R.id.main_info_search);
		Fragment add = top(activity);
		assertTrue(add instanceof AddMusicFragment);
		ListView m = list(add, R.id.add_music_list);
		assertEquals(asList("Alpha", "Beta", "Gamma"), titles(m));
		// Beta is in Mix already, so its box is disabled; rows 0 and 2, Alpha and Gamma, are
		// checked below.
		assertFalse(m.getAdapter().getView(1, null, m).findViewById(R.id.music_item_checkbox).isEnabled());
		for (int i = 0; i < 3; i += 2) m.getAdapter().getView(i, null, m).findViewById(R.id.music_item_checkbox).performClick();
		assertEquals("2 selected", text(add.getView(), R.id.add_music_count));
		click(add.getView(), R.id.add_music_ok);
		// Checked songs are appended after Beta.
		assertEquals(asList("Beta", "Alpha", "Gamma"), titles(songs()));
		((DragSortListView.DropListener) top(activity)).drop(0, 2);
		// The drop from 0 to 2 put Beta last; reopening shows Alpha, Gamma, Beta, so the order is
		// stored.
		back();
		assertEquals(asList("Alpha", "Gamma", "Beta"), titles(open(2)));
	}

	/** The song menu removes the playing song from favourites (service told), then all. */
	@Test
	public void removeFromPlaylist() {
		// Playing Alpha from favourites makes the removal below touch the playing song, which
		// tells the service.
		clickRow(open(1), 0);
		runServices();
		menu(songs(), 0, R.string.dlg_remove);
		assertEquals(asList("Gamma"), titles(songs()));
		assertEquals("opraton_action_update_music", sent());
		menu(songs(), 0, R.string.dlg_remove_all);
		assertEquals(0, songs().getAdapter().getCount());
	}

	/** Recently played lists plays newest first, unsorted, and forgets one or all. */
	@Test
	public void recentlyPlayed() {
		clickRow(all(), 0);
		runServices();
		// songs() is still the all-songs page, so row 2 is Gamma.
		clickRow(songs(), 2);
		runServices();
		back();
		ListView l = open(0);
		// Newest play first, and this list has no sort button.
		assertEquals(asList("Gamma", "Alpha"), titles(l));
		assertEquals(View.GONE, top(activity).getView().findViewById(R.id.main_info_sort).getVisibility());
		menu(l, 1, R.string.dlg_remove);
		assertEquals(asList("Gamma"), titles(songs()));
		menu(songs(), 0, R.string.dlg_remove_all);
		assertEquals(0, songs().getAdapter().getCount());
	}

	/** The tab under an open page follows a play and a playlist change. */
	@Test
	public void tabFollowsChanges() {
		clickRow(open(1), 1);
		runServices();
		// Reopening the tab while favourites is open shows the play counted in recently played.
		assertEquals("1 songs", counts().get(0));
		menu(songs(), 0, R.string.add_to_list);
		// Adding Alpha to Mix raises its count to 2.
		addTo(1);
		assertEquals("2 songs", counts().get(2));
	}

	/** Blank and existing names are refused on create and rename, the dialog staying open. */
	@Test
	public void badNamesRefused() {
		tabList();
		click(tab.getView(), R.id.playlist_create);
		name("  ");
		toast(R.string.equize_edit_input_error);
		// The name of a fixed list is taken too.
		name("Favourites");
		toast(R.string.name_exist);
		assertNotNull(dialog());
		dialog().dismiss();
		menu(tabList(), 2, R.string.list_rename);
		// Renaming to its own current name is refused as taken.
		name("Mix");
		toast(R.string.name_exist);
		assertNotNull(dialog());
		assertEquals(asList("Recently played", "Favourites", "Mix"), titles(tabList()));
	}

	/** A song already there is refused; other playlists and non-playing removals tell no service. */
	@Test
	public void addTwiceAndQuietChanges() {
		menu(all(), 1, R.string.add_to_list);
		addTo(1);
		// Beta is already in Mix, and no service is told.
		toast(R.string.list_contains_music);
		assertNull(sent());
		back();
		// Alpha is not playing, so removing it from favourites starts no service; favourites drops
		// from 2 to 1.
		menu(open(1), 0, R.string.dlg_remove);
		assertNull(sent());
		assertEquals("1 songs", counts().get(1));
	}
}
