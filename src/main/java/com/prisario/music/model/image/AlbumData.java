package com.prisario.music.model.image;

import java.io.Serializable;

/**
 * Names the song or album whose artwork is being chosen; album and artist feed the web search.
 */
public class AlbumData implements Serializable {
	public int type;
	public int id;
	public String name;
	public String album;
	public String artist;

	public AlbumData(int type, int id, String name) {
		this.type = type;
		this.id = id;
		this.name = name;
	}
}
