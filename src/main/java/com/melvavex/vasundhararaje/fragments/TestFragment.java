/*
 * Builds one pager page in code: an image loaded from the url argument, a translucent title strip
 * along the bottom and a small spinner centred on top until the image load completes. Both url and
 * title come from getArguments, so the fragment must be created with a bundle holding them.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavex.vasundhararaje.data.SmartImageTask.OnCompleteListener;
import com.melvavex.vasundhararaje.data.SmartImageView;
import com.melvavex.vasundhararaje.util.UiUitils;

public class TestFragment extends Fragment{
	
	private String mUrl;
	Activity mActivity;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// getArguments must not be null; a missing title just leaves the strip empty.
		mUrl=getArguments().getString("url");
		String title=getArguments().getString("title");
		final SmartImageView image=new SmartImageView(mActivity);
		final ProgressBar bar=new ProgressBar(mActivity, null,
				android.R.attr.progressBarStyleSmall);
		// The completion listener hides the spinner once the image load finishes.
		image.setImageUrl(mUrl,new OnCompleteListener() {
			
			@Override
			public void onComplete() {
				bar.setVisibility(View.GONE);
			}
		});
		
		// FIT_XY stretches the image to fill the frame, ignoring its aspect ratio.
		image.setScaleType(ScaleType.FIT_XY);
		FrameLayout frame=new FrameLayout(mActivity);
		frame.addView(image);
		TextView label=new TextView(mActivity);
		label.setText(title);
		// Alpha 100 out of 255 gives a translucent black backing behind the white text.
		label.setBackgroundColor(Color.argb(100, 0, 0, 0));
		label.setTextColor(Color.WHITE);
		label.setGravity(Gravity.CENTER);
		label.setTypeface(UiUitils.getTypeface(mActivity),Typeface.BOLD);
		label.setTextSize(20f);
		// The strip is 70 raw pixels tall, not dp, and pinned to the bottom edge.
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 70, Gravity.BOTTOM);
		frame.addView(label,params);
		// Added last so it draws above both the image and the strip.
		frame.addView(bar,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		
		return frame;
	}
	@Override
	public void onStart() {
		super.onStart();
	}
	

}
