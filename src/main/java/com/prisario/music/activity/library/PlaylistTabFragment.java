/*
 * loadItems builds items, and the inner adapter reads that list by position, so a row index in
 * onItemClick picks the same set the row shows. Music-list and playlist events rebuild the list
 * and redraw it. A tapped row opens a SongListFragment through MainActivity.showFragment, with the
 * row's set as its "set" argument. Each row's menu button carries its set in its tag, and the
 * shared onClick tells it apart from the create button by view id.
 */
package com.prisario.music.activity.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.MusicSetMenu;
import com.prisario.music.model.image.AlbumArt;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Second page of the main pager: the recently played set, then the playlists with favourites
 * first, and a button that creates a playlist.
 */
public final class PlaylistTabFragment extends BaseFragment
	implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{
	private LayoutInflater inflater;
	/**
	 * Row 0 is always the recent-play set with id -2; the rows after it come from
	 * getPlaylists(true).
	 */
	private List items;
	private PlaylistAdapter adapter;
	/**
	 * The text after each row's song count, read once in onCreateView.
	 */
	private String countSuffix;

	public PlaylistTabFragment()
	{
	}

	private void loadItems()
	{
		items = new ArrayList();
		// Built on the spot with the current count from countOf(-2), so the count is refreshed on
		// each reload.
		items.add(new MusicSet(-2, getString(R.string.recent_play), MusicLibrary.getInstance().countOf(-2)));
		items.addAll(MusicLibrary.getInstance().getPlaylists(true));
	}

	@Override
	public void onMusicListChanged()
	{
		// Builds a new list; the adapter reads the items field on every call, so notifying it is
		// enough to show the new rows.
		loadItems();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onPlaylistChanged()
	{
		// A playlist change reloads the same list, since both the playlists and their counts are
		// shown here.
		onMusicListChanged();
	}

	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		inflater = layoutinflater;
		countSuffix = getString(R.string.des_all_music);
		View view = layoutinflater.inflate(R.layout.main_fragment_main_playlist, null);
		ListView listview = (ListView)view.findViewById(R.id.playlist_list);
		// Must run before the adapter is set, because getCount reads items.size().
		loadItems();
		adapter = new PlaylistAdapter();
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(this);
		view.findViewById(R.id.playlist_create).setOnClickListener(this);
		return view;
	}

	/**
	 * The create button, or a row's menu button (its tag is the row's set).
	 */
	public void onClick(View view)
	{
		if (view.getId() == R.id.playlist_create)
		{
			// Shown in the child fragment manager, so the dialog belongs to this page.
			NewPlaylistDialog.newInstance(null, null, 0).show(getChildFragmentManager(), null);
		} else
		{
			// The tag was set to the row's set in getView.
			new MusicSetMenu(activity, (MusicSet)view.getTag()).showMenu(view);
		}
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		SongListFragment fragment = new SongListFragment();
		Bundle bundle = new Bundle();
		// Passes the tapped row's set, so row 0 opens the recent-play set with id -2.
		bundle.putSerializable("set", (MusicSet)items.get(i));
		fragment.setArguments(bundle);
		((MainActivity)activity).showFragment(fragment);
	}

	/**
	 * Rows of items; favourites (id 1) show a fixed icon, the others their playlist art.
	 */
	private final class PlaylistAdapter extends BaseAdapter
	{
		public int getCount()
		{
			return items.size();
		}

		public Object getItem(int i)
		{
			return items.get(i);
		}

		public long getItemId(int i)
		{
			// The position is used as the id, so ids are not stable across reloads.
			return i;
		}

		public View getView(int i, View view, ViewGroup viewgroup)
		{
			// A recycled row is reused as is; its children are found again on each call because no
			// holder is kept.
			if (view == null)
			{
				view = inflater.inflate(R.layout.main_fragment_artist_list_item, null);
			}
			MusicSet set = (MusicSet)items.get(i);
			ImageView image = (ImageView)view.findViewById(R.id.music_item_image);
			// Favourites (id 1) always get the fixed icon. For other sets, getDefaultCover gives
			// the fallback; for the recent-play row (-2) this is main_list_simple.
			if (set.getId() == 1)
			{
				image.setImageResource(R.drawable.list_fravourite_icon);
			} else
			{
				AlbumArt.showPlaylistArt(image, set, MusicSet.getDefaultCover(set.getId()));
			}
			((TextView)view.findViewById(R.id.music_item_title)).setText(set.getName());
			((TextView)view.findViewById(R.id.music_item_extra)).setText(set.getSongCount() + " " + countSuffix);
			View menu = view.findViewById(R.id.music_item_menu);
			// Rebound on every call, because a recycled row would otherwise keep its old set.
			menu.setTag(set);
			menu.setOnClickListener(PlaylistTabFragment.this);
			return view;
		}
	}
}
