/*
 * Shows one of three bundled HTML pages in a WebView that fills the screen, chosen by the integer
 * "position" intent extra.
 */
package com.melvavex.vasundhararaje;

import android.os.Bundle;
import android.webkit.WebView;

public class AboutActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web=new WebView(AboutActivity.this);
		int position=getIntent().getIntExtra("position", 0);
		// A missing extra defaults to 0, the first page; any other value than 0 to 2 leaves the
		// WebView blank but still shown.
		switch (position) {
		case 0:
			web.loadUrl("file:///android_asset/early_life.html");
			break;
        case 1:
        	web.loadUrl("file:///android_asset/political_career.html");
			break;
		case 2:
			web.loadUrl("file:///android_asset/posts_held.html");
			break;
		default: break;
		}
		setContentView(web);
	}
}
