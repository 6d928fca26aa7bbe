/*
 * Exercises the per-song menu of the local tab (details, edit, delete, share, ringtone and
 * artwork), checking the dialogs, list rows, library, play queue and intents sent. start() puts
 * Alpha and Beta in MediaStore and opens the local tab. menu() opens a row's popup and picks an
 * entry by its string id. dialog() then finds the fragment that entry showed, or returns null once
 * it is gone.
 */
package com.prisario.music;

import static com.prisario.music.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.*;
import android.view.View;
import android.widget.*;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.*;
import com.prisario.music.entity.Music;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.*;
import javax.imageio.ImageIO;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SongActionsTest {
	static final Uri AUDIO = Uri.parse("content://media/external/audio/media");
	MainActivity activity;
	File file;
	ListView list;
	@Before
	public void start() throws Exception {
		setUp();
		file = addSong(1, "a.mp3", "Alpha", "Ann", "First", "Rock", 185000);
		addSong(2, "b.mp3", "Beta", "Bob", "Second", "Jazz", 1000);
		activity = startMain();
		click(top(activity).getView(), R.id.main_fragment_local);
		list = top(activity).getView().findViewById(R.id.music_list);
	}
	void menu(int row, int item) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.music_item_menu).performClick();
		clickPopupRow(item);
	}
	View dialog(Class c) {
		List<Fragment> all = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
		// A dialog may sit in the activity's manager or in the top page's child manager, so both
		// are searched, and the first instance of c is returned.
		all.addAll(top(activity).getChildFragmentManager().getFragments());
		for (Fragment x : all) if (c.isInstance(x)) return x.getView();
		return null;
	}
	Music song(int i) {
		return MusicLibrary.getInstance().getAllMusic().get(i);
	}
	View editor() {
		// The editor is reached through row 0's detail dialog, whose OK button opens it.
		menu(0, R.string.dlg_song_detail);
		click(dialog(MusicDetailDialog.class), R.id.dialog_button_ok);
		return dialog(MusicEditDialog.class);
	}
	void type(View v, int id, String s) {
		((TextView) v.findViewById(id)).setText(s);
	}
	/** Details show the song; OK opens the editor, cancel closes. */
	@Test
	public void details() {
		menu(0, R.string.dlg_song_detail);
		View v = dialog(MusicDetailDialog.class);
		// 3:05 is 185000 ms, which is 185 s; 16 B is the 16 bytes that addSong writes.
		assertEquals(Arrays.asList("Alpha", "First", "Ann", "3:05", "16 B", file.getPath()), Arrays.asList(text(v, R.id.tv_music_detail_name),
				text(v, R.id.tv_music_detail_album), text(v, R.id.tv_music_detail_artist), text(v, R.id.tv_music_detail_duration),
				text(v, R.id.tv_music_detail_size), text(v, R.id.tv_music_detail_path)));
		click(v, R.id.dialog_button_cancel);
		assertNull(dialog(MusicDetailDialog.class));
		assertEquals("Alpha", text(editor(), R.id.edit_music_title));
		assertNull(dialog(MusicDetailDialog.class));
	}
	/** Edit stores title, artist and album and the list shows them. */
	@Test
	public void edit() {
		// Playing Alpha first lets the test check that the current song picks up the edit.
		clickRow(list, 0);
		View v = editor();
		type(v, R.id.edit_music_title, " Zed ");
		type(v, R.id.edit_music_artist, "Zoe");
		click(v, R.id.dialog_button_ok);
		assertNull(dialog(MusicEditDialog.class));
		// The title is stored trimmed. The list, ordered by title, now shows Beta before Zed, and
		// its extra line reads artist - album.
		assertEquals(Arrays.asList("Beta", "Zed"), rowTexts(list, R.id.music_item_title));
		assertEquals("Zoe - First", rowTexts(list, R.id.music_item_extra).get(1));
		assertEquals("Zed", song(1).getTitle());
		assertEquals("Zed", activity.getPlayState().getCurrentMusic().getTitle());
	}
	/** A blank title is refused and the editor stays open. */
	@Test
	public void blankTitleRefused() {
		View v = editor();
		// A title of only spaces counts as blank: a toast is shown, and neither the dialog nor the
		// stored title changes.
		type(v, R.id.edit_music_title, "  ");
		click(v, R.id.dialog_button_ok);
		assertEquals(activity.getString(R.string.equize_edit_input_error), ShadowToast.getTextOfLatestToast());
		assertNotNull(dialog(MusicEditDialog.class));
		assertEquals("Alpha", song(0).getTitle());
	}
	/** Delete: cancel keeps all; OK removes file, MediaStore and library rows and the queue entry. */
	@Test
	public void delete() {
		// Beta, row 1, is played and Alpha, row 0, is deleted, so the queue is left with Beta as
		// the current song.
		clickRow(list, 1);
		menu(0, R.string.dlg_delete_file);
		click(dialog(DeleteMusicDialog.class), R.id.dialog_button_cancel);
		assertTrue(file.exists());
		assertEquals(2, list.getAdapter().getCount());
		menu(0, R.string.dlg_delete_file);
		click(dialog(DeleteMusicDialog.class), R.id.dialog_button_ok);
		assertFalse(file.exists());
		Cursor c = activity.getContentResolver().query(AUDIO, null, null, null, null);
		assertEquals(1, c.getCount());
		c.close();
		assertEquals(Arrays.asList("Beta"), rowTexts(list, R.id.music_item_title));
		assertEquals(1, MusicLibrary.getInstance().getAllMusic().size());
		assertEquals(Arrays.asList(song(0)), activity.getPlayState().getMusicList());
		assertEquals(song(0), activity.getPlayState().getCurrentMusic());
	}
	/** Share starts a chooser for ACTION_SEND with the file's Uri and audio/*. */
	@Test
	public void share() {
		menu(0, R.string.dlg_share);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, i.getAction());
		i = i.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, i.getAction());
		assertEquals("audio/*", i.getType());
		assertEquals(Uri.fromFile(file), i.getParcelableExtra(Intent.EXTRA_STREAM));
	}
	/** Ringtone: the song's MediaStore uri becomes the default; a song without a MediaStore row fails. */
	@Test
	public void ringtone() {
		menu(0, R.string.dlg_ringtone2);
		assertEquals(activity.getString(R.string.dlg_ringtone_success), ShadowToast.getTextOfLatestToast());
		Uri u = ContentUris.withAppendedId(AUDIO, 1);
		// Type 1 is RingtoneManager.TYPE_RINGTONE; the default becomes the MediaStore uri of song
		// 1.
		assertEquals(u, RingtoneManager.getActualDefaultRingtoneUri(activity, 1));
		activity.getContentResolver().delete(AUDIO, "_id=2", null);
		// Beta stays in the library but has lost its MediaStore row, so setting it fails and the
		// default stays song 1's uri.
		menu(1, R.string.dlg_ringtone2);
		assertEquals(activity.getString(R.string.dlg_ringtone_failed), ShadowToast.getTextOfLatestToast());
		assertEquals(u, RingtoneManager.getActualDefaultRingtoneUri(activity, 1));
	}
	void artwork(int row) {
		menu(0, R.string.dlg_manage_artwork);
		// Always opens the picker from row 0's menu. Picker row 0 starts a web image search, row 1
		// a gallery pick and row 2 a reset.
		clickRow((ListView) dialog(ArtworkPickerDialog.class).findViewById(R.id.music_add_listview), row);
	}
	String web() {
		artwork(0);
		Intent i = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}
	int art() {
		ImageView v = list.getAdapter().getView(0, null, list).findViewById(R.id.music_item_image);
		// Width of row 0's bitmap, which tells the picked 7-pixel-wide image apart from what was
		// shown before.
		return ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth();
	}
	/** Artwork: web search for album and artist; a gallery pick becomes the row's art; reset drops it. */
	@Test
	public void artwork() throws Exception {
		// The query is the album and then the artist, joined by +.
		assertEquals("https://www.google.com/search?tbm=isch&q=First+Ann", web());
		artwork(1);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(10, pick.requestCode);
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File img = new File(root, "art.png");
		// A 7 by 5 RGB PNG is written and registered in MediaStore's images table, so the picked
		// uri resolves to its path.
		ImageIO.write(new BufferedImage(7, 5, 1), "png", img);
		ContentValues cv = new ContentValues();
		cv.put("_data", img.getPath());
		Uri u = activity.getContentResolver().insert(Uri.parse("content://media/external/images/media"), cv);
		int before = art();
		// Delivering the gallery result for request 10 sets the row's art to the image and stores
		// its path on the song.
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(u));
		assertEquals(7, art());
		assertEquals(img.getPath(), song(0).getArtPath());
		artwork(2);
		assertEquals(before, art());
		assertNull(song(0).getArtPath());
	}
	/** In the CN locale the web search goes to CnArtworkSource's address. */
	@Test
	@Config(qualifiers = "zh-rCN")
	public void cnSearch() {
		// With the zh-rCN qualifier, the search goes to another image search address, with the
		// query in the word parameter.
		assertEquals("https://image.baidu.com/search/index?tn=baiduimage&word=First+Ann", web());
	}
}
