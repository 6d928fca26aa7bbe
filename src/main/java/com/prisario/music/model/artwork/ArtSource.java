package com.prisario.music.model.artwork;

/**
 * Where an image comes from: type 0 is a path in the assets, any other type a file path.
 */
public class ArtSource {
	public int type;
	public String path;
}
