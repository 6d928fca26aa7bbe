package com.prisario.music.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lb.library.DensityUtil;
import com.prisario.music.preference.AppSettings;
import com.zatik.musicplayer.R;

/**
 * Popup with the three sort orders. Row i is sort order i (0 title, 1 artist, 2 album); a picked
 * row is stored in AppSettings, then the listener is told.
 */
public final class SortMenu
{
	private static final int[] ROWS = {R.string.sort_by_title, R.string.sort_by_artist, R.string.sort_by_album};

	public static void show(Activity activity, View anchor, final SortListener listener)
	{
		LayoutInflater inflater = LayoutInflater.from(activity);
		ListView listView = (ListView) inflater.inflate(R.layout.popupwindow_list, null);
		listView.setAdapter(new RowAdapter(inflater));
		// The popup width comes from the longest label, measured in a sample row.
		String longest = "";
		for (int i = 0; i < ROWS.length; i++) {
			String string = activity.getString(ROWS[i]);
			if (longest.length() < string.length()) {
				longest = string;
			}
		}
		TextView textView = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
		textView.setText(longest);
		textView.measure(0, 0);
		int width = DensityUtil.dp2px(activity, 20.0f) + textView.getMeasuredWidth();
		int height = textView.getMeasuredHeight() * ROWS.length + (ROWS.length - 1);
		final PopupWindow popupWindow = new PopupWindow(listView, width, height, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(-1));
		popupWindow.setOutsideTouchable(true);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				AppSettings.getInstance().setSortOrder(i);
				popupWindow.dismiss();
				listener.onSortChanged();
			}
		});
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		// Gravity 51 is TOP|LEFT: right edge 8dp inside the anchor's right edge, top just below it.
		popupWindow.showAtLocation(listView, 51, location[0] + anchor.getWidth() - width - DensityUtil.dp2px(activity, 8.0f), location[1] + anchor.getHeight());
	}

	/**
	 * Rows are the ROWS labels; each row's TextView takes its string id as view id.
	 */
	private static final class RowAdapter extends BaseAdapter
	{
		private final LayoutInflater inflater;

		RowAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
		}

		public int getCount() {
			return ROWS.length;
		}

		public Object getItem(int i) {
			return Integer.valueOf(ROWS[i]);
		}

		public long getItemId(int i) {
			return (long) i;
		}

		public View getView(int i, View view, ViewGroup viewGroup) {
			TextView textView = (TextView) view;
			if (textView == null) {
				textView = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
			}
			textView.setText(ROWS[i]);
			textView.setId(ROWS[i]);
			return textView;
		}
	}
}
