package com.prisario.music.view;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.prisario.music.menu.MusicSetMenu;
import com.prisario.music.preference.AppSettings;
import com.zatik.musicplayer.R;

import java.util.Arrays;

/**
 * Popup with the three sort orders. Row i is sort order i (0 title, 1 artist, 2 album); a picked
 * row is stored in AppSettings, then the listener is told.
 */
public final class SortMenu implements AdapterView.OnItemClickListener
{
	private final SortListener listener;
	private PopupWindow popupWindow;

	private SortMenu(SortListener listener)
	{
		this.listener = listener;
	}

	public static void show(Activity activity, View anchor, SortListener listener)
	{
		SortMenu menu = new SortMenu(listener);
		menu.popupWindow = MusicSetMenu.showPopup(activity, anchor,
				Arrays.asList(R.string.sort_by_title, R.string.sort_by_artist, R.string.sort_by_album), menu);
	}

	public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
	{
		AppSettings.getInstance().setSortOrder(i);
		popupWindow.dismiss();
		listener.onSortChanged();
	}
}
