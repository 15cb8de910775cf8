/*
 * Displays one remote image, scaled to fit inside the view, with a progress bar that disappears
 * once loading finishes. onCreateView reads the "url" argument and inflates qoutes_view. It then
 * gives setImageUrl a listener that hides the bar on completion.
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

import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.data.SmartImageTask;
import com.melvavex.vasundhararaje.data.SmartImageView;

public class CombinFragment extends Fragment {

	private SmartImageView imageView;
	private Activity mActivity;
	int position;
	public String title_text;
	public String url;

	public CombinFragment() {
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Arguments must be supplied, as the pager adapter does, because getArguments is used
		// without a null check.
		url = getArguments().getString("url");
		View frame = inflater.inflate(R.layout.qoutes_view, null);
		SmartImageView iv = (SmartImageView) frame.findViewById(R.id.imageGallery);
		// FIT_CENTER keeps the whole image visible, scaling it to fit without cropping.
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		final ProgressBar probar = (ProgressBar) frame.findViewById(R.id.imageProgressBar);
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
