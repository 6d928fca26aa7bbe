package com.prisario.music.activity.library;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a category row's child views in the view tag, so recycled rows skip findViewById.
 */
final class CategoryHolder
{
	ImageView image;
	View menu;
	TextView title;
	TextView titleDes;
	TextView extra;
	final CategoryAdapter adapter;

	CategoryHolder(CategoryAdapter adapter)
	{
		super();
		this.adapter = adapter;
	}
}
