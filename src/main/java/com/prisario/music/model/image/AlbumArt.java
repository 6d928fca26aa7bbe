/*
 * Builds image requests for song and playlist cover art and hands them to the shared ImageLoader,
 * either returning a Bitmap directly or displaying into an ImageView. The load and display helpers
 * choose the source the same way: the artwork path when there is one, otherwise the album id. The
 * public static defaultSize and defaultCallback are shared by every caller, so reassigning them
 * changes all later requests. showImage stands apart: it reads an ArtSource from assets or a file,
 * with both caches and fade-in turned off.
 */
package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.ArtSource;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;
import com.lb.library.image.callback.ImageCallback;
import com.zatik.musicplayer.R;

public final class AlbumArt {
	/**
	 * Public and mutable; the overloads without a size argument read it on each call, so a change
	 * applies to every later request.
	 */
	public static int defaultSize = 200;
	/**
	 * Attached only to requests built by showImage; the load and display helpers set no callback.
	 */
	public static ImageCallback defaultCallback = new DefaultCoverProvider();

	public static final Bitmap loadAlbumBitmap(Music music) {
		return loadAlbumBitmap(music, defaultSize, defaultSize);
	}

	public static final Bitmap loadAlbumBitmap(Music music, int width, int height) {
		// RGB_565 uses 2 bytes per pixel against 4 for ARGB_8888, so a 200x200 bitmap takes 80,000
		// bytes instead of 160,000.
		return decodeBitmap(music.getArtPath(), music.getAlbumId(), width, height,
				R.drawable.default_album_identify, android.graphics.Bitmap.Config.RGB_565, false);
	}

	/**
	 * Uses the set's own art path and album id with the same path-or-id fallback as songs, always
	 * at defaultSize.
	 */
	public static final Bitmap loadPlaylistBitmap(MusicSet musicset) {
		return decodeBitmap(musicset.getArtPath(), musicset.getAlbumId(), defaultSize,
				defaultSize, R.drawable.default_album_identify, android.graphics.Bitmap.Config.RGB_565, false);
	}

	/**
	 * A path starting with "/" is loaded as a local file and any other path as "net". A null path
	 * falls back to the id with sourceType 1. Only loadLargeAlbumBitmap asks for the memory cache.
	 */
	private static Bitmap decodeBitmap(String path, int id, int width, int height, int placeholderId, Bitmap.Config config, boolean memoryCache) {
		ImageRequest request = new ImageRequest();
		request.width = width;
		request.height = height;
		request.config = config;
		request.memoryCache = memoryCache;
		request.placeholderId = placeholderId;
		if (path != null) {
			request.scheme = path.startsWith("/") ? "file" : "net";
			request.sourceType = 0;
			request.uri = path;
		} else {
			// no artwork path: load by id
			request.scheme = "file";
			request.sourceType = 1;
			request.uri = Integer.toString(id);
		}
		return ImageLoader.getInstance().loadBitmap(request);
	}

	public static final void showImage(ImageView imageview, int width, int height,
			ArtSource artsource) {
		ImageRequest request = new ImageRequest();
		request.width = width;
		request.height = height;
		// ARGB_8888 keeps an alpha channel, unlike the RGB_565 used by the album helpers.
		request.config = android.graphics.Bitmap.Config.ARGB_8888;
		request.placeholderId = R.drawable.default_album_identify;
		request.diskCache = false;
		request.fadeIn = false;
		request.callback = defaultCallback;
		request.memoryCache = false;

		// Type 0 reads from assets; any other value, negative ones included, reads from a file.
		// The path is used as the uri unchanged.
		if (artsource.type == 0) {
			request.scheme = "assets";
		} else {
			request.scheme = "file";
		}
		request.uri = artsource.path;
		ImageLoader.getInstance().displayImage(imageview, request);
	}

	public static final void showAlbumArt(ImageView imageview, Music music) {
		showAlbumArt(imageview, music, defaultSize, defaultSize,
				R.drawable.default_album_identify, android.graphics.Bitmap.Config.RGB_565);
	}

	public static final void showAlbumArt(ImageView imageview, Music music,
			int width, int height, int placeholderId, android.graphics.Bitmap.Config config) {
		displayImage(imageview, music.getArtPath(), music.getAlbumId(), width, height, placeholderId, config);
	}

	public static final void showPlaylistArt(ImageView imageview, MusicSet musicset,
			int placeholderId) {
		displayImage(imageview, musicset.getArtPath(), musicset.getAlbumId(),
				defaultSize, defaultSize, placeholderId, android.graphics.Bitmap.Config.RGB_565);
	}

	public static final void showPlaylistArt(ImageView imageview, MusicSet musicset,
			int width, int height, int placeholderId) {
		displayImage(imageview, musicset.getArtPath(), musicset.getAlbumId(), width, height, placeholderId, android.graphics.Bitmap.Config.RGB_565);
	}

	/**
	 * Shares decodeBitmap's source selection but always enables the memory cache and passes the
	 * request to ImageLoader.displayImage for the view rather than returning a bitmap.
	 */
	private static void displayImage(ImageView imageview, String path, int id,
			int width, int height, int placeholderId, android.graphics.Bitmap.Config config) {
		ImageRequest request = new ImageRequest();
		request.width = width;
		request.height = height;
		request.config = config;
		request.placeholderId = placeholderId;
		request.memoryCache = true;
		if (path != null) {
			request.scheme = path.startsWith("/") ? "file" : "net";
			request.sourceType = 0;
			request.uri = path;
		} else {
			// no artwork path: load by id
			request.scheme = "file";
			// The album id travels as a decimal string, e.g. id 42 gives uri "42", with sourceType
			// 1 marking it as an id rather than a path.
			request.sourceType = 1;
			request.uri = Integer.toString(id);
		}
		ImageLoader.getInstance().displayImage(imageview, request);
	}

	public static final Bitmap loadLargeAlbumBitmap(Music music, int width, int height) {
		// The larger placeholder is used here, and this is the one load path that keeps the
		// decoded bitmap in memory.
		return decodeBitmap(music.getArtPath(), music.getAlbumId(), width, height,
				R.drawable.default_album_identify_large, android.graphics.Bitmap.Config.RGB_565, true);
	}
}
