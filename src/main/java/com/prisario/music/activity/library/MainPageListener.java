/*
 * Reacts to a page being selected. It stores the new index for saving, marks the matching tab, and
 * tells MainActivity whether the media page, index 0, is now shown.
 */
package com.prisario.music.activity.library;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.listener.PageSelectListener;

final class MainPageListener extends PageSelectListener {
    final MainFragment fragment;

    MainPageListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageSelected(int position) {
        this.fragment.currentIndex = position;
        this.fragment.tabSwitcher.setSelectedTab(position);
        ((MainActivity) this.fragment.activity).setMediaPageSelected(position == 0);
    }
}
