/*
 * Called by SortMenu after the sort order changes. It reloads the fragment's items from
 * MusicLibrary, redraws the list and tells the play service that the list changed.
 */
package com.prisario.music.activity.library;

import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortListener;

final class MusicSetSortListener
	implements SortListener
{
	final MusicSetFragment fragment;

	MusicSetSortListener(MusicSetFragment musicsetfragment)
	{
		super();
		fragment = musicsetfragment;
	}

	@Override
	public void onSortChanged()
	{
		fragment.items = MusicLibrary.getInstance().getMusicList(fragment.set);
		fragment.adapter.notifyDataSetChanged();
		MusicPlayService.notifyListChanged(fragment.activity);
	}
}
