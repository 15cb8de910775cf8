package com.melvavex.vasundhararaje.data;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Gets a SmartImage's bitmap off the main thread, then shows it in its view on the main thread.
 * The listener hears of completion whether or not a bitmap came.
 */
public class SmartImageTask implements Runnable {

	public interface OnCompleteListener {
		public void onComplete();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ImageView view;
	private final SmartImage image;
	private final OnCompleteListener listener;

	public SmartImageTask(ImageView view, SmartImage image, OnCompleteListener listener) {
		this.view = view;
		this.image = image;
		this.listener = listener;
	}

	@Override
	public void run() {
		final Bitmap bitmap = image.getBitmap(view.getContext());
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (bitmap != null) {
					view.setImageBitmap(bitmap);
				}
				if (listener != null) {
					listener.onComplete();
				}
			}
		});
	}
}
