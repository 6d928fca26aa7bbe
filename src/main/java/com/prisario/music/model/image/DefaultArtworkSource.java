/*
 * Builds a Google image search address from the album and artist, joined by a space and
 * URL-encoded as UTF-8.
 */
package com.prisario.music.model.image;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Searches album art with Google Images.
 */
public class DefaultArtworkSource implements ArtworkSource {
	@Override
	public String getSearchUrl(String album, String artist) {
		try {
			// For example, album "Abbey Road" and artist "The Beatles" give
			// q=Abbey+Road+The+Beatles, and a null part appears as the text null.
			return "https://www.google.com/search?tbm=isch&q=" + URLEncoder.encode(album + " " + artist, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
