/*
 * Shows the songs of one MusicSet, passed under "set", in a DragSortListView fed by
 * SongListAdapter. Sets with a positive id can be reordered by dragging, which writes the new
 * order back to MusicLibrary, and they also get an add-music button. Sets with id 0 or below,
 * except -2, get a sort menu handled by SortCallback. While this set is the playing queue's set,
 * tracked in isCurrentSet, the playing song's row is highlighted. The set with id 1 is loaded on
 * every resume instead of once at creation.
 */
package com.prisario.music.activity.library;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.scan.MusicLibrary;
import com.prisario.music.model.player.AppConfig;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.SortMenu;
import com.lb.library.image.ImageLoader;
import com.mobeta.android.dslv.DragSortListView;
import com.zatik.musicplayer.R;

import java.util.List;

public final class SongListFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        DragSortListView.DropListener {
    /**
     * Created in onCreate, so it exists before any view does and is ready for onShown.
     */
    private ImageLoader imageLoader;
    private AppConfig playController;

    private DragSortListView listView;
    private View localModeLayout;
    private View emptyLayout;

    /**
     * The package-visible fields below are shared with SongListAdapter, SongListMenuListener and
     * SortCallback, which read or replace them directly.
     */
    LayoutInflater inflater;
    MusicSet set;
    List songs;

    SongListAdapter adapter;

    boolean isCurrentSet;
    int selectedColor;
    int normalColor;

    /**
     * The empty layout and the local mode layout are shown alternately, never both at once.
     */
    void updateEmptyState(boolean isAdapterEmpty) {
        this.emptyLayout.setVisibility(isAdapterEmpty ? View.VISIBLE : View.GONE);
        this.localModeLayout.setVisibility(isAdapterEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * Records the new selection in the adapter, then repaints only the rows now on screen, mapping
     * an adapter position to the child index position minus the first visible position. For
     * example, with first visible 10, old selection 12, new selection 25 and 8 rows shown, child 2
     * is reset and index 15 is out of range and skipped; getView colors that row when it is bound.
     * A position of -1, which indexOf gives for a missing song, maps below zero and is skipped.
     */
    private void highlightDragHandle(int position) {
        int oldPosition = this.adapter.selectedPosition;
        this.adapter.setSelectedPosition(position);
        int visibleChildCount = this.listView.getChildCount();
        int oldIndex = oldPosition - this.listView.getFirstVisiblePosition();
        if (oldIndex >= 0 && oldIndex < visibleChildCount) {
            View oldItem = this.listView.getChildAt(oldIndex);
            oldItem.findViewById(R.id.drag_handle).setBackgroundColor(this.normalColor);
        }

        int index = position - this.listView.getFirstVisiblePosition();
        if (index >= 0 && index < visibleChildCount) {
            View item = this.listView.getChildAt(index);
            item.findViewById(R.id.drag_handle).setBackgroundColor(this.selectedColor);
        }
    }

    @Override
    public final void onMusicListChanged() {
        // Compares the queue's set id with this set's id to decide whether highlighting applies.
        this.isCurrentSet = this.playController.getQueue().getSetId() == this.set.getId();
        this.songs = MusicLibrary.getInstance().getMusicList(this.set);
        updateEmptyState(this.playController.isEmptyMode());
        this.adapter.notifyDataSetChanged();
        // This later call decides the visibility, so the shown layout follows the adapter's count
        // after the reload.
        updateEmptyState(this.adapter.isEmpty());
    }

    @Override
    public final void drop(int from, int to) {
        if (this.songs != null) {
            // Moves one song: remove returns the item at from, and add inserts it at to in the
            // shortened list. For example, [A, B, C, D] with from 0 and to 2 becomes [B, C, D] and
            // then [B, C, A, D].
            this.songs.add(to, this.songs.remove(from));
            this.adapter.notifyDataSetChanged();
            // The new order is saved for the set, and then the playing song is located again
            // because its position may have moved.
            MusicLibrary.getInstance().setPlaylistOrder(this.set, this.songs);
            this.onMusicChanged(this.playController.getQueue().getCurrentMusic());
        }
    }

    @Override
    public final void onMusicChanged(Music newSong) {
        // Songs of another set are not highlighted. For a song missing from this list, indexOf
        // gives -1, which highlights nothing.
        if (isCurrentSet) {
            this.highlightDragHandle(this.songs.indexOf(newSong));
        }
    }

    @Override
    public final void onShown() {
        // adapter is null until onCreateView has run; after that, both the highlight and the rows
        // are refreshed.
        if (this.adapter != null) {
            if (this.isCurrentSet) {
                this.highlightDragHandle(this.songs.indexOf(this.playController.getQueue().getCurrentMusic()));
            }
            this.adapter.notifyDataSetChanged();
        }
        this.imageLoader.execute(new ScrollRunnable(this));
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.main_info_back:
                ((MainActivity) this.activity).goBack();
                break;
            case R.id.main_info_search:
                // Only sets with a positive id, the case in which this button is visible, open
                // AddMusicFragment with this set.
                if (this.set.getId() > 0) {
                    AddMusicFragment addMusicFragment = new AddMusicFragment();
                    Bundle data = new Bundle();
                    data.putSerializable("set", this.set);
                    addMusicFragment.setArguments(data);
                    ((MainActivity) this.activity).showFragment(addMusicFragment);
                }
                break;
            case R.id.main_info_sort:
                // SortCallback reloads the list once the sort order changes.
                SortMenu.show(this.activity, view, new SortCallback(this));
                break;
            case R.id.local_mode_layout:
                // When another set is playing or the queue is empty, this set is started first, so
                // the random-next action that follows applies to it.
                if (!this.isCurrentSet || this.playController.isEmptyMode()) {
                    MusicPlayService.play(this.activity, this.set, null);
                }
                MusicPlayService.sendAction(this.activity, "music_action_next_with_random");
                break;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.imageLoader = new ImageLoader();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.set = (MusicSet) arguments.getSerializable("set");
        }
        this.inflater = inflater;
        MyApplication application = (MyApplication) this.activity.getApplication();
        // Whether this set is the queue's set decides row highlighting from the very first bind.
        this.isCurrentSet = this.set != null && this.set.equals(application.playController.getQueue().getMusicSet());
        this.selectedColor = this.getResources().getColor(R.color.music_list_item_selected);
        this.normalColor = Color.TRANSPARENT;
        view = inflater.inflate(R.layout.main_fragment_music, null);
        this.playController = application.playController;
        this.localModeLayout = view.findViewById(R.id.local_mode_layout);
        this.localModeLayout.setOnClickListener(this);
        this.emptyLayout = view.findViewById(R.id.music_empty_layout);
        listView = (DragSortListView) view.findViewById(R.id.music_list);
        // Dragging is allowed only for sets with a positive id, matching the drag image shown by
        // SongListAdapter.
        this.listView.setDragEnabled(this.set.getId() > 0);
        this.listView.setDropListener(this);
        this.adapter = new SongListAdapter(this);
        // Songs are loaded here for every set except id 1, which onResume loads instead.
        // updateEmptyState works before setAdapter because BaseAdapter.isEmpty only checks
        // getCount, which reads songs.
        if (this.set.getId() != 1) {
            this.songs = MusicLibrary.getInstance().getMusicList(this.set);
            updateEmptyState(this.adapter.isEmpty());
        }
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this);

        TextView titleView = (TextView) view.findViewById(R.id.main_info_title);
        titleView.setText(this.set.getName());
        view.findViewById(R.id.main_info_back).setOnClickListener(this);

        ImageView searchView = (ImageView) view.findViewById(R.id.main_info_search);
        if (this.set.getId() > 0) {
            searchView.setVisibility(View.VISIBLE);
            searchView.setImageResource(R.drawable.playlist_add_music);
        } else {
            searchView.setVisibility(View.GONE);
        }
        searchView.setOnClickListener(this);

        View sortView = view.findViewById(R.id.main_info_sort);
        // Sorting is offered for sets with id 0 or below, except -2; sets with a positive id are
        // ordered by dragging instead.
        if (this.set.getId() <= 0 && this.set.getId() != -2) {
            sortView.setVisibility(View.VISIBLE);
            sortView.setOnClickListener(this);
        } else {
            sortView.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Starts this set at the tapped song, since the index refers to songs in the order they
        // are bound.
        MusicPlayService.play(this.activity, this.set, this.adapter.getSong(index));
    }

    @Override
    public final void onResume() {
        // The set with id 1 is loaded again on every resume, so changes made elsewhere show when
        // the user returns.
        if (this.set.getId() == 1) {
            this.songs = MusicLibrary.getInstance().getMusicList(this.set);
            this.adapter.notifyDataSetChanged();
            updateEmptyState(this.adapter.isEmpty());
        }
        super.onResume();
    }
}
