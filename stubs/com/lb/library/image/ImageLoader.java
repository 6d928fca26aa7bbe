// Stand-in for the com.lb.library image loader: decodes a file, album art, asset or web image synchronously.
package com.lb.library.image;

import android.content.ContentUris;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
	private static final Uri ALBUM_ART = Uri.parse("content://media/external/audio/albumart");
	private static Context context;
	private static ImageLoader instance;

	/** Keeps the application context. */
	public static void init(Context c) {
		context = c.getApplicationContext();
	}

	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	public ImageLoader() {
	}

	/** The image scaled down to about width x height, or the placeholder when nothing loads. */
	public Bitmap loadBitmap(ImageRequest request) {
		Bitmap bitmap = decode(request);
		return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), request.placeholderId);
	}

	/** Loads now; the callback gets the result, or else the view shows it or the placeholder. */
	public void displayImage(ImageView view, ImageRequest request) {
		Bitmap bitmap = decode(request);
		if (request.callback != null) {
			request.callback.onImageLoaded(view, bitmap, request);
		} else if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(request.placeholderId);
		}
	}

	/** Runs the task on the main thread. */
	public void execute(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	/** null on any failure. */
	private static Bitmap decode(ImageRequest request) {
		try {
			byte[] data = read(request);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			int sample = 1;
			while (request.width > 0 && request.height > 0
					&& options.outWidth / (sample * 2) >= request.width
					&& options.outHeight / (sample * 2) >= request.height) {
				sample *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sample;
			options.inPreferredConfig = request.config;
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}

	private static byte[] read(ImageRequest request) throws IOException {
		InputStream in;
		if ("assets".equals(request.scheme)) {
			in = context.getAssets().open(request.uri);
		} else if ("net".equals(request.scheme)) {
			in = new URL(request.uri).openStream();
		} else if (request.sourceType == 1) {
			in = context.getContentResolver().openInputStream(
					ContentUris.withAppendedId(ALBUM_ART, Long.parseLong(request.uri)));
		} else {
			in = new FileInputStream(request.uri);
		}
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}
}
