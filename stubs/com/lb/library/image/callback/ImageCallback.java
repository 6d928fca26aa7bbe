// Stand-in for the com.lb.library image loader's callback interface.
package com.lb.library.image.callback;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lb.library.image.ImageRequest;

public interface ImageCallback {
	/** Hands over the loaded bitmap for the view; bitmap is null when nothing loaded. */
	void onImageLoaded(ImageView view, Bitmap bitmap, ImageRequest request);
}
