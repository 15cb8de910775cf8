/*
 * Lists speeches and opens a chosen one's video. onCreateView builds a ListView and fetches the
 * speech list, filling titles, image_urls and ids at matching indexes, then sets a SpeechesAdapter
 * that reads titles and image_urls by row position. A tap uses the same position to pick the id,
 * fetches that speech's detail and, if its Videourl has an http or https scheme, hands it to
 * whatever app handles ACTION_VIEW.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.data.SmartImageView;
import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.util.UiUitils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechFragment extends BaseFragment implements OnItemClickListener {


	public class SpeechesAdapter extends BaseAdapter {
		String video_uris[] = {};
		/**
		 * Resolved when the adapter is created, so mActivity must already be set by onAttach.
		 */
		Typeface tf = UiUitils.getTypeface(mActivity);

		@Override
		public int getCount() {
			return titles.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View v = mActivity.getLayoutInflater().inflate(
					R.layout.speeches_row, null);
			TextView tv = (TextView) v.findViewById(R.id.speech_title);
			tv.setTypeface(tf);
			tv.setText(titles.get(position));
			SmartImageView imageView = (SmartImageView) v
					.findViewById(R.id.speech_image);
			// image_urls must hold at least as many entries as titles; both are filled in the same
			// loop.
			imageView.setImageUrl(image_urls.get(position));

			return v;
		}

	}

	Activity mActivity;
	/**
	 * Parallel lists: index i in titles, image_urls and ids describes the same speech.
	 */
	List<String> titles = new ArrayList<String>();
	List<String> image_urls = new ArrayList<String>();
	List<String> video_urls= new ArrayList<String>();
	List<String> ids=new ArrayList<String>();

	ListView mListView;

	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		

		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The list is the whole view, and the fetch starts here, so it runs each time the view is
		// created.
		mListView = new ListView(mActivity);
		AsyncHttpClient mClient = new AsyncHttpClient();

		mClient.get("http://api-host.example/api/?speech",
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						showProgress();
					}


					@Override
					public void onSuccess(String message) {
						try {
							JSONArray jsonArray = new JSONArray(message);
							// Cleared before refilling so a recreated view does not list each
							// speech twice.
							titles.clear();
							image_urls.clear();
							ids.clear();
							// Starts at 1, skipping element 0 of the response.
							for (int i = 1; i < jsonArray.length(); i++) {
								JSONObject obj = jsonArray.getJSONObject(i);
								titles.add(obj.getString("title"));
								image_urls.add("http://api-host.example/data/thumbs/"
										+ obj.getString("iconimage"));
								ids.add(obj.getString("id"));
							}
							mListView.setAdapter(new SpeechesAdapter());
							SpeechFragment.this.hideProgress();
						} catch (JSONException e) {
							e.printStackTrace();
							SpeechFragment.this.hideProgress();
						}

					}
				});
		// Set before the data arrives; taps reach onItemClick only once the adapter supplies rows.
		mListView.setOnItemClickListener(this);
		return mListView;
	}

	@Override
	public void onStart() {

	
		super.onStart();

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		AsyncHttpClient client=new AsyncHttpClient();
		// The id at the tapped position selects the detail record.
		client.get("http://api-host.example/api/?speechdetail="+ids.get(position),new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				showProgress();
			}
			@Override
			public void onSuccess(String message) {
				try {
					JSONArray array=new JSONArray(message);
					// The video URL is read from element 1 of the detail array; a shorter array
					// throws JSONException, handled below.
					JSONObject obj=array.getJSONObject(1);
					Uri uri=Uri.parse(obj.getString("Videourl"));
					SpeechFragment.this.hideProgress();
					String scheme=uri.getScheme();
					// Only http and https links are opened; any other scheme, or none (getScheme
					// gives null), returns without starting an activity, after the progress has
					// already been hidden.
					if(!"http".equalsIgnoreCase(scheme)&&!"https".equalsIgnoreCase(scheme)){
						return;
					}
					Intent videoPlayer=new Intent(Intent.ACTION_VIEW,uri);
					SpeechFragment.this.mActivity.startActivity(videoPlayer);
				} catch (JSONException e) {
					
					e.printStackTrace();
					SpeechFragment.this.hideProgress();
				}
			}
		});
		
	}

}
