/*
 * Binds a SongListFragment's songs to rows that can be dragged, reading its songs, inflater, set,
 * colors and isCurrentSet flag directly. The drag image is shown only for sets with a positive id,
 * the same test the fragment uses to enable dragging. The row at selectedPosition is highlighted
 * only while this set is the current one.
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

final class SongListAdapter extends BaseAdapter {
    final SongListFragment fragment;
    /**
     * The highlighted position, set through the fragment's highlightDragHandle; -1 marks no row.
     */
    public int selectedPosition = -1;

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    SongListAdapter(final SongListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final Music getSong(int position) {
        // Reads the fragment's list at call time, so it sees the order left by a drop or a sort.
        return (Music) this.fragment.songs.get(position);
    }

    public final int getCount() {
        return fragment.songs != null ? fragment.songs.size() : 0;
    }

    public final Object getItem(int i) {
        return this.getSong(i);
    }

    public final long getItemId(int i) {
        // Ids are positions, so a drag move changes which song an id refers to.
        return i;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        SongListHolder musicHolder;
        if (view == null) {
            // Only new rows are inflated; recycled rows reuse the SongListHolder from their tag.
            view = this.fragment.inflater.inflate(R.layout.main_fragment_music_item, null);
            musicHolder = new SongListHolder(this);
            musicHolder.image = (ImageView) view.findViewById(R.id.music_item_image);
            musicHolder.menu = view.findViewById(R.id.music_item_menu);
            musicHolder.dragImage = view.findViewById(R.id.music_item_drag_image);
            musicHolder.title = (TextView) view.findViewById(R.id.music_item_title);
            musicHolder.extra = (TextView) view.findViewById(R.id.music_item_extra);
            view.setTag(musicHolder);
        } else {
            musicHolder = (SongListHolder) view.getTag();
        }

        Music song = this.getSong(position);
        // This is set on every bind, so a recycled row follows the kind of the set.
        musicHolder.dragImage.setVisibility(this.fragment.set.getId() > 0 ? View.VISIBLE : View.GONE);
        AlbumArt.showAlbumArt(musicHolder.image, song);
        musicHolder.title.setText(song.getTitle());
        musicHolder.extra.setText(song.getDescription());
        // The background is applied in both cases on every bind, so no recycled row keeps a stale
        // highlight. For example, with selectedPosition 4 and isCurrentSet false, no row is
        // colored.
        view.setBackgroundColor(this.fragment.isCurrentSet && this.selectedPosition == position ? this.fragment.selectedColor : this.fragment.normalColor);
        // A listener is created on every bind, so the menu opens for the song this row now shows.
        musicHolder.menu.setOnClickListener(new SongListMenuListener(this, song));
        return view;
    }
}
