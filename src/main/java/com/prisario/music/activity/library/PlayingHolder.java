/*
 * Holds the views of one row of the play-queue list so PlayingListAdapter can reuse them without
 * repeated lookups.
 */
package com.prisario.music.activity.library;

import android.view.View;
import android.widget.TextView;

final class PlayingHolder
{
	TextView titleView;
	TextView extraView;
	TextView timeView;
	View menuView;
	final PlayingListAdapter adapter;

	PlayingHolder(PlayingListAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
