/*
 * Turns the list of string resource ids built by PlaylistMusicMenu into popup rows, reusing a
 * recycled TextView when one is passed in. Each row's text and view id come from the same resource
 * id, which PlaylistMusicMenu.onItemClick then dispatches on.
 */
package com.prisario.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zatik.musicplayer.R;

import java.util.List;

final class PlaylistMusicMenuAdapter extends BaseAdapter {
    final PlaylistMusicMenu outer;
    private List items;
    private LayoutInflater inflater;

    public PlaylistMusicMenuAdapter(PlaylistMusicMenu playlistMusicMenu, List list, LayoutInflater layoutInflater) {
        outer = playlistMusicMenu;
        this.items = list;
        this.inflater = layoutInflater;
    }

    private Integer getItemAt(int i) {
        return (Integer) this.items.get(i);
    }

    public final int getCount() {
        // A null list yields an empty menu rather than an exception.
        return this.items == null ? 0 : this.items.size();
    }

    public final Object getItem(int i) {
        return getItemAt(i);
    }

    public final long getItemId(int i) {
        // The id is just the position; actions are keyed by the view id set in getView instead.
        return i;
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView = (TextView) view;
        if (textView == null) {
            textView = (TextView) this.inflater.inflate(R.layout.popupwindow_list_item, null);
        }
        textView.setText(getItemAt(i).intValue());
        // Sets the row's view id to its string resource id so PlaylistMusicMenu.onItemClick can
        // tell which action was tapped.
        textView.setId(getItemAt(i).intValue());
        return textView;
    }
}
