/*
 * Hosts the library's two pages, media and playlist, in a ViewPager paired with a TabSwitcher.
 * MainPageListener and MainTabListener keep the two in step, and the page listener records the
 * shown page in currentIndex. onSaveInstanceState stores that index under "KEY_INDEX", and
 * onCreateView restores it. The two toolbar buttons open the activity's drawer or the equalizer.
 */
package com.prisario.music.activity.library;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.adapter.MainPagerAdapter;
import com.prisario.music.model.equalizer.EqualizerManager;
import com.prisario.music.view.TabSwitcher;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.List;

public final class MainFragment extends BaseFragment implements View.OnClickListener {
    ViewPager viewPager;
    TabSwitcher tabSwitcher;
    /**
     * The index of the shown page, written by MainPageListener and by a restore; it is 0 until one
     * of them sets it.
     */
    int currentIndex;

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_main_menu:
                ((MainActivity) this.activity).openDrawer();
                break;
            case R.id.fragment_main_equalizer:
                EqualizerManager.getInstance().openEqualizer(this.activity);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle data) {
        View view = inflater.inflate(R.layout.main_fragment_main, null);
        this.viewPager = (ViewPager) view.findViewById(R.id.fragment_main_pager);
        this.tabSwitcher = (TabSwitcher) view.findViewById(R.id.fragment_main_tab);

        // The order of the pages fixes the tab indices: 0 is media and 1 is playlist.
        // MainPageListener relies on index 0 being the media page.
        List fragmentList = new ArrayList(2);
        fragmentList.add(new MediaTabFragment());
        fragmentList.add(new PlaylistTabFragment());

        List titleList = new ArrayList(2);
        titleList.add("MEDIA");
        titleList.add("PLAYLIST");
        // The child fragment manager is used, so the page fragments belong to this fragment.
        this.viewPager.setAdapter(new MainPagerAdapter(this.getChildFragmentManager(), fragmentList, titleList));
        this.viewPager.addOnPageChangeListener(new MainPageListener(this));
        this.tabSwitcher.setOnTabSelectListener(new MainTabListener(this));
        view.findViewById(R.id.fragment_main_equalizer).setOnClickListener(this);
        view.findViewById(R.id.fragment_main_menu).setOnClickListener(this);

        // Only a recreated fragment has saved state. For example, a saved index 1 selects both the
        // playlist tab and the playlist page, which keeps the tab and the pager in step.
        if (data != null) {
            this.currentIndex = data.getInt("KEY_INDEX", 0);
            this.tabSwitcher.setSelectedTab(this.currentIndex);
            this.viewPager.setCurrentItem(this.currentIndex);
        }
        return view;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            bundle.putInt("KEY_INDEX", this.currentIndex);
        }
    }
}
