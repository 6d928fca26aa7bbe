package com.prisario.music.menu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lb.library.DensityUtil;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.dialog.AddToPlaylistDialog;
import com.prisario.music.dialog.NewPlaylistDialog;
import com.prisario.music.entity.MusicSet;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Popup menu for one set: add its songs to a playlist and, for a playlist (id > 0), rename it.
 * Each row's view id is the string resource it shows, and onItemClick switches on it.
 */
public final class MusicSetMenu implements AdapterView.OnItemClickListener {
    private BaseActivity activity;
    private MusicSet set;
    private PopupWindow popupWindow;

    public MusicSetMenu(BaseActivity baseActivity, MusicSet musicSet) {
        this.activity = baseActivity;
        this.set = musicSet;
    }

    public final void showMenu(View view) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(R.string.add_to_list));
        if (this.set.getId() > 0) {
            arrayList.add(Integer.valueOf(R.string.list_rename));
        }
        this.popupWindow = showPopup(this.activity, view, arrayList, this);
    }

    /**
     * Shows a popup list of string ids below the anchor, as wide as the longest label; SortMenu uses
     * it too.
     */
    public static PopupWindow showPopup(Activity activity, View view, List arrayList, AdapterView.OnItemClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        ListView listView = (ListView) inflater.inflate(R.layout.popupwindow_list, null);
        listView.setAdapter(new RowAdapter(arrayList, inflater));
        listView.setOnItemClickListener(listener);
        // The popup width comes from the longest label, measured in a sample row.
        String longest = "";
        for (int i = 0; i < arrayList.size(); i++) {
            String label = activity.getString(((Integer) arrayList.get(i)).intValue());
            if (longest.length() < label.length()) {
                longest = label;
            }
        }
        TextView textView = (TextView) inflater.inflate(R.layout.popupwindow_list_item, null);
        textView.setText(longest);
        textView.measure(0, 0);
        int width = DensityUtil.dp2px(activity, 20.0f) + textView.getMeasuredWidth();
        int measuredHeight = (textView.getMeasuredHeight() * arrayList.size()) + (arrayList.size() - 1);
        PopupWindow popupWindow = new PopupWindow(listView, width, measuredHeight, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Right edge 8dp inside the anchor's right edge, top just below it.
        popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, (location[0] + view.getWidth()) - width - DensityUtil.dp2px(activity, 8.0f), location[1] + view.getHeight());
        return popupWindow;
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        this.popupWindow.dismiss();
        switch (view.getId()) {
            case R.string.add_to_list:
                AddToPlaylistDialog.newInstanceForSet(this.set).show(this.activity.getSupportFragmentManager(), null);
                return;
            case R.string.list_rename:
                NewPlaylistDialog.newInstance(this.set, null, 1).show(this.activity.getSupportFragmentManager(), null);
                return;
            default:
                return;
        }
    }

    /**
     * Rows are string resource ids; each row's TextView takes that id as its view id.
     */
    private static final class RowAdapter extends BaseAdapter {
        private List items;
        private LayoutInflater inflater;

        RowAdapter(List list, LayoutInflater layoutInflater) {
            this.items = list;
            this.inflater = layoutInflater;
        }

        public final int getCount() {
            return this.items.size();
        }

        public final Object getItem(int i) {
            return this.items.get(i);
        }

        public final long getItemId(int i) {
            return i;
        }

        public final View getView(int i, View view, ViewGroup viewGroup) {
            TextView textView = (TextView) view;
            if (textView == null) {
                textView = (TextView) this.inflater.inflate(R.layout.popupwindow_list_item, null);
            }
            int id = ((Integer) this.items.get(i)).intValue();
            textView.setText(id);
            textView.setId(id);
            return textView;
        }
    }
}
