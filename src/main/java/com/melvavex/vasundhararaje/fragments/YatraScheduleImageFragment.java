/*
 * Shows schedule images in a pager of zoomable web views. onStart fetches the schedule list,
 * rebuilds image_urls from it, shows an alert when none came back and then sets a MyPagerAdapter
 * over that list; each page is an ImageFragment that loads its URL into a WebView with a spinner
 * until the page finishes. The adapter receives the fragment's own image_urls object, so the next
 * fetch clears and refills the same list the adapter reads.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YatraScheduleImageFragment extends BaseFragment {

	Activity mActivity;
	ViewPager mPager;
	View mView;

	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	/**
	 * Static so the framework can recreate it through its no-argument constructor; the URL comes
	 * only from the url argument.
	 */
	public static class ImageFragment extends Fragment {

		public String url;
		private Activity mActivity;

		@Override
		public void onAttach(Activity activity) {
			super.onAttach(activity);
			mActivity = activity;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Needs the url argument set by MyPagerAdapter.getItem.
			url = getArguments().getString("url");
			Log.d("image", url);
			FrameLayout layout = new FrameLayout(mActivity);

			final ProgressBar progress = new ProgressBar(mActivity, null,
					android.R.attr.progressBarStyleSmall);

			WebView wv = new WebView(getActivity());

			// Overview mode with a wide viewport fits the whole image to the view width at first,
			// and the zoom settings below let the user enlarge it.
			wv.getSettings().setLoadWithOverviewMode(true);

			wv.getSettings().setUseWideViewPort(true);
			wv.loadUrl(url);

			WebSettings ws = wv.getSettings();
			ws.setSupportZoom(true);
			ws.setBuiltInZoomControls(true);

			// Hides the spinner once the page finishes loading.
			WebViewClient wvc = new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					Log.d("MYAPP", "Page loaded");
					progress.setVisibility(View.GONE);
				}

			};
			wv.setWebViewClient(wvc);

			wv.getSettings().setAppCacheEnabled(true);

			layout.addView(wv);

			// Added after the WebView so the spinner draws on top, centred.
			layout.addView(progress, new FrameLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER));
			return layout;
		}

	}

	List<String> image_urls = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.yatra_schedule, null);
		mPager = (ViewPager) mView.findViewById(R.id.schedule_pager);
		// A 20-pixel gray gap separates neighbouring pages.
		mPager.setPageMargin(20);
		mPager.setPageMarginDrawable(new ColorDrawable(Color.GRAY));
		return mView;
	}

	@Override
	public void onStart() {

		super.onStart();
		AsyncHttpClient client = new AsyncHttpClient();

		// Fetched on every onStart; the handler's onStart only calls super, so no progress
		// indicator is shown for this fetch.
		client.get("http://api-host.example/api/?weschedule",
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(String message) {
						super.onSuccess(message);
						try {
							JSONArray array = new JSONArray(message);
							image_urls.clear();
							// Starts at 1, skipping element 0; e.g. a one-element response gives
							// an empty list.
							for (int index = 1; index < array.length(); index++) {
								JSONObject jsonObject = array
										.getJSONObject(index);
								image_urls
										.add("http://media-host.example/data/"
												+ jsonObject.getString("image"));

							}

							// An empty list shows an alert whose OK button only closes it; the
							// adapter is still set, with zero pages.
							if (image_urls.size() == 0) {
								AlertDialog dialog = new AlertDialog.Builder(
										mActivity).create();
								dialog.setTitle("");
								dialog.setMessage("Coudn't Find any Schedule");
								dialog.setButton("OK",
										new OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {

											}
										});
								dialog.show();
							}
							// The child manager is used because the pages live inside this
							// fragment.
							final FragmentManager manager = getChildFragmentManager();
							MyPagerAdapter adapter = new MyPagerAdapter(
									manager);
							adapter.setImageUrls(image_urls);
							mPager.setAdapter(adapter);
						} catch (JSONException e) {
							// On malformed JSON the pager keeps whatever adapter it already had.
							e.printStackTrace();
						}

					}

				});

	}

	/**
	 * getItem runs only when the manager holds no fragment for that position yet; setImageUrls
	 * must be called before the pager asks for getCount, since images is null until then.
	 */
	public class MyPagerAdapter extends FragmentPagerAdapter {

		List<String> images;

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setImageUrls(List<String> images) {
			this.images = images;
		}

		@Override
		public Fragment getItem(int position) {
			ImageFragment imf = new ImageFragment();
			Bundle b = new Bundle();
			b.putString("url", images.get(position));
			imf.setArguments(b);
			return imf;
		}

		@Override
		public int getCount() {

			return images.size();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

}
