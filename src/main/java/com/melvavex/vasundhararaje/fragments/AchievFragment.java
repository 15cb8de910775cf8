/*
 * One pager page that loads a remote image into a SmartImageView and shows a progress bar until
 * loading completes. onCreateView reads "url" and "title" from the arguments bundle and inflates
 * image_viewer. It then passes setImageUrl a listener that hides the bar when the load finishes.
 */
package com.melvavex.vasundhararaje.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.data.SmartImageTask;
import com.melvavex.vasundhararaje.data.SmartImageView;

public class AchievFragment extends Fragment {

	private SmartImageView imageView;
	int position;
	public String url;
	public String title_text;

	public AchievFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		url = getArguments().getString("url");
		title_text = getArguments().getString("title");
		View frame = inflater.inflate(R.layout.image_viewer, null);
		SmartImageView iv = (SmartImageView) frame.findViewById(R.id.imagegallery);
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final ProgressBar probar = (ProgressBar) frame
				.findViewById(R.id.imageprogressbar);
		// The listener captures probar, which is why probar is declared final; the bar stays
		// visible until onComplete runs.
		iv.setImageUrl(url, new SmartImageTask.OnCompleteListener() {

			@Override
			public void onComplete() {
				probar.setVisibility(View.GONE);
			}
		});
		return frame;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
