/*
 * Shows the media tab: one entry for all songs, four category entries, a search button and a gift
 * entry, each opening a screen or view through the activity. Each category entry opens a
 * CategoryFragment whose setId picks the set kind and whose titleId labels it: -5 album, -6
 * folder, -4 artist and -8 genre. onResume reads each entry's count from MusicLibrary by the same
 * ids, and onMusicListChanged calls it so the counts follow library changes.
 */
package com.prisario.music.activity.library;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.appwall.AppWall;
import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.zatik.musicplayer.R;

public final class MediaTabFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The count labels are filled in onResume, not when the view is created.
     */
    private TextView localCountView;
    private TextView albumCountView;
    private TextView artistCountView;
    private TextView folderCountView;
    private TextView genreCountView;

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_main_search:
                ((MainActivity) this.activity).showFragment(new SearchFragment());
                break;
            case R.id.main_fragment_local:
                // Builds a transient set with id -1, the same id whose count onResume shows for
                // this entry, and hands it to SongListFragment under "set".
                MusicSet musicSet = new MusicSet(-1, this.getString(R.string.all_music), 0);
                SongListFragment songListFragment = new SongListFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("set", musicSet);
                songListFragment.setArguments(bundle);
                ((MainActivity) this.activity).showFragment(songListFragment);
                break;
            case R.id.main_fragment_gift:
            	// Hands the activity to AppWall.show; nothing here waits on or reads a result.
            	AppWall.show(activity);
            	break;
            case R.id.main_fragment_album: {
                CategoryFragment categoryFragment;
                categoryFragment = new CategoryFragment();
                // bundle was declared in the local case, and Java keeps it in scope for the later
                // cases of this switch. Each later case must assign it before use, because a
                // declaration in another case is never initialized on this path.
                bundle = new Bundle();
                // setId picks which sets CategoryFragment loads, and titleId sets its header text.
                bundle.putInt("setId", -5);
                bundle.putInt("titleId", R.string.album);
                categoryFragment.setArguments(bundle);
                ((MainActivity) this.activity).showFragment(categoryFragment);
                break;
            }
            case R.id.main_fragment_folder: {
                CategoryFragment categoryFragment;
                categoryFragment = new CategoryFragment();
                bundle = new Bundle();
                // With -6, CategoryAdapter shows each set's name as a folder path.
                bundle.putInt("setId", -6);
                bundle.putInt("titleId", R.string.folder);
                categoryFragment.setArguments(bundle);
                ((MainActivity) this.activity).showFragment(categoryFragment);
                break;
            }
            case R.id.main_fragment_artist: {
                CategoryFragment categoryFragment;
                categoryFragment = new CategoryFragment();
                bundle = new Bundle();
                bundle.putInt("setId", -4);
                bundle.putInt("titleId", R.string.artist);
                categoryFragment.setArguments(bundle);
                ((MainActivity) this.activity).showFragment(categoryFragment);
                break;
            }
            case R.id.main_fragment_genre: {
                CategoryFragment categoryFragment;
                categoryFragment = new CategoryFragment();
                bundle = new Bundle();
                bundle.putInt("setId", -8);
                bundle.putInt("titleId", R.string.genre);
                categoryFragment.setArguments(bundle);
                ((MainActivity) this.activity).showFragment(categoryFragment);
                break;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment_main_media, null);
        this.localCountView = (TextView) view.findViewById(R.id.main_fragment_local_count);
        this.albumCountView = (TextView) view.findViewById(R.id.main_fragment_album_count);
        this.artistCountView = (TextView) view.findViewById(R.id.main_fragment_artist_count);
        this.folderCountView = (TextView) view.findViewById(R.id.main_fragment_folder_count);
        this.genreCountView = (TextView) view.findViewById(R.id.main_fragment_genre_count);

        view.findViewById(R.id.fragment_main_search).setOnClickListener(this);
        view.findViewById(R.id.main_fragment_local).setOnClickListener(this);
        view.findViewById(R.id.main_fragment_album).setOnClickListener(this);
        view.findViewById(R.id.main_fragment_artist).setOnClickListener(this);
        view.findViewById(R.id.main_fragment_folder).setOnClickListener(this);
        view.findViewById(R.id.main_fragment_genre).setOnClickListener(this);
        view.findViewById(R.id.main_fragment_gift).setOnClickListener(this);
        return view;
    }

    /**
     * The library changed: the counts are read again as on resume.
     */
    @Override
    public final void onMusicListChanged() {
        onResume();
    }

    @Override
    public final void onResume() {
        // The counts are read again on every resume, so they reflect changes made on screens shown
        // on top of this one.
        this.localCountView.setText("(" + MusicLibrary.getInstance().countOf(-1) + ")");
        this.albumCountView.setText("(" + MusicLibrary.getInstance().countOf(-5) + ")");
        this.artistCountView.setText("(" + MusicLibrary.getInstance().countOf(-4) + ")");
        this.folderCountView.setText("(" + MusicLibrary.getInstance().countOf(-6) + ")");
        this.genreCountView.setText("(" + MusicLibrary.getInstance().countOf(-8) + ")");
        super.onResume();
    }
}
