package com.prisario.music.activity.library;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds an add-songs row's child views in the view tag, so recycled rows skip findViewById.
 */
final class AddMusicHolder
{
	ImageView coverView;
	CheckBox checkBox;
	TextView titleView;
	TextView extraView;
	final AddToPlaylistAdapter adapter;

	AddMusicHolder(AddToPlaylistAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
