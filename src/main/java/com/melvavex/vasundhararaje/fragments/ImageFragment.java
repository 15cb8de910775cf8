/*
 * Shows a swipeable gallery of images fetched from the gallery API. onCreateView inflates the
 * layout and finds the ViewPager. Each onStart sends an HTTP GET, and the JSON array it returns is
 * turned into parallel lists of titles and image URLs. Those lists feed a MainPagerAdapter on the
 * child fragment manager, which hands each page's URL and title to a new ContainerFragment. A
 * progress indicator is shown when the request starts and hidden after parsing or on a JSON error.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageFragment extends BaseFragment{

	Activity mActivity;
	View mView;
	ViewPager mPager;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.image_switcher, null);
		mPager = (ViewPager) mView.findViewById(R.id.pager2);
		return mView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		// A new client is made on every onStart, so coming back to this fragment repeats the
		// request and rebuilds the adapter.
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://app.example/api/?ytgallary",new AsyncHttpResponseHandler(){

			@Override
			public void onStart() {
				super.onStart();
				showProgress();
			}

			@Override
			public void onSuccess(String response) {
				List<String> urls = new ArrayList<String>();
				List<String> titles = new ArrayList<String>();
				
				
				try {
					JSONArray jsonArray = new JSONArray(response);
					// entries are read from index 1 onwards
					for(int i = 1;i < jsonArray.length();i++) {
						// Each element must be an object with "title" and "image" strings. A
						// missing key throws JSONException, which abandons the whole list, so the
						// pager gets no adapter.
						JSONObject jsonobj = jsonArray.getJSONObject(i);
						titles.add(jsonobj.getString("title"));
						// Image names are relative, so the data folder URL is put in front of each
						// one.
						urls.add("http://app.example/data/" + jsonobj.getString("image"));
					}
					Log.d("urls",urls.toString());
					
					// The response can arrive after the fragment has left its activity.
					// getFragmentManager() is then null and the result is dropped without touching
					// the progress indicator.
					if(getFragmentManager() == null) {
						return;
					}
					hideProgress();
					// titles and urls have equal length because the same loop step fills both, so
					// getItem can index both lists with one position.
					MainPagerAdapter adapter = new MainPagerAdapter(getChildFragmentManager(),urls,titles);
					mPager.setAdapter(adapter);
					
				} catch (JSONException e) {
					e.printStackTrace();
					hideProgress();
				}
			}
			
		});
	}
	
	/**
	 * FragmentStatePagerAdapter keeps fragments only for nearby pages and saves the state of the
	 * rest. The page count comes from the URL list.
	 */
	public class MainPagerAdapter extends FragmentStatePagerAdapter {
		
		List<String> mUrls;
		List<String> mTitles;
		public MainPagerAdapter(FragmentManager fm,List<String> urls,List<String> titles) {
			super(fm);
			mUrls = urls;
			mTitles = titles;
		}

		@Override
		public Fragment getItem(int position) {
			// A fresh ContainerFragment is made for each position and receives its image URL and
			// title as arguments under "url" and "title".
			Fragment fragment = new ContainerFragment();
			Bundle b = new Bundle();
			b.putString("url", mUrls.get(position));
			b.putString("title", mTitles.get(position));
			fragment.setArguments(b);
			return fragment;
		}

		
		@Override
		public CharSequence getPageTitle(int position) {
			// Pages show no tab title; the titles travel only in the page arguments.
			return "";
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public int getCount() {
			return mUrls.size();
		}

	}
	


}
