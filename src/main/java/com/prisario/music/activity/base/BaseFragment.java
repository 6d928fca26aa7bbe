package com.prisario.music.activity.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.prisario.music.entity.Music;

/**
 * Page base: listens to the app's events while attached; the events do nothing unless overridden.
 */
public class BaseFragment extends Fragment implements PlaylistChangeListener {
	public BaseActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (BaseActivity) context;
		((MyApplication) activity.getApplication()).listeners.add(this);
	}

	@Override
	public void onDetach() {
		((MyApplication) activity.getApplication()).listeners.remove(this);
		super.onDetach();
	}

	/** Called by MainActivity when this page comes back to the top. */
	public void onShown() {}
	public void onMusicListChanged() {}
	public void onPlaylistChanged() {}
	public void onQueueChanged() {}
	public void onMusicChanged(Music music) {}
	public void onLibraryChanged() {}
	public void onArtworkChanged() {}
	public void onPlayStateChanged(boolean playing) {}
	public void onProgressChanged(int progress) {}
}
