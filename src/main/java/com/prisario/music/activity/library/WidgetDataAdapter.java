/*
 * Lists the fragment's items for widget selection. Depending on what WidgetDataFragment loaded,
 * they are either songs or sets. Each row is drawn according to the item's type, using the same
 * layout and holder.
 */
package com.prisario.music.activity.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArt;
import com.zatik.musicplayer.R;

final class WidgetDataAdapter extends BaseAdapter
{
	final WidgetDataFragment fragment;

	WidgetDataAdapter(WidgetDataFragment widgetdatafragment)
	{
		super();
		fragment = widgetdatafragment;
	}

	public int getCount()
	{
		// A null items list, as left by an unknown target, gives an empty list.
		return fragment.items != null ? fragment.items.size() : 0;
	}

	public Object getItem(int i)
	{
		return fragment.items.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		WidgetDataHolder holder;
		if (view == null)
		{
			view = fragment.inflater.inflate(R.layout.fragment_widget_list_item, null);
			holder = new WidgetDataHolder(this);
			holder.coverView = (ImageView)view.findViewById(R.id.music_item_image);
			holder.titleView = (TextView)view.findViewById(R.id.music_item_title);
			holder.extraView = (TextView)view.findViewById(R.id.music_item_extra);
			view.setTag(holder);
		} else
		{
			holder = (WidgetDataHolder)view.getTag();
		}
		Object obj = getItem(i);
		// An item of any other type leaves the reused row showing its previous content.
		if (obj instanceof Music)
		{
			Music music = (Music)obj;
			AlbumArt.showAlbumArt(holder.coverView, music);
			holder.titleView.setText(music.getTitle());
			holder.extraView.setText(music.getArtist());
		} else
		if (obj instanceof MusicSet)
		{
			MusicSet set = (MusicSet)obj;
			// A set with id 1 gets a fixed drawable instead of playlist art.
			if (set.getId() == 1)
			{
				holder.coverView.setImageResource(R.drawable.list_fravourite_icon);
			} else
			{
				// fragment.defaultCover is chosen per target in WidgetDataFragment.
				AlbumArt.showPlaylistArt(holder.coverView, set, fragment.defaultCover);
			}
			holder.titleView.setText(set.getName());
			// The suffix is appended with no space, so 12 songs give "12" followed directly by the
			// des_all_music string.
			holder.extraView.setText(set.getSongCount() + fragment.countSuffix);
		}
		return view;
	}
}
