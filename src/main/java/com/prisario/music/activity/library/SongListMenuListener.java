/*
 * Opens the MusicItemMenu for one song, anchored on the clicked view, with the fragment's child
 * fragment manager and set. The song is fixed when SongListAdapter binds the row.
 */
package com.prisario.music.activity.library;

import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.dialog.MusicItemMenu;

final class SongListMenuListener implements View.OnClickListener {
    final SongListAdapter adapter;
    private final Music song;

    SongListMenuListener(SongListAdapter adapter, Music song) {
        this.adapter = adapter;
        this.song = song;
    }

    @Override
    public final void onClick(View v) {
        new MusicItemMenu((BaseActivity) this.adapter.fragment.activity, this.adapter.fragment.getChildFragmentManager(),
                this.song, this.adapter.fragment.set).showMenu(v);
    }
}
