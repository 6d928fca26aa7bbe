/*
 * Caches the cover, title and extra views of one widget-selection row so WidgetDataAdapter can
 * rebind recycled rows.
 */
package com.prisario.music.activity.library;

import android.widget.ImageView;
import android.widget.TextView;

final class WidgetDataHolder
{
	ImageView coverView;
	TextView titleView;
	TextView extraView;
	final WidgetDataAdapter adapter;

	WidgetDataHolder(WidgetDataAdapter widgetdataadapter)
	{
		super();
		adapter = widgetdataadapter;
	}
}
