/*
 * Binds the MusicSet list held by a CategoryFragment to list rows, reading the fragment's items,
 * inflater, default cover, label text and setId directly instead of keeping its own copy. Rows are
 * recycled through a CategoryHolder kept as the view tag. Each bound row gets a fresh
 * CategoryMenuListener for its menu button.
 */
package com.prisario.music.activity.library;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArt;
import com.zatik.musicplayer.R;

import java.io.File;

final class CategoryAdapter extends BaseAdapter {
    final CategoryFragment fragment;

    CategoryAdapter(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    public final MusicSet getSet(int index) {
        // Reads the fragment's list on every call, so a list replaced in onMusicListChanged is
        // seen after notifyDataSetChanged. The cast needs every entry to be a MusicSet.
        return (MusicSet) this.fragment.items.get(index);
    }

    public final int getCount() {
        // A null list, before the fragment has loaded one, counts as empty.
        return fragment.items != null ? fragment.items.size() : 0;
    }

    public final Object getItem(int index) {
        return this.getSet(index);
    }

    public final long getItemId(int index) {
        // The position serves as the id, so an id does not follow a set when the list changes.
        return index;
    }

    public final View getView(int position, View view, ViewGroup parent) {
        CategoryHolder holder;
        if (view == null) {
            // Only a fresh row is inflated and has its child views looked up; a recycled row
            // reuses the holder stored in its tag.
            view = this.fragment.inflater.inflate(R.layout.main_fragment_artist_list_item, null);
            holder = new CategoryHolder(this);
            holder.image = (ImageView) view.findViewById(R.id.music_item_image);
            holder.menu = view.findViewById(R.id.music_item_menu);
            holder.title = (TextView) view.findViewById(R.id.music_item_title);
            holder.titleDes = (TextView) view.findViewById(R.id.music_item_title_des);
            holder.extra = (TextView) view.findViewById(R.id.music_item_extra);
            view.setTag(holder);
        } else {
            holder = (CategoryHolder) view.getTag();
        }

        MusicSet musicSet = this.getSet(position);
        AlbumArt.showPlaylistArt(holder.image, musicSet, this.fragment.defaultCover);
        // For the kind MediaTabFragment opens with the folder title, the set name is a path. The
        // title shows its last segment and the extra line shows the full path; for example, a name
        // "/sdcard/Music/Rock" shows "Rock" as the title.
        if(this.fragment.setId == -6){
        	File folder = new File(musicSet.getName());
        	holder.title.setText(folder.getName());
            holder.extra.setText(musicSet.getName());
            holder.titleDes.setText("  " + musicSet.getSongCount() + " " + this.fragment.allMusicText);
        }else{
        	// This is cleared on this branch because a recycled row may still carry the song-count
        	// text from the folder branch.
        	holder.titleDes.setText("");
        	holder.title.setText(musicSet.getName());
            holder.extra.setText(musicSet.getSongCount() + " " + this.fragment.allMusicText);
        }
        // A new listener on every bind ties the menu button to the set now shown in the row, not
        // to the set the recycled row held before.
        holder.menu.setOnClickListener(new CategoryMenuListener(this, musicSet, holder));
        return view;

    }
}
