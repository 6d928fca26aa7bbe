package com.prisario.music.model.image;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Searches album art with Baidu Images, for users in China.
 */
public class CnArtworkSource implements ArtworkSource {
	@Override
	public String getSearchUrl(String album, String artist) {
		try {
			return "https://image.baidu.com/search/index?tn=baiduimage&word=" + URLEncoder.encode(album + " " + artist, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
