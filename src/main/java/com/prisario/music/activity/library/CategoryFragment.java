/*
 * Loads the MusicSets of one kind from MusicLibrary into items, and CategoryAdapter reads that
 * list on every bind. When the library reports a change, the list is loaded again. onCreateView
 * must run before onMusicListChanged, because it creates the adapter that the reload notifies.
 */
package com.prisario.music.activity.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;

import java.util.List;

/**
 * Lists the sets of one category chosen by the "setId" argument; picking a set opens its songs in
 * a MusicSetFragment.
 */
public final class CategoryFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private MainActivity mainActivity;
    private ListView listView;
    /**
     * The package-visible fields below are read directly by CategoryAdapter while it binds rows.
     */
    LayoutInflater inflater;
    private CategoryAdapter adapter;
    List items;
    String allMusicText;
    /**
     * The set kind from the arguments; it stays 0 when no arguments are given.
     */
    int setId;
    int defaultCover;
    private int titleId;

    @Override
    public final void onMusicListChanged() {
        // The list is replaced, not edited in place, and then the adapter is told to rebind from
        // it.
        items = MusicLibrary.getInstance().getMusicSets(this.setId);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_info_back:
                mainActivity.goBack();
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        this.mainActivity = (MainActivity) this.activity;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // Bundle.getInt yields 0 for a missing key.
            this.setId = arguments.getInt("setId");
            this.titleId = arguments.getInt("titleId");
        }
        // This is derived from setId, so it must come after the argument read above.
        this.defaultCover = MusicSet.getDefaultCover(this.setId);
        this.inflater = inflater;
        this.allMusicText = this.getString(R.string.des_all_music);
        view = inflater.inflate(R.layout.main_fragment_artist, null);
        ((TextView) view.findViewById(R.id.music_action_bar).findViewById(R.id.main_info_title)).setText(this.titleId);
        view.findViewById(R.id.main_info_back).setOnClickListener(this);
        listView = (ListView) view.findViewById(R.id.local_artist_list);
        // Items are loaded before the adapter is attached, so the first layout already has rows.
        items = MusicLibrary.getInstance().getMusicSets(this.setId);
        this.adapter = new CategoryAdapter(this);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        mainActivity.setTitle(MusicSet.getTitleResId(this.setId));
        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        MusicSetFragment fragment = new MusicSetFragment();
        Bundle arguments = new Bundle();
        // The tapped set is passed as a Serializable under "set" for the opened fragment to read.
        arguments.putSerializable("set", this.adapter.getSet(index));
        fragment.setArguments(arguments);
        ((MainActivity) this.activity).showFragment(fragment);
    }
}
