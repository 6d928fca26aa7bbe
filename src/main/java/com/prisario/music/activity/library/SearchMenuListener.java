/*
 * Opens the item menu for a search result, handing it the fragment's activity, its child fragment
 * manager, the song bound to the row and the fragment's local set.
 */
package com.prisario.music.activity.library;

import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.dialog.MusicItemMenu;
import com.prisario.music.entity.Music;

final class SearchMenuListener
	implements android.view.View.OnClickListener
{
	private final Music song;
	final SearchAdapter adapter;
	SearchMenuListener(SearchAdapter searchadapter, Music music)
	{
		super();
		adapter = searchadapter;
		this.song = music;
	}

	public void onClick(View view)
	{
		(new MusicItemMenu((BaseActivity)adapter.fragment.activity, adapter.fragment.getChildFragmentManager(), song, adapter.fragment.set)).showMenu(view);
	}
}
