/*
 * Shows one of three bundled HTML pages in a WebView, chosen by the "position" argument each time
 * the fragment starts. onAttach keeps the activity, which onCreateView uses to build the WebView.
 * onStart then loads the chosen page, so it runs again on every restart.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class AboutFragment extends BaseFragment {

	WebView mWebView;
	public AboutFragment() {
	}
	
	Activity mActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mWebView = new WebView(mActivity);
		return mWebView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		Bundle args = getArguments();
		// With no "position" key, the default of 1 selects political_career.html; values outside 0
		// to 2 load nothing and leave the WebView empty.
		int position = args.getInt("position", 1);
		switch (position) {
		case 0:
			mWebView.loadUrl("file:///android_asset/early_life.html");
			break;
		case 1:
			mWebView.loadUrl("file:///android_asset/political_career.html");
			break;
		case 2:
			mWebView.loadUrl("file:///android_asset/posts_held.html");
			break;
		default:
			break;
		}
	}
}
