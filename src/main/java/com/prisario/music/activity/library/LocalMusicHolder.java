package com.prisario.music.activity.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a song row's child views in the view tag, so recycled rows skip findViewById.
 */
final class LocalMusicHolder
{
	ImageView image;
	View menu;
	TextView title;
	TextView extra;
	final LocalMusicAdapter adapter;

	LocalMusicHolder(LocalMusicAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
