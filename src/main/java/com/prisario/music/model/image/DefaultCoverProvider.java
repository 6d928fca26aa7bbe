package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lb.library.image.ImageRequest;
import com.lb.library.image.callback.ImageCallback;

/**
 * Shows a loaded image, or the request's placeholder when nothing loaded.
 */
public class DefaultCoverProvider implements ImageCallback {
	@Override
	public void onImageLoaded(ImageView view, Bitmap bitmap, ImageRequest request) {
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(request.placeholderId);
		}
	}
}
