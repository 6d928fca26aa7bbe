/*
 * Lists the songs of the dialog's play queue, showing title, artist, formatted duration and a menu
 * button for each row. The song list is taken from the queue at construction and again on refresh.
 * The row at the queue's current index is tinted.
 */
package com.prisario.music.activity.library;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.lb.library.LogUtil;
import com.lb.library.TimeUtil;
import com.zatik.musicplayer.R;

import java.util.ArrayList;

final class PlayingListAdapter extends BaseAdapter
{
	/**
	 * Read from fragment.queue only in the constructor and in refresh.
	 */
	private ArrayList songs;
	private int selectedColor, normalColor;
	final PlayingListDialog fragment;

	public PlayingListAdapter(PlayingListDialog dialogfragment)
	{
		super();
		// background of the row that is playing now
		selectedColor = 0x403da6f9;
		normalColor = Color.TRANSPARENT;
		fragment = dialogfragment;
		songs = fragment.queue.getMusicList();
	}

	private Music getSong(int i)
	{
		return (Music)songs.get(i);
	}

	/**
	 * Call this after the queue changes so that getCount and getView use the queue's current list.
	 */
	public void refresh()
	{
		songs = fragment.queue.getMusicList();
		notifyDataSetChanged();
	}

	public int getCount()
	{
		return songs == null ? 0 : songs.size();
	}

	public Object getItem(int i)
	{
		return getSong(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		PlayingHolder holder;
		if (view == null)
		{
			view = fragment.inflater.inflate(R.layout.music_play_fragment_list_item, null);
			holder = new PlayingHolder(this);
			holder.titleView = (TextView)view.findViewById(R.id.music_item_title);
			holder.extraView = (TextView)view.findViewById(R.id.music_item_extra);
			holder.timeView = (TextView)view.findViewById(R.id.music_item_time);
			holder.menuView = view.findViewById(R.id.music_item_menu);
			view.setTag(holder);
		} else
		{
			holder = (PlayingHolder)view.getTag();
		}
		// Both branches set a colour because a recycled row may still carry the highlight of the
		// row it showed before.
		if (fragment.queue.getCurrentIndex() == i)
		{
			view.setBackgroundColor(selectedColor);
		} else
		{
			view.setBackgroundColor(normalColor);
		}
		Music music = getSong(i);
		LogUtil.log("music:" + music.getTitle() + " duration:" + music.getDuration() + " text:" + TimeUtil.formatDuration(music.getDuration()));
		holder.titleView.setText(music.getTitle());
		holder.extraView.setText(music.getArtist());
		holder.timeView.setText(TimeUtil.formatDuration(music.getDuration()));
		// A new listener is attached on every bind, since the holder's menu view is reused for
		// other songs.
		holder.menuView.setOnClickListener(new PlayingMenuListener(this, music));
		return view;
	}
}
