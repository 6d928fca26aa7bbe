/*
 * Opens the MusicSetMenu for one row's set, anchored on that row's menu button. The set and holder
 * are fixed when CategoryAdapter binds the row, and the activity is reached through the adapter's
 * fragment and cast to BaseActivity.
 */
package com.prisario.music.activity.library;

import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.menu.MusicSetMenu;

final class CategoryMenuListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    private final MusicSet set;
    private final CategoryHolder holder;

    CategoryMenuListener(CategoryAdapter adapter, MusicSet set, CategoryHolder holder) {
        this.adapter = adapter;
        this.set = set;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        new MusicSetMenu((BaseActivity) this.adapter.fragment.activity, this.set).showMenu(this.holder.menu);
    }
}
