package com.prisario.music.model.player;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import java.util.ArrayList;

/**
 * The songs being played, the set they came from and the index of the current one.
 */
public class PlayQueue {
	private MusicSet musicSet;
	private ArrayList musicList = new ArrayList();
	private int currentIndex;

	public MusicSet getMusicSet() {
		return musicSet;
	}

	public void setMusicSet(MusicSet musicSet) {
		this.musicSet = musicSet;
	}

	/** The live list: changes to it change the queue. */
	public ArrayList getMusicList() {
		return musicList;
	}

	public void setMusicList(ArrayList musicList) {
		this.musicList = musicList;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	/** The song at the current index, or null when the index is outside the list. */
	public Music getCurrentMusic() {
		if (currentIndex < 0 || currentIndex >= musicList.size()) {
			return null;
		}
		return (Music) musicList.get(currentIndex);
	}

	/** The set's id, 0 when there is no set. */
	public int getSetId() {
		return musicSet == null ? 0 : musicSet.getId();
	}
}
