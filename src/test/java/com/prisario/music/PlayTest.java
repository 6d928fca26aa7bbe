/*
 * Plays songs from the library screens on Robolectric's shadow MediaPlayer and checks the play
 * queue, the row marked as playing, the drawer's queue dialog, saving the queue, sorting during
 * play, the equalizer intent and a duration learned from playback. play() clicks a row and then
 * runs the services, and next() ends a song by firing the player's completion listener. Each test
 * starts with MainActivity up and three songs, Gamma with a 0 duration.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.media.audiofx.AudioEffect.*;

import android.graphics.drawable.ColorDrawable;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.*;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.library.PlayingListDialog;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.entity.*;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;
import java.io.File;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
	MainActivity activity;
	PlayQueue playState;
	File[] files = new File[3];
	/**
	 * selectedColor marks the playing song in library lists and is read in setUp; playingColor is
	 * the queue dialog's mark.
	 */
	int selectedColor, playingColor = 0x403da6f9;
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		files[0] = addSong(1, "R/a.mp3", "Alpha", "Cid", "First", "Rock", 200000);
		files[1] = addSong(2, "R/b.mp3", "Beta", "Bob", "First", "Rock", 65000);
		files[2] = addSong(3, "J/c.mp3", "Gamma", "Ann", "Second", "Jazz", 0);
		activity = startMain();
		playState = activity.getPlayState();
		selectedColor = activity.getResources().getColor(R.color.music_list_item_selected);
	}
	View top() { return TestSupport.top(activity).getView(); }
	ListView list(int id) { return (ListView) top().findViewById(id); }
	ListView all() { click(top(), R.id.main_fragment_local); return list(R.id.music_list); }
	ListView album() {
		click(top(), R.id.main_fragment_album);
		clickRow(list(R.id.local_artist_list), 0);
		return list(R.id.music_list);
	}
	void back(int n) { while (n-- > 0) activity.goBack(); ShadowLooper.idleMainLooper(); }
	void play(ListView l, int row) { clickRow(l, row); runServices(); }
	void next() { shadowOf(player).invokeCompletionListener(); ShadowLooper.idleMainLooper(); }
	void playing(int i) {
		assertEquals(DataSource.toDataSource(files[i].getPath()), shadowOf(player).getDataSource());
		assertTrue(player.isPlaying());
	}
	/**
	 * A row's mark sits on its drag_handle child when it has one, else on the row; 0 means
	 * unmarked.
	 */
	int bg(ListView l, int i) {
		View v = l.getAdapter().getView(i, null, l), d = v.findViewById(R.id.drag_handle);
		return ((ColorDrawable) (d == null ? v : d).getBackground()).getColor();
	}
	/**
	 * Queue titles with a trailing comma each, as in Alpha,Beta,Gamma,.
	 */
	String titles() {
		String s = "";
		for (Object m : playState.getMusicList()) s += ((Music) m).getTitle() + ",";
		return s;
	}
	void menu(ListView l, int row, int item) {
		l.getAdapter().getView(row, null, l).findViewById(R.id.music_item_menu).performClick();
		clickPopupRow(item); runServices();
	}
	<T> T dialog(Class<T> c) {
		for (Fragment x : activity.getSupportFragmentManager().getFragments()) if (c.isInstance(x)) return c.cast(x);
		return null;
	}
	ListView queue() {
		click(activity.getWindow().getDecorView(), R.id.drawer_queue);
		return (ListView) dialog(PlayingListDialog.class).getView().findViewById(R.id.playing_list);
	}

	/** A row queues its set, plays, records and marks the song, also on the page opened anew. */
	@Test
	public void playFromList() {
		ListView l = all();
		play(l, 1);
		// Playing row 1 queues the whole list, not just Beta.
		assertEquals("Alpha,Beta,Gamma,", titles());
		playing(1);
		assertEquals(1, MusicLibrary.getInstance().countOf(-2));
		assertEquals(selectedColor, bg(l, 1));
		assertEquals(0, bg(l, 0));
		// Completion moves playback and the mark from Beta to Gamma; a page built anew below marks
		// Gamma as well.
		next();
		playing(2);
		assertEquals(selectedColor, bg(l, 2));
		assertEquals(0, bg(l, 1));
		back(1);
		assertEquals(selectedColor, bg(all(), 2));
	}

	/** Set pages and search play their set; only it marks a row. */
	@Test
	public void setPageSearchAndMark() {
		ListView al = album();
		// Album row 0 is First, so the queue is its two songs.
		play(al, 1);
		assertEquals("Alpha,Beta,", titles());
		playing(1);
		assertEquals(selectedColor, bg(al, 1));
		back(2);
		ListView l = all();
		// Beta was last, so completion wraps to Alpha; the all-songs page leaves Alpha unmarked
		// because the queue came from the album.
		next();
		playing(0);
		assertEquals(0, bg(l, 0));
		back(1);
		click(top(), R.id.fragment_main_search);
		((EditText) top().findViewById(R.id.main_search_edittext)).setText(" gam");
		play(list(R.id.main_search_list), 0);
		// Search plays over the whole library, so all three songs are queued though only Gamma
		// matched.
		assertEquals("Alpha,Beta,Gamma,", titles());
		playing(2);
	}

	/** Shuffle queues its set if new, plays a random song. */
	@Test
	public void shuffle() {
		all();
		// local_mode_layout shuffles the shown list; the song is random, so only the queue's
		// current index is checked.
		click(top(), R.id.local_mode_layout);
		runServices();
		assertEquals("Alpha,Beta,Gamma,", titles());
		playing(playState.getCurrentIndex());
		ListView l = queue();
		// Three removals empty the queue, so the next shuffle has to refill it.
		for (int i = 0; i < 3; i++) menu(l, 0, R.string.dlg_remove);
		dialog(PlayingListDialog.class).dismiss();
		click(top(), R.id.local_mode_layout);
		runServices();
		playing(playState.getCurrentIndex());
		back(1);
		album();
		click(top(), R.id.musicset_mode);
		runServices();
		// On the album page musicset_mode shuffles just that set.
		assertEquals("Alpha,Beta,", titles());
		playing(playState.getCurrentIndex());
	}

	/** The song menu's enqueue appends the song. */
	@Test
	public void enqueue() {
		ListView l = all();
		play(l, 0);
		menu(l, 1, R.string.operation_enqueue);
		// Enqueue appends even a song already queued and leaves the current song at index 0.
		assertEquals("Alpha,Beta,Gamma,Beta,", titles());
		assertEquals(0, playState.getCurrentIndex());
	}

	/** The drawer's queue lists it, current marked; a row plays. */
	@Test
	public void playQueue() {
		play(all(), 0);
		ListView l = queue();
		assertEquals("[Alpha, Beta, Gamma]", rowTexts(l, R.id.music_item_title) + "");
		assertEquals("[Cid, Bob, Ann]", rowTexts(l, R.id.music_item_extra) + "");
		// Durations are milliseconds: 200000 is 3:20, 65000 is 1:05, 0 is 0:00.
		assertEquals("[3:20, 1:05, 0:00]", rowTexts(l, R.id.music_item_time) + "");
		assertEquals(playingColor, bg(l, 0));
		play(l, 2);
		playing(2);
		assertEquals(playingColor, bg(l, 2));
		assertEquals(0, bg(l, 0));
	}

	/** Queue remove from a menu over the queue: the song stays, or the next plays, or it stops. */
	@Test
	public void removeFromQueue() {
		play(all(), 1);
		ListView l = queue();
		View m = l.getChildAt(0).findViewById(R.id.music_item_menu);
		m.performClick();
		View p = shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().getRootView();
		// The popup is placed in the queue dialog's window, shown by the shared window token.
		assertEquals(m.getWindowToken(), ((WindowManager.LayoutParams) p.getLayoutParams()).token);
		menu(l, 0, R.string.dlg_remove);
		// Removing Alpha, which is not playing, keeps Beta playing; Beta is now row 0 and still
		// marked.
		assertEquals("Beta,Gamma,", titles());
		assertEquals(playingColor, bg(l, 0));
		playing(1);
		menu(l, 0, R.string.dlg_remove);
		// Removing the playing song starts the next one, Gamma; removing the last stops playback.
		playing(2);
		menu(l, 0, R.string.dlg_remove);
		assertFalse(player.isPlaying());
		assertEquals(0, l.getAdapter().getCount());
	}

	/** Save refuses a blank or taken name; a new one saves the queue. */
	@Test
	public void saveQueue() {
		play(all(), 0);
		queue();
		click(dialog(PlayingListDialog.class).getView(), R.id.dialog_button_ok);
		NewPlaylistDialog d = dialog(NewPlaylistDialog.class);
		String[] names = { " ", activity.getString(R.string.my_favourite), " Mix" };
		int[] toasts = { R.string.equize_edit_input_error, R.string.name_exist, R.string.equize_save_success };
		// All three names go through one dialog: blank is refused, the favourites name is taken
		// and " Mix" is saved; the dialog stays open after each refusal.
		for (int i = 0; i < 3; i++) {
			assertTrue(d.getDialog().isShowing());
			((EditText) d.getView().findViewById(R.id.new_playlist_edittext)).setText(names[i]);
			click(d.getView(), R.id.dialog_button_ok);
			assertEquals(activity.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		MusicSet p = MusicLibrary.getInstance().getPlaylists(false).get(0);
		// The saved name is trimmed and the playlist holds all three queued songs.
		assertEquals("Mix", p.getName());
		assertEquals(3, MusicLibrary.getInstance().getMusicList(p).size());
	}

	/** A sort reorders the queue, same song. */
	@Test
	public void sortWhilePlaying() {
		ListView l = all();
		play(l, 0);
		click(top(), R.id.main_info_sort);
		clickPopupRow(R.string.sort_by_artist);
		// By artist Ann, Bob, Cid: playing Alpha moves to index 2 and stays current.
		assertEquals("Gamma,Beta,Alpha,", titles());
		assertEquals(2, playState.getCurrentIndex());
		assertEquals(selectedColor, bg(l, 2));
		back(1);
		// The artist order is still set, so the album page lists Beta, Alpha and row 1 is Alpha;
		// sorting by title then puts it at index 0.
		play(l = album(), 1);
		click(top(), R.id.musicset_sort);
		clickPopupRow(R.string.sort_by_title);
		assertEquals("Alpha,Beta,", titles());
		assertEquals(0, playState.getCurrentIndex());
		assertEquals(selectedColor, bg(l, 0));
	}

	/** The equalizer opens the effect panel for the session. */
	@Test
	public void equalizer() {
		play(all(), 0);
		back(1);
		click(top(), R.id.fragment_main_equalizer);
		var i = shadowOf(activity).getNextStartedActivity();
		assertEquals(ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, i.getAction());
		// The panel intent carries the player's audio session and this package's name.
		assertEquals(player.getAudioSessionId(), i.getIntExtra(EXTRA_AUDIO_SESSION, 0));
		assertEquals(activity.getPackageName(), i.getStringExtra(EXTRA_PACKAGE_NAME));
	}

	/** A 0 duration takes the player's, stored. */
	@Test
	public void zeroDuration() {
		play(all(), 2);
		var c = activity.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, "_id=3", null, null);
		c.moveToFirst();
		// Gamma was added with 0; after it plays, 200000 is found both in its MediaStore row and
		// in the library's Music at title index 2.
		assertEquals(200000, c.getInt(c.getColumnIndex("duration")));
		c.close();
		assertEquals(200000, ((Music) MusicLibrary.getInstance().getAllMusic().get(2)).getDuration());
	}
}
