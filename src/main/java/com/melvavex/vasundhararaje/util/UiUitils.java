package com.melvavex.vasundhararaje.util;

import android.content.Context;
import android.graphics.Typeface;

public class UiUitils {

	/**
	 * The app's font, bundled as assets/segoeui.ttf.
	 */
	public static Typeface getTypeface(Context context) {
		return Typeface.createFromAsset(context.getAssets(), "segoeui.ttf");
	}
}
