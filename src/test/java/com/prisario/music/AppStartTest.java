/*
 * Checks that a first launch loads the songs already in MediaStore and shows their totals on the
 * main page's media tab, each in parentheses.
 */
package com.prisario.music;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.prisario.music.activity.MainActivity;
import com.zatik.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.setUp();
		// Three songs give 2 albums (First, Second), 2 artists (Ann, Bob), 2 folders (Rock, Jazz)
		// and 2 genres, so only the song count reads (3).
		TestSupport.addSong(1, "Rock/a.mp3", "Alpha", "Ann", "First", "Rock", 200000);
		TestSupport.addSong(2, "Rock/b.mp3", "Beta", "Bob", "First", "Rock", 200000);
		TestSupport.addSong(3, "Jazz/c.mp3", "Gamma", "Bob", "Second", "Jazz", 200000);
	}

	/** The app fills its empty library from MediaStore on start and the media tab counts it. */
	@Test
	public void startShowsMediaCounts() {
		// setup() takes the activity through create, start and resume, so the counts are on screen
		// when they are read.
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("(3)", TestSupport.text(activity.getWindow().getDecorView(), R.id.main_fragment_local_count));
		assertEquals("(2)", TestSupport.text(activity.getWindow().getDecorView(), R.id.main_fragment_album_count));
		assertEquals("(2)", TestSupport.text(activity.getWindow().getDecorView(), R.id.main_fragment_artist_count));
		assertEquals("(2)", TestSupport.text(activity.getWindow().getDecorView(), R.id.main_fragment_folder_count));
		assertEquals("(2)", TestSupport.text(activity.getWindow().getDecorView(), R.id.main_fragment_genre_count));
	}
}
