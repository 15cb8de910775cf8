/*
 * Contract for objects that can produce a Bitmap, given an Android Context.
 */
package com.melvavex.vasundhararaje.data;

import android.content.Context;
import android.graphics.Bitmap;

public interface SmartImage {
	public Bitmap getBitmap(Context context);
}
