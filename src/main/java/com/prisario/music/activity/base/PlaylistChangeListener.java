package com.prisario.music.activity.base;

import com.prisario.music.entity.Music;

/**
 * Events about the library, the playlists and the player. Listeners sit in MyApplication.listeners
 * and are called on the main thread.
 */
public interface PlaylistChangeListener {
	void onMusicListChanged();
	void onPlaylistChanged();
	void onQueueChanged();
	void onMusicChanged(Music music);
	void onLibraryChanged();
	void onArtworkChanged();
	void onPlayStateChanged(boolean playing);
	void onProgressChanged(int progress);
}
