/*
 * An ImageView that can be given a URL instead of a bitmap. Each setImageUrl call queues a
 * SmartImageTask on a shared pool, and that task's SmartImage opens the URL and decodes the
 * stream. The task then sets the bitmap on the main thread, skipping a null result, and calls the
 * optional listener.
 */
package com.melvavex.vasundhararaje.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that loads its image from a URL on a background thread.
 */
public class SmartImageView extends ImageView {
	/**
	 * Static, so every SmartImageView shares these four workers, and a fifth load started at the
	 * same time waits in the queue.
	 */
	private static final ExecutorService threadPool = Executors.newFixedThreadPool(4);

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageUrl(String url) {
		setImageUrl(url, null);
	}

	public void setImageUrl(final String url, SmartImageTask.OnCompleteListener listener) {
		threadPool.execute(new SmartImageTask(this, new SmartImage() {
			@Override
			public Bitmap getBitmap(Context context) {
				// A bad URL or a failed download gives no bitmap.
				try {
					InputStream in = new URL(url).openStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
		}, listener));
	}
}
