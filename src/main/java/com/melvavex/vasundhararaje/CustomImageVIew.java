package com.melvavex.vasundhararaje;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.melvavex.vasundhararaje.data.SmartImageView;

/**
 * Adds touch-listener support to SmartImageView; its handler returns false for every event, so no
 * touch is consumed.
 */
public class CustomImageVIew extends SmartImageView implements View.OnTouchListener {

	public CustomImageVIew(Context context) {
		super(context);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		return false;
	}
	
	

}
