/*
 * Shows one remote image with a caption. onCreateView reads "url" and "title" from the arguments
 * and puts the title into yatra_image_title. It then loads the image into a SmartImageView, and
 * the completion listener hides the progress bar.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.data.SmartImageTask;
import com.melvavex.vasundhararaje.data.SmartImageView;

public class ContainerFragment extends Fragment {

	int position;
	public String url;
	public String title_text;

	public ContainerFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		url = getArguments().getString("url");
		title_text = getArguments().getString("title");
		View frame = inflater.inflate(R.layout.imagte_viewer, null);
		SmartImageView iv = (SmartImageView) frame.findViewById(R.id.imageGallery);
		TextView title = (TextView) frame.findViewById(R.id.yatra_image_title);
		title.setText(title_text);
		// CENTER_CROP fills the view and trims whatever overflows, so the edges of the image may
		// be cut off.
		iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		final ProgressBar probar = (ProgressBar) frame
				.findViewById(R.id.imageProgressBar);
		// The request starts right away, and probar stays visible until onComplete runs.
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
