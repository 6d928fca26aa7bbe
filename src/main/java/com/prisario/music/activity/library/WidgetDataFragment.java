/*
 * Second step of widget setup: the target number from newInstance picks what to list, going by the
 * titles set for it: 0 for all songs, 1 for artists, 2 for albums and 3 for playlists.
 * onCreateView loads items and defaultCover, which WidgetDataAdapter reads. A tap hands the chosen
 * song or set to WidgetSelectActivity.
 */
package com.prisario.music.activity.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.WidgetSelectActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;

import java.util.List;

public final class WidgetDataFragment extends BaseFragment
	implements android.widget.AdapterView.OnItemClickListener
{
	private TextView titleView;
	String countSuffix;
	private WidgetDataAdapter adapter;
	LayoutInflater inflater;
	List items;
	/**
	 * Stays 0 when there are no arguments, so the song list is shown.
	 */
	private int target;
	int defaultCover;

	public WidgetDataFragment()
	{
	}

	/**
	 * Use this factory rather than the constructor so the target survives in the arguments when
	 * the system recreates the fragment.
	 */
	public static WidgetDataFragment newInstance(int target)
	{
		WidgetDataFragment fragment = new WidgetDataFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("target", target);
		fragment.setArguments(bundle);
		return fragment;
	}

	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		inflater = layoutinflater;
		// Appended after each set's song count in the list rows.
		countSuffix = activity.getString(R.string.des_all_music);
		if (getArguments() != null)
		{
			target = getArguments().getInt("target");
		}
		View view = layoutinflater.inflate(R.layout.fragment_widget_data, null);
		titleView = (TextView)view.findViewById(R.id.main_title);
		// Any other target loads nothing: items stays null, and the title and defaultCover keep
		// their defaults.
		if (target == 0)
		{
			items = MusicLibrary.getInstance().getAllMusic();
			defaultCover = R.drawable.default_album_identify;
			titleView.setText(R.string.all_music);
		} else
		if (target == 1)
		{
			items = MusicLibrary.getInstance().getMusicSets(-4);
			titleView.setText(R.string.artist);
			defaultCover = R.drawable.main_artist_simple;
		} else
		if (target == 2)
		{
			items = MusicLibrary.getInstance().getMusicSets(-5);
			defaultCover = R.drawable.main_album_simple;
			titleView.setText(R.string.album);
		} else
		if (target == 3)
		{
			items = MusicLibrary.getInstance().getPlaylists(true);
			defaultCover = R.drawable.main_list_simple;
			titleView.setText(R.string.name_playlist);
		}
		ListView listview = (ListView)view.findViewById(R.id.widget_list);
		adapter = new WidgetDataAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		view.findViewById(R.id.main_back).setOnClickListener(new BackClickListener(this));
		return view;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// The item's type, not the target, decides which selection callback runs.
		Object obj = adapter.getItem(i);
		if (obj instanceof Music)
		{
			Music music = (Music)obj;
			((WidgetSelectActivity)activity).onMusicSelected(music);
		} else
		if (obj instanceof MusicSet)
		{
			MusicSet set = (MusicSet)obj;
			((WidgetSelectActivity)activity).onSetSelected(set);
		}
	}
}
