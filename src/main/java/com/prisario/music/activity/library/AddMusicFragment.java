package com.prisario.music.activity.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds songs to the playlist passed as "set": every song is listed with a checkbox, songs already
 * in the playlist can't be checked, and OK adds the checked ones.
 */
public final class AddMusicFragment extends BaseFragment
	implements android.view.View.OnClickListener
{
	List musicList;
	List existingMusic;
	boolean[] checkedStates;
	LayoutInflater inflater;
	private MusicSet set;
	private TextView countView;

	public AddMusicFragment()
	{
	}

	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		inflater = layoutinflater;
		set = (MusicSet)getArguments().getSerializable("set");
		musicList = MusicLibrary.getInstance().getAllMusic();
		existingMusic = MusicLibrary.getInstance().getMusicList(set);
		// one state per row of musicList
		checkedStates = new boolean[musicList.size()];
		View view = layoutinflater.inflate(R.layout.fragment_music_add, null);
		((TextView)view.findViewById(R.id.main_info_title)).setText(set.getName());
		countView = (TextView)view.findViewById(R.id.add_music_count);
		ListView listview = (ListView)view.findViewById(R.id.add_music_list);
		listview.setAdapter(new AddToPlaylistAdapter(this));
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		view.findViewById(R.id.add_music_ok).setOnClickListener(this);
		updateSelectState();
		return view;
	}

	/**
	 * Shows how many songs are checked.
	 */
	void updateSelectState()
	{
		int count = 0;
		for (int i = 0; i < checkedStates.length; i++)
		{
			if (checkedStates[i])
			{
				count++;
			}
		}
		countView.setText(getString(R.string.add_music_selected, count));
	}

	/**
	 * OK adds the checked songs to the playlist; both buttons then leave the page.
	 */
	public void onClick(View view)
	{
		if (view.getId() == R.id.add_music_ok)
		{
			ArrayList checked = new ArrayList();
			for (int i = 0; i < checkedStates.length; i++)
			{
				if (checkedStates[i])
				{
					checked.add(musicList.get(i));
				}
			}
			MusicLibrary.getInstance().addToPlaylist(checked, set.getId());
			MusicPlayService.notifyDataChanged(activity);
		}
		((MainActivity)activity).goBack();
	}
}
