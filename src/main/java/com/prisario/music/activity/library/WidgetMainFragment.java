/*
 * First screen of widget setup. It has four shortcut buttons, each of which opens a
 * WidgetDataFragment through WidgetSelectActivity with target 0 to 3 for tracks, artists, albums
 * and playlists.
 */
package com.prisario.music.activity.library;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.WidgetSelectActivity;
import com.zatik.musicplayer.R;

public final class WidgetMainFragment extends Fragment
	implements android.view.View.OnClickListener
{
	private TextView trackView;
	private TextView artistView;
	private TextView albumView;
	private TextView playlistView;
	/**
	 * Cached from getActivity in onCreateView for use in onClick; the cast fails if the host is
	 * not a WidgetSelectActivity.
	 */
	private WidgetSelectActivity activity;

	public WidgetMainFragment()
	{
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		// These target numbers must match the branches in WidgetDataFragment.onCreateView.
		case R.id.shortcut_track:
			activity.showFragment(WidgetDataFragment.newInstance(0));
			break;

		case R.id.shortcut_artist:
			activity.showFragment(WidgetDataFragment.newInstance(1));
			break;

		case R.id.shortcut_album:
			activity.showFragment(WidgetDataFragment.newInstance(2));
			break;

		case R.id.shortcut_playlist:
			activity.showFragment(WidgetDataFragment.newInstance(3));
			break;
		}
	}

	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		activity = (WidgetSelectActivity)getActivity();
		// Inflated with a null parent, so layout parameters on the root element are not applied.
		View view = layoutinflater.inflate(R.layout.fragment_widget_main_dialog, null);
		trackView = (TextView)view.findViewById(R.id.shortcut_track);
		artistView = (TextView)view.findViewById(R.id.shortcut_artist);
		albumView = (TextView)view.findViewById(R.id.shortcut_album);
		playlistView = (TextView)view.findViewById(R.id.shortcut_playlist);
		// All four buttons share this fragment as their listener, and onClick tells them apart by
		// view id.
		trackView.setOnClickListener(this);
		artistView.setOnClickListener(this);
		albumView.setOnClickListener(this);
		playlistView.setOnClickListener(this);
		return view;
	}
}
