package com.prisario.music.activity.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a search result row's child views in the view tag, so recycled rows skip findViewById.
 */
final class SearchHolder
{
	ImageView coverView;
	View menuView;
	TextView titleView;
	TextView extraView;
	final SearchAdapter adapter;

	SearchHolder(SearchAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
