package com.prisario.music.model.image;

/**
 * A web address where artwork for an album can be searched.
 */
public interface ArtworkSource {
	String getSearchUrl(String album, String artist);
}
