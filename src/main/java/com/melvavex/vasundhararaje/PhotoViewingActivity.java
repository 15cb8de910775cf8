/*
 * Shows one drawable, whose resource id arrives in the "image" extra, full screen in a plain
 * ImageView with the back button hidden.
 */
package com.melvavex.vasundhararaje;

import android.os.Bundle;
import android.widget.ImageView;

public class PhotoViewingActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		hideBackButton();
		int image = getIntent().getIntExtra("image", 0);
		ImageView iv = new ImageView(this);
		iv.setImageResource(image);
		setContentView(iv);
	}
	

}
