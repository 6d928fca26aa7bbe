package com.prisario.music.activity.library;

import android.widget.ListView;

import com.zatik.musicplayer.R;

/**
 * Scrolls the song list to the row of the playing song; a song not in the list leaves it where
 * it is.
 */
final class ScrollRunnable
	implements Runnable
{
	final SongListFragment fragment;

	ScrollRunnable(SongListFragment songlistfragment)
	{
		super();
		fragment = songlistfragment;
	}

	public void run()
	{
		int index = fragment.songs.indexOf(fragment.activity.getPlayState().getCurrentMusic());
		if (index >= 0)
		{
			((ListView)fragment.getView().findViewById(R.id.music_list)).setSelection(index);
		}
	}
}
