/*
 * Opens the MusicItemMenu for one song row, anchored on the row's menu button. Along with the
 * song, it passes the fragment's child fragment manager and its set. The song and holder are fixed
 * when LocalMusicAdapter binds the row.
 */
package com.prisario.music.activity.library;

import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.Music;
import com.prisario.music.dialog.MusicItemMenu;

final class LocalMusicMenuListener implements View.OnClickListener {
    final LocalMusicAdapter adapter;
    private final Music song;
    private final LocalMusicHolder holder;

    LocalMusicMenuListener(LocalMusicAdapter adapter, Music song, LocalMusicHolder holder) {
        this.adapter = adapter;
        this.song = song;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        new MusicItemMenu((BaseActivity) this.adapter.fragment.activity, this.adapter.fragment.getChildFragmentManager(), this.song,
                this.adapter.fragment.set).showMenu(this.holder.menu);
    }
}
