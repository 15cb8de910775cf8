/*
 * Fetches one article by the integer "id" argument and fills the inflated content layout with it.
 * The request is sent from onCreateView, and the progress dialog shows when the request starts. On
 * success, the second element of the returned JSON array supplies the activity title, the image
 * file name and the HTML body. The activity saved in onAttach must be a BaseActivity for the title
 * cast to work.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.BaseActivity;
import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.data.SmartImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One news article, the fragment form of ContentActivity: the "id" argument names the item.
 */
public class ContentFragment extends BaseFragment {

	Activity mActivity;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.content, null);
		final SmartImageView img = (SmartImageView) view.findViewById(R.id.imageViewContent);
		final WebView web = (WebView) view.findViewById(R.id.webView1);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://app.example/api/?blogsdetail=" + getArguments().getInt("id"),
				new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				showProgress();
			}

			@Override
			public void onSuccess(String response) {
				try {
					// The article is at index 1 of the response array. A shorter array or a
					// missing key throws JSONException, which only hides the dialog and leaves the
					// views empty.
					JSONObject news_content = new JSONArray(response).getJSONObject(1);
					((BaseActivity) mActivity).setTitle(news_content.getString("Title"));
					img.setImageUrl("http://app.example/data/" + news_content.getString("Fullimage"));
					web.loadData("<body><p>" + news_content.getString("Desc") + "</p></body>",
							"text/html", "utf-8");
					hideProgress();
				} catch (JSONException e) {
					e.printStackTrace();
					hideProgress();
				}
			}
		});
		return view;
	}
}
