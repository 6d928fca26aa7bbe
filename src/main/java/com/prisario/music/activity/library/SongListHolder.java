package com.prisario.music.activity.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a song list row's child views in the view tag, so recycled rows skip findViewById.
 */
final class SongListHolder
{
	ImageView image;
	View menu;
	View dragImage;
	TextView title;
	TextView extra;
	final SongListAdapter adapter;

	SongListHolder(SongListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
