package com.prisario.music.activity.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaylistChangeListener;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.MusicPlayService;
import com.zatik.musicplayer.R;

/**
 * The play queue in a dialog: a row plays that song, the save button stores the queue as a new
 * playlist. It stays registered as a listener while its view exists, so the rows follow the queue.
 */
public final class PlayingListDialog extends BaseDialogFragment
	implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener, PlaylistChangeListener
{
	PlayQueue queue;
	LayoutInflater inflater;
	private PlayingListAdapter adapter;

	public PlayingListDialog()
	{
	}

	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		inflater = layoutinflater;
		// The adapter reads the queue, so it is set first.
		queue = getPlayState();
		View view = layoutinflater.inflate(R.layout.dialog_playing_list, null);
		ListView listview = (ListView)view.findViewById(R.id.playing_list);
		adapter = new PlayingListAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
		((MyApplication)activity.getApplication()).listeners.add(this);
		return view;
	}

	public void onDestroyView()
	{
		((MyApplication)activity.getApplication()).listeners.remove(this);
		super.onDestroyView();
	}

	public void onClick(View view)
	{
		NewPlaylistDialog.newInstance(null, null, 2).show(getFragmentManager(), null);
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		queue.setCurrentIndex(i);
		MusicPlayService.sendAction(activity, "music_action_play");
	}

	public void onMusicListChanged() {}

	public void onPlaylistChanged() {}

	public void onQueueChanged()
	{
		adapter.refresh();
	}

	public void onMusicChanged(Music music)
	{
		adapter.refresh();
	}

	public void onLibraryChanged() {}

	public void onArtworkChanged() {}

	public void onPlayStateChanged(boolean playing) {}

	public void onProgressChanged(int progress) {}
}
