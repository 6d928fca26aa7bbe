// Stand-in for the com.lb.library image loader's request options.
package com.lb.library.image;

import android.graphics.Bitmap;

import com.lb.library.image.callback.ImageCallback;

/** What to load and how; filled in by the caller. */
public class ImageRequest {
	public int width, height;
	public Bitmap.Config config;
	public boolean memoryCache, diskCache, fadeIn;
	public int placeholderId;
	/** "file", "net" or "assets". */
	public String scheme;
	/** 0: uri is a path, 1: uri is an album id. */
	public int sourceType;
	public String uri;
	public ImageCallback callback;
}
