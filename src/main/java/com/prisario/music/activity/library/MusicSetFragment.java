/*
 * Shows the songs of one set along with a cover, a song count and play-random, add and sort
 * buttons. onCreateView reads the set from the arguments, fixes the cover size and loads items,
 * which LocalMusicAdapter reads through the fragment's package fields. onMusicListChanged and
 * MusicSetSortListener reload items and notify the adapter. isPlayingSet is computed when the view
 * is built and again on each list change, and it gates the highlight work in onMusicChanged.
 */
package com.prisario.music.activity.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.AddToPlaylistDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.model.image.AlbumArt;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortMenu;
import com.lb.library.DensityUtil;
import com.lb.library.LogUtil;
import com.lb.library.ScreenUtil;
import com.zatik.musicplayer.R;

import java.util.List;

/**
 * Songs of the MusicSet passed under "set". The row of the playing song is highlighted only while this
 * set is the one in the queue.
 */
public final class MusicSetFragment extends BaseFragment
	implements android.view.View.OnClickListener, android.widget.AdapterView.OnItemClickListener
{
	private MyApplication app;
	MusicSet set;
	LayoutInflater inflater;
	private ImageView albumView;
	List items;
	LocalMusicAdapter adapter;
	private ListView listView;
	private TextView countView;
	int selectedColor;
	int normalColor;
	/**
	 * True when set equals the queue's current set; recomputed in onCreateView and
	 * onMusicListChanged.
	 */
	boolean isPlayingSet;
	private ImageView modeView;
	/**
	 * Cover size in pixels, computed once in onCreateView and reused when the list changes.
	 */
	private int coverWidth;
	private int coverHeight;

	public MusicSetFragment()
	{
	}

	@Override
	public void onMusicListChanged()
	{
		items = MusicLibrary.getInstance().getMusicList(set);
		adapter.notifyDataSetChanged();
		// Recomputed because the queue may have switched to this set, or away from it, since the
		// view was built.
		isPlayingSet = set != null && set.equals(app.playController.getQueue().getMusicSet());
		countView.setText(items.size() + " " + getString(R.string.des_all_music));
		AlbumArt.showPlaylistArt(albumView, set, coverWidth, coverHeight, MusicSet.getDefaultCover(set.getId()));
	}

	@Override
	public void onMusicChanged(Music music)
	{
		if (isPlayingSet)
		{
			// indexOf returns -1 when the song is not in this set, and the range check below then
			// recolours no new row.
			int position = items.indexOf(music);
			int visibleChildCount = listView.getChildCount();
			// ListView holds child views only for visible rows, so an adapter position becomes a
			// child index by subtracting the first visible position. For example, selected 7 with
			// first visible 5 gives child 2.
			int oldIndex = adapter.selectedPosition - listView.getFirstVisiblePosition();
			// A row outside the visible range has no child view to recolour.
			if (oldIndex >= 0 && oldIndex < visibleChildCount)
			{
				listView.getChildAt(oldIndex).setBackgroundColor(normalColor);
			}
			int index = position - listView.getFirstVisiblePosition();
			if (index >= 0 && index < visibleChildCount)
			{
				listView.getChildAt(index).setBackgroundColor(selectedColor);
			}
			// Stored even when the position is -1 or off screen, so the next change knows which
			// row to clear.
			adapter.setSelectedPosition(position);
		}
	}

	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.main_info_back:
			((MainActivity)activity).goBack();
			break;

		case R.id.musicset_add:
			AddToPlaylistDialog.newInstanceForSet(set).show(getChildFragmentManager(), null);
			break;

		case R.id.musicset_mode:
			LogUtil.log("FragmentArtist", "isCurrList:" + isPlayingSet);
			if (!isPlayingSet || app.playController.isEmptyMode())
			{
				// When another set is queued or the queue is empty, start this one first so that
				// the random-next action below applies to it.
				MusicPlayService.play(activity, set, null);
			}
			MusicPlayService.sendAction(activity, "music_action_next_with_random");
			break;

		case R.id.musicset_sort:
			SortMenu.show(activity, view, new MusicSetSortListener(this));
			break;
		}
	}

	public android.view.View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
	{
		Bundle bundle1 = getArguments();
		if (bundle1 != null)
		{
			set = (MusicSet)bundle1.getSerializable("set");
		}
		inflater = layoutinflater;
		app = (MyApplication)activity.getApplication();
		isPlayingSet = set != null && set.equals(app.playController.getQueue().getMusicSet());
		// Colours are read once here; the transparent normal colour lets the list's own background
		// show through.
		selectedColor = getResources().getColor(R.color.music_list_item_selected);
		normalColor = Color.TRANSPARENT;
		View view = layoutinflater.inflate(R.layout.main_fragment_album_music, null);
		((TextView)view.findViewById(R.id.main_info_title)).setText(getString(MusicSet.getTitleResId(set.getId())));
		modeView = (ImageView)view.findViewById(R.id.musicset_mode);
		modeView.setOnClickListener(this);
		albumView = (ImageView)view.findViewById(R.id.musicset_album);
		// landscape: cover takes half the width and the height left above the list
		if (ScreenUtil.isLandscape(activity))
		{
			// For example, a 1920 x 1080 landscape screen gives a cover 960 pixels wide whose
			// height is 1080 minus 164 dp in pixels.
			coverWidth = ScreenUtil.getScreenWidth(activity) / 2;
			coverHeight = ScreenUtil.getScreenHeight(activity) - DensityUtil.dp2px(activity, 164F);
		} else
		{
			// Portrait uses the full width at 2:1; for example, 1080 wide gives 540 high.
			coverWidth = ScreenUtil.getScreenWidth(activity);
			coverHeight = coverWidth / 2;
		}
		AlbumArt.showPlaylistArt(albumView, set, coverWidth, coverHeight, MusicSet.getDefaultCover(set.getId()));
		view.findViewById(R.id.musicset_add).setOnClickListener(this);
		listView = (ListView)view.findViewById(R.id.music_list);
		// items must be loaded before the adapter is created and before the count text below reads
		// its size.
		items = MusicLibrary.getInstance().getMusicList(set);
		adapter = new LocalMusicAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		view.findViewById(R.id.main_info_back).setOnClickListener(this);
		((TextView)view.findViewById(R.id.musicset_name)).setText(set.getName());
		countView = (TextView)view.findViewById(R.id.musicset_count);
		countView.setText(items.size() + " " + getString(R.string.des_all_music));
		view.findViewById(R.id.musicset_sort).setOnClickListener(this);
		return view;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
	{
		// Passes the whole set together with the tapped song to the play service.
		MusicPlayService.play(activity, set, adapter.getSong(i));
	}
}
