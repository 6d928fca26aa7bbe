/*
 * Back button handler for WidgetDataFragment: it returns through the hosting activity, cast to
 * WidgetSelectActivity.
 */
package com.prisario.music.activity.library;

import android.view.View;

import com.prisario.music.activity.WidgetSelectActivity;

final class BackClickListener
	implements android.view.View.OnClickListener
{
	final WidgetDataFragment fragment;

	BackClickListener(WidgetDataFragment widgetdatafragment)
	{
		super();
		fragment = widgetdatafragment;
	}

	public void onClick(View view)
	{
		((WidgetSelectActivity)fragment.activity).goBack();
	}
}
