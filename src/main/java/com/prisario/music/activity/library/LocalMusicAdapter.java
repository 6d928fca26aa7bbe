/*
 * Binds the songs held by a MusicSetFragment to list rows, reading its items, inflater, colors and
 * isPlayingSet flag directly. A row is highlighted only when the fragment reports its set as
 * playing and the row's position equals selectedPosition. Callers change that position through
 * setSelectedPosition.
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

/**
 * 本地音频
 */
final class LocalMusicAdapter extends BaseAdapter {
    final MusicSetFragment fragment;
    /**
     * The position of the highlighted song; the initial -1 matches no row, so nothing is
     * highlighted.
     */
    public int selectedPosition = -1;

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    LocalMusicAdapter(final MusicSetFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public final Music getSong(int position) {
        // The cast needs the fragment's list to hold Music entries.
        return (Music) this.fragment.items.get(position);
    }

    public final int getCount() {
        return fragment.items != null ? fragment.items.size() : 0;
    }

    public final Object getItem(int i) {
        return this.getSong(i);
    }

    public final long getItemId(int i) {
        return i;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        LocalMusicHolder musicHolder;
        if (view == null) {
            // Only new rows are inflated; recycled rows reuse the LocalMusicHolder from their tag.
            view = this.fragment.inflater.inflate(R.layout.main_fragment_localmusic_list_item, null);
            musicHolder = new LocalMusicHolder(this);
            musicHolder.image = (ImageView) view.findViewById(R.id.music_item_image);
            musicHolder.menu = view.findViewById(R.id.music_item_menu);
            musicHolder.title = (TextView) view.findViewById(R.id.music_item_title);
            musicHolder.extra = (TextView) view.findViewById(R.id.music_item_extra);
            view.setTag(musicHolder);
        } else {
            musicHolder = (LocalMusicHolder) view.getTag();
        }

        Music song = this.getSong(position);
        AlbumArt.showAlbumArt(musicHolder.image, song);
        musicHolder.title.setText(song.getTitle());
        musicHolder.extra.setText(song.getDescription());
        // The background is set on every bind in both cases, so a recycled row never keeps another
        // position's highlight. For example, with selectedPosition 3 while the set is playing,
        // only row 3 is colored.
        view.setBackgroundColor(this.fragment.isPlayingSet && this.selectedPosition == position ? this.fragment.selectedColor : this.fragment.normalColor);
        // A new listener on every bind makes the menu act on the song now shown in this row.
        musicHolder.menu.setOnClickListener(new LocalMusicMenuListener(this, song, musicHolder));
        return view;
    }
}
