/*
 * Shows SearchFragment's displayList as rows with cover, title, artist and a menu button. The
 * fragment fills and filters that list, and this adapter only reads it.
 */
package com.prisario.music.activity.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArt;
import com.zatik.musicplayer.R;

final class SearchAdapter extends BaseAdapter
{
	final SearchFragment fragment;

	SearchAdapter(SearchFragment searchfragment)
	{
		super();
		fragment = searchfragment;
	}

	public int getCount()
	{
		// A null displayList counts as empty.
		return fragment.displayList == null ? 0 : fragment.displayList.size();
	}

	public Music getSong(int i)
	{
		// Public so the fragment can map a clicked position to its song.
		return (Music)fragment.displayList.get(i);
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
		SearchHolder holder;
		if (view == null)
		{
			view = fragment.inflater.inflate(R.layout.main_fragment_localmusic_list_item, null);
			holder = new SearchHolder(this);
			holder.coverView = (ImageView)view.findViewById(R.id.music_item_image);
			holder.menuView = view.findViewById(R.id.music_item_menu);
			holder.titleView = (TextView)view.findViewById(R.id.music_item_title);
			holder.extraView = (TextView)view.findViewById(R.id.music_item_extra);
			view.setTag(holder);
		} else
		{
			holder = (SearchHolder)view.getTag();
		}
		Music music = getSong(i);
		AlbumArt.showAlbumArt(holder.coverView, music);
		holder.titleView.setText(music.getTitle());
		holder.extraView.setText(music.getArtist());
		// The menu listener is replaced on every bind, because a recycled row's holder would
		// otherwise keep the listener of the song it showed before.
		holder.menuView.setOnClickListener(new SearchMenuListener(this, music));
		return view;
	}
}
