/*
 * Shows the library's playlists plus a final create-playlist entry, and adds either one Music or a
 * whole MusicSet from the fragment arguments to the playlist the user taps. onCreateView reads the
 * arguments, fills the name list through loadPlaylists, and registers the dialog in the
 * application's listeners list. onPlaylistChanged refills that same list so the adapter holding it
 * can be refreshed. Tapping the last entry hands off to NewPlaylistDialog instead of adding
 * directly. onDestroyView removes the registration made in onCreateView.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.PlaylistChangeListener;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.player.AppConfig;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ScreenUtil;
import com.zatik.musicplayer.R;

import java.util.ArrayList;
import java.util.Iterator;

public final class AddToPlaylistDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PlaylistChangeListener {
    private AppConfig appConfig;
    /**
     * Index-aligned with names: for every i below playlists.size(), names[i] is
     * playlists[i].getName().
     */
    private ArrayList playlists;
    private Music music;
    private MusicSet set;
    /**
     * The adapter holds this exact list instance, so it is created once here and afterwards only
     * cleared and refilled, never replaced.
     */
    private ArrayList names;
    private ArrayAdapter adapter;

    public AddToPlaylistDialog() {
        names = new ArrayList();
    }

    /**
     * Clears and refills names instead of building a new list, so the adapter's reference stays
     * valid; the create label is always appended last. For example, two playlists give three
     * names, and position 2 is the create entry.
     */
    private void loadPlaylists() {
        this.playlists = MusicLibrary.getInstance().getPlaylists(true);
        this.names.clear();
        Iterator it = this.playlists.iterator();
        while (it.hasNext()) {
            this.names.add(((MusicSet) it.next()).getName());
        }
        this.names.add(getString(R.string.create_playlist));
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (getArguments() != null) {
            this.music = (Music) getArguments().getSerializable("music");
            this.set = (MusicSet) getArguments().getSerializable("set");
        }
        this.appConfig = ((MyApplication) this.activity.getApplication()).playController;
        View view = layoutInflater.inflate(R.layout.dialog_music_add, null);
        ListView listView = (ListView) view.findViewById(R.id.music_add_listview);
        loadPlaylists();
        this.adapter = new ArrayAdapter(this.activity, R.layout.dialog_music_add_item, this.names);
        listView.setAdapter(this.adapter);
        listView.setOnItemClickListener(this);
        // More than 7 rows, which means at least 7 playlists plus the create entry, caps the
        // dialog at two thirds of the screen height; shorter lists keep the default height.
        if (this.adapter.getCount() > 7) {
            setDialogHeight((ScreenUtil.getScreenHeight(this.activity) * 2) / 3);
        }
        MyApplication myApplication = (MyApplication) this.activity.getApplication();
        // The contains check prevents a second registration if the view is created again for the
        // same dialog.
        if (!myApplication.listeners.contains(this)) {
            myApplication.listeners.add(this);
        }
        return view;
    }

    public final void onDestroyView() {
        ((MyApplication) this.activity.getApplication()).listeners.remove(this);
        super.onDestroyView();
    }

    public final void onClick(View view) {
        dismiss();
    }

    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        dismiss();
        boolean added;
        // The last position is the create entry appended by loadPlaylists; target 3 makes
        // NewPlaylistDialog add this same music or set to the playlist it creates.
        if (i == this.names.size() - 1) {
            NewPlaylistDialog.newInstance(this.set, this.music, 3).show(this.activity.getSupportFragmentManager(), null);
            return;
        }
        // Every other position maps straight into playlists because of the shared ordering with
        // names.
        int playlistId = ((MusicSet) this.playlists.get(i)).getId();
        // A single music takes priority when both arguments are present; with neither, added stays
        // false and the list_contains_music message is shown.
        if (this.music != null) {
            added = MusicLibrary.getInstance().addToPlaylist(this.music.getId(), playlistId);
        } else if (this.set != null) {
            added = MusicLibrary.getInstance().addSetToPlaylist(this.set, new MusicSet(playlistId));
        } else {
            added = false;
        }
        // Only for playlist id 1 is the update action also sent to the play service.
        if (playlistId == 1) {
            MusicPlayService.sendAction(this.activity, "opraton_action_update_music", null);
        }
        MusicPlayService.notifyDataChanged(this.activity);
        showToast(added ? R.string.set_fav_tips : R.string.list_contains_music);
    }

    public final void onMusicListChanged() {}

    /**
     * Called through the application's listener list; the null check covers a callback that
     * arrives before onCreateView has built the adapter.
     */
    public final void onPlaylistChanged() {
        loadPlaylists();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void onQueueChanged() {}

    public final void onMusicChanged(Music music) {}

    public final void onLibraryChanged() {}

    public final void onArtworkChanged() {}

    public final void onPlayStateChanged(boolean playing) {}

    public final void onProgressChanged(int progress) {}

    /**
     * Only the "set" key is filled, so onCreateView leaves music null and onItemClick takes the
     * set branch.
     */
    public static AddToPlaylistDialog newInstanceForSet(MusicSet musicSet) {
        AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", musicSet);
        addToPlaylistDialog.setArguments(bundle);
        return addToPlaylistDialog;
    }

    public static AddToPlaylistDialog newInstanceForMusic(Music music) {
        AddToPlaylistDialog addToPlaylistDialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        addToPlaylistDialog.setArguments(bundle);
        return addToPlaylistDialog;
    }
}
