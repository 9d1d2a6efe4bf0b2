package com.prisario.music.model.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;
import android.widget.ImageView;

/**
 * Decodes album pictures from files, keeping the recent ones in memory.
 */
public final class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();
	/** The longest side, in pixels, of a picture decoded for a list row. */
	private static final int SMALL_SIZE = 128;
	private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(32);

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	private Bitmap decode(String path, boolean small) {
		if (path == null) {
			return null;
		}
		String key = path + small;
		Bitmap bitmap = cache.get(key);
		if (bitmap == null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			if (small) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(path, options);
				options.inJustDecodeBounds = false;
				options.inSampleSize = 1;
				while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= SMALL_SIZE) {
					options.inSampleSize *= 2;
				}
			}
			bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) {
				cache.put(key, bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * The picture at path, or null where there is none.
	 */
	public Bitmap getBitmap(String path) {
		return decode(path, false);
	}

	/**
	 * Shows the picture at path, decoded small for list rows, or defaultRes where there is none.
	 */
	public void display(ImageView view, String path, int defaultRes, boolean small) {
		Bitmap bitmap = decode(path, small);
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(defaultRes);
		}
	}
}
