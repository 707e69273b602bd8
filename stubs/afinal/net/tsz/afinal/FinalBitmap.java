/*
 * Stand-in: a small working replacement for the afinal library (net.tsz.afinal), which no
 * package registry serves. Only the members this app calls are here.
 */
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches an image URL on a background thread, decodes it with BitmapFactory and shows it on the
 * main thread: as the image of an ImageView, else as the view's background. While loading the
 * loading image is shown, and the load-fail image when fetching or decoding fails. A view that
 * was given a newer URL in the meantime keeps that one (list rows are reused).
 */
public class FinalBitmap {
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	private static final int TIMEOUT = 10 * 1000;

	// Touched only on the main thread.
	private final Map<View, String> wanted = new WeakHashMap<View, String>();
	private Bitmap loadingImage;
	private Bitmap loadfailImage;

	private FinalBitmap() {
	}

	/**
	 * The Context is ignored in this stub, while afinal's FinalBitmap uses it to set up its image
	 * caches.
	 */
	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap();
	}

	public FinalBitmap configLoadingImage(Bitmap bitmap) {
		loadingImage = bitmap;
		return this;
	}

	public FinalBitmap configLoadfailImage(Bitmap bitmap) {
		loadfailImage = bitmap;
		return this;
	}

	public void display(final View imageView, final String uri) {
		wanted.put(imageView, uri);
		if (loadingImage != null)
			show(imageView, loadingImage);
		// This stub has no memory or disk cache, so each call fetches and decodes the URL again;
		// afinal keeps the bitmaps it has loaded in a cache.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					try {
						byte[] data = FinalHttp.readAll(conn.getInputStream());
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					} finally {
						conn.disconnect();
					}
				} catch (Exception e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (uri != wanted.get(imageView))
							return;
						wanted.remove(imageView);
						if (result != null)
							show(imageView, result);
						else if (loadfailImage != null)
							show(imageView, loadfailImage);
					}
				});
			}
		});
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView)
			((ImageView) view).setImageBitmap(bitmap);
		else
			view.setBackground(new BitmapDrawable(view.getResources(), bitmap));
	}
}
