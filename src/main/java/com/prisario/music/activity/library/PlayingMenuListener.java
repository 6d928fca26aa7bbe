/*
 * Opens the playlist song menu for the song bound to a queue row, anchored to the clicked menu
 * view and hosted by the dialog's activity cast to BaseActivity.
 */
package com.prisario.music.activity.library;

import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.dialog.PlaylistMusicMenu;
import com.prisario.music.entity.Music;

final class PlayingMenuListener
	implements android.view.View.OnClickListener
{
	final PlayingListAdapter adapter;
	private final Music song;

	PlayingMenuListener(PlayingListAdapter adapter, Music music)
	{
		super();
		this.adapter = adapter;
		this.song = music;
	}

	public void onClick(View view)
	{
		(new PlaylistMusicMenu((BaseActivity)adapter.fragment.activity, song)).showMenu(view);
	}
}
