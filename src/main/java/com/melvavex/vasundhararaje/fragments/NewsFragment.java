/*
 * Lists news items in a ListView built in code and opens a chosen item's full content.
 * onCreateView creates the list and then requests the news feed over HTTP. The JSON array is
 * copied into three parallel lists of titles, thumbnail URLs and ids that share positions, and a
 * NewsAdapter over them is set on the list. Tapping a row takes the id at that position and
 * replaces the fragment container with a ContentFragment carrying that id, on the back stack.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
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

public class NewsFragment extends BaseFragment implements AdapterView.OnItemClickListener{

	
	ListView mListView;
	/**
	 * These three lists must keep the same order, because a row position indexes the titles and
	 * thumbnails in the adapter and the ids in onItemClick.
	 */
	List<String> list_titles = new ArrayList<String>();
	List<String> image_urls = new ArrayList<String>();
	List<Integer> ids = new ArrayList<Integer>();
	Activity mActivity;
	
	
	@Override
	public void onAttach(Activity activity) {
		mActivity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		mListView = new ListView(mActivity);
		mListView.setOnItemClickListener(this);
		
		// The request is sent every time the view is created, so coming back from the back stack
		// fetches the news again.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://app.example/api/?news",new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				showProgress();
			}

			@Override
			public void onSuccess(String response) {
				try {
					JSONArray jsonArray = new JSONArray(response);
					JSONObject obj;
					// The lists are cleared before refilling, so a repeated response replaces the
					// previous items instead of adding to them.
					image_urls.clear();
					list_titles.clear();
					ids.clear();
					// entries are read from index 1 onwards
					for(int i = 1;i < jsonArray.length();i++) {
						obj = jsonArray.getJSONObject(i);
						list_titles.add(obj.getString("title"));
						// Thumbnail names are relative and get the thumbs folder URL put in front.
						image_urls.add("http://app.example/data/thumbs/" + obj.getString("iconimage"));
						// A missing title, iconimage or id throws JSONException; the entries
						// already added stay in the lists, but no adapter is set on this list.
						ids.add(obj.getInt("id"));
					}
					
					mListView.setAdapter(new NewsAdapter());
					hideProgress();
					
				} catch (JSONException e) {
					e.printStackTrace();
					hideProgress();
				}
			}
			
		});
		
		return mListView;
			
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	public class NewsAdapter extends BaseAdapter {
		/**
		 * The typeface is loaded once per adapter and applied to every row.
		 */
		Typeface tf = UiUitils.getTypeface(mActivity);
		
		@Override
		public int getCount() {
			return list_titles.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			View v = mActivity.getLayoutInflater().inflate(R.layout.row, null);
			TextView tv = (TextView) v.findViewById(R.id.row_text);
			tv.setText(list_titles.get(position));
			tv.setTypeface(tf);
			SmartImageView imageView = (SmartImageView) v.findViewById(R.id.row_image);
			imageView.setImageUrl(image_urls.get(position));
			return v;
		}
		
		/**
		 * Adds a title and thumbnail URL, then notifyDataSetChanged makes the list redraw with the
		 * new count.
		 */
		public void addNews(String title,String thumbnailurl) {
			list_titles.add(title);
			image_urls.add(thumbnailurl);
			notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		
		Bundle args = new Bundle();
		// position indexes ids because each id was added in the same loop step as that row's
		// title.
		args.putInt("id", ids.get(position));
		
		ContentFragment cFragment = new ContentFragment();
		cFragment.setArguments(args);
		
		((SherlockFragmentActivity)mActivity).getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_container, cFragment).addToBackStack(null)
		.commit();
		
		
	}
}
