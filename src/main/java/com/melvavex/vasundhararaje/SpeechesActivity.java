/*
 * Lists speeches fetched from the server; each row shows a title in a custom typeface and a
 * thumbnail loaded from a URL. titles, image_urls and ids are parallel lists filled by one loop,
 * so a single index gives one speech's title, thumbnail and id. Tapping a row requests that
 * speech's details by id and offers the returned video URL to any app that can view it.
 */
package com.melvavex.vasundhararaje;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.data.SmartImageView;
import com.melvavex.vasundhararaje.util.UiUitils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SpeechesActivity extends BaseActivity 
										implements
										AdapterView.OnItemClickListener{

	List<String> titles = new ArrayList<String>();

	List<String> image_urls = new ArrayList<String>();
	
	List<String> video_urls = new ArrayList<String>();
	
	List<String> ids = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setTitle("Speeches");
		final ListView lv = new ListView(this);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://api.example/api/?speech", new AsyncHttpResponseHandler(){
			@Override
			public void onSuccess(String response) {
				try{
					JSONArray jsonArray = new JSONArray(response);
					// Element 0 is skipped. A JSONException partway through leaves the earlier
					// entries in the lists, but no adapter is set, so nothing is shown.
					for(int i=1;i<jsonArray.length();i++){
						JSONObject obj = jsonArray.getJSONObject(i);
						titles.add(obj.getString("title"));
						// Only the file name comes from the server; the thumbnail base path is
						// fixed here.
						image_urls.add("http://api.example/data/thumbs/" + obj.getString("iconimage"));
						ids.add(obj.getString("id"));
					}
					
					// The adapter is set only after every row is parsed. Because this handler runs
					// after onCreate, the list is already on screen without an adapter until this
					// point.
					lv.setAdapter(new SpeechesAdapter());
					
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		});
		// The listener is attached before any adapter exists, so clicks can only arrive once rows
		// are present.
		lv.setOnItemClickListener(this);
		setContentView(lv);
	}

	public class SpeechesAdapter extends BaseAdapter{

		String[] video_uris = new String[0];
		
		/**
		 * The typeface is loaded once per adapter and applied to every row.
		 */
		Typeface tf = UiUitils.getTypeface(SpeechesActivity.this);
		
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
			View v = getLayoutInflater().inflate(R.layout.speeches_row, null);
			TextView tv = (TextView) v.findViewById(R.id.speech_title);
			tv.setTypeface(tf);
			tv.setText(titles.get(position));
			SmartImageView imageView = (SmartImageView) v.findViewById(R.id.speech_image);
			// Loads the thumbnail from image_urls at the same index as the title.
			imageView.setImageUrl(image_urls.get(position));
			return v;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		AsyncHttpClient client = new AsyncHttpClient();
		
		// The id at the tapped position keys the detail request, e.g. the first row sends the id
		// taken from element 1 of the list response.
		client.get("http://api.example/api/?speechdetail=" +  ids.get(position),
						new AsyncHttpResponseHandler(){
							@Override
							public void onSuccess(String response) {
								try {
									JSONArray jsonArray = new JSONArray(response);
									// Only the object at index 1 of the detail array is read; its
									// Videourl string becomes the data of an ACTION_VIEW intent.
									JSONObject obj = jsonArray.getJSONObject(1);
									Uri uri = Uri.parse(obj.getString("Videourl"));
									Intent intent = new Intent(Intent.ACTION_VIEW);
									intent.setData(uri);
									// The chooser lets the user pick the app that plays the video.
									startActivity(Intent.createChooser(intent, "Play Video"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}
	
	
}
