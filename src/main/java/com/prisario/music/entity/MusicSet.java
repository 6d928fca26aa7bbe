package com.prisario.music.entity;

import com.zatik.musicplayer.R;

import java.io.Serializable;

/**
 * A group of songs: -1 all songs, -2 recently played, -4 artist, -5 album, -6 folder (name is the
 * path), -8 genre, 1 favourites, other positive ids playlists. A category's sets carry the
 * category id and their own name.
 */
public class MusicSet implements Serializable {
	private int id;
	private String name;
	private int songCount;
	private String artPath;
	private int albumId;

	public MusicSet() {
	}

	public MusicSet(int id) {
		this.id = id;
	}

	public MusicSet(int id, String name, int songCount) {
		this.id = id;
		this.name = name;
		this.songCount = songCount;
	}

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public int getSongCount() { return songCount; }
	public void setSongCount(int songCount) { this.songCount = songCount; }
	public String getArtPath() { return artPath; }
	public void setArtPath(String artPath) { this.artPath = artPath; }
	public int getAlbumId() { return albumId; }
	public void setAlbumId(int albumId) { this.albumId = albumId; }

	/** The drawable shown when a set of this id has no art. */
	public static int getDefaultCover(int id) {
		switch (id) {
		case -4:
			return R.drawable.main_artist_simple;
		case -5:
			return R.drawable.main_album_simple;
		case 1:
			return R.drawable.list_fravourite_icon;
		default:
			return R.drawable.main_list_simple;
		}
	}

	/** The title string of a set id. */
	public static int getTitleResId(int id) {
		switch (id) {
		case -1:
			return R.string.all_music;
		case -2:
			return R.string.recent_play;
		case -4:
			return R.string.artist;
		case -5:
			return R.string.album;
		case -6:
			return R.string.folder;
		case -8:
			return R.string.genre;
		default:
			return R.string.name_playlist;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof MusicSet)) {
			return false;
		}
		MusicSet set = (MusicSet) o;
		return set.id == id && (name == null ? set.name == null : name.equals(set.name));
	}

	@Override
	public int hashCode() {
		return 31 * id + (name == null ? 0 : name.hashCode());
	}
}
