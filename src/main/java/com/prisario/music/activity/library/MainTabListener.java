/*
 * Moves the pager to a tab's index only when the selection is reported as a touch; any other
 * selection leaves the pager where it is.
 */
package com.prisario.music.activity.library;

import com.prisario.music.view.TabSelectListener;

final class MainTabListener implements TabSelectListener {
    final MainFragment fragment;

    MainTabListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabSelected(int index, boolean touch) {
        if (touch) {
            this.fragment.viewPager.setCurrentItem(index);
        }
    }
}
