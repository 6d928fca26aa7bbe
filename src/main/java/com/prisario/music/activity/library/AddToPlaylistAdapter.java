/*
 * Binds the fragment's musicList into checkbox rows for picking songs to add to a list. The
 * checked state of each row lives in the fragment's checkedStates array, indexed by position, and
 * AddToPlaylistCheckListener writes to it when a box is toggled. Songs found in existingMusic are
 * shown checked and disabled.
 */
package com.prisario.music.activity.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArt;
import com.zatik.musicplayer.R;

final class AddToPlaylistAdapter extends BaseAdapter
{
	public int selectedPosition;
	final AddMusicFragment fragment;

	AddToPlaylistAdapter(AddMusicFragment addmusicfragment)
	{
		super();
		selectedPosition = -1;
		fragment = addmusicfragment;
	}

	private Music getSong(int i)
	{
		// Position i indexes musicList directly, so callers must pass a position below getCount.
		return (Music)fragment.musicList.get(i);
	}

	public int getCount()
	{
		// A null musicList counts as an empty list rather than throwing.
		return fragment.musicList == null ? 0 : fragment.musicList.size();
	}

	public Object getItem(int i)
	{
		return getSong(i);
	}

	public long getItemId(int i)
	{
		// The row id is simply the position.
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		AddMusicHolder holder;
		if (view == null)
		{
			// A row is inflated only when no recycled view is offered; the holder kept in the tag
			// spares later findViewById lookups.
			view = fragment.inflater.inflate(R.layout.main_fragment_music_add_tolist_item, null);
			holder = new AddMusicHolder(this);
			holder.coverView = (ImageView)view.findViewById(R.id.music_item_image);
			holder.checkBox = (CheckBox)view.findViewById(R.id.music_item_checkbox);
			holder.titleView = (TextView)view.findViewById(R.id.music_item_title);
			holder.extraView = (TextView)view.findViewById(R.id.music_item_extra);
			view.setTag(holder);
		} else
		{
			holder = (AddMusicHolder)view.getTag();
		}
		Music music = getSong(i);
		AlbumArt.showAlbumArt(holder.coverView, music);
		holder.titleView.setText(music.getTitle());
		holder.extraView.setText(music.getArtist());
		// The listener is cleared before setChecked so that binding a recycled row does not fire
		// the previous row's listener and overwrite checkedStates at the old position.
		holder.checkBox.setOnCheckedChangeListener(null);
		// songs already in the list cannot be checked again
		if (!fragment.existingMusic.contains(music))
		{
			holder.checkBox.setEnabled(true);
			// Restores the stored state, because a recycled checkbox still shows the last row
			// bound to it.
			holder.checkBox.setChecked(fragment.checkedStates[i]);
			holder.checkBox.setOnCheckedChangeListener(new AddToPlaylistCheckListener(this, i));
		} else
		{
			holder.checkBox.setEnabled(false);
			holder.checkBox.setChecked(true);
		}
		return view;
	}
}
