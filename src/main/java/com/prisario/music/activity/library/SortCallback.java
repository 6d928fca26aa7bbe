/*
 * Once the sort order changes, reloads the fragment's songs from MusicLibrary, rebinds the list
 * and updates its empty state, and then tells MusicPlayService that the list changed.
 */
package com.prisario.music.activity.library;

import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortListener;

final class SortCallback implements SortListener {
    final SongListFragment fragment;

    SortCallback(final SongListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSortChanged() {
        this.fragment.songs = MusicLibrary.getInstance().getMusicList(this.fragment.set);
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.updateEmptyState(this.fragment.adapter.isEmpty());
        MusicPlayService.notifyListChanged(this.fragment.activity);
    }
}
