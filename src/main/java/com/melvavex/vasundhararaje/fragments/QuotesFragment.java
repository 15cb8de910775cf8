/*
 * Shows quote images in a swipeable pager. onStart fetches the quote list, builds one image URL
 * per entry and hands the list to MainPagerAdapter, which creates a CombinFragment per page with
 * its URL in the arguments. The adapter is attached only after the response arrives, so the pager
 * stays empty until then.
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

public class QuotesFragment extends BaseFragment {
	
	Activity mActivity;
	View mView;
	ViewPager mPager;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity=activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView=inflater.inflate(R.layout.image_quotes,null);
		mPager=(ViewPager) mView.findViewById(R.id.pager4);
		return mView;
	}

	@Override
	public void onStart() {
		
		super.onStart();
		AsyncHttpClient mClient=new AsyncHttpClient();
		// Refetched on every onStart; each successful response replaces the pager's adapter with a
		// new one.
		mClient.get("http://api-host.example/api/?quotes", new AsyncHttpResponseHandler(){
			@Override
			public void onStart() {
				super.onStart();
				showProgress();
			}
		@Override
		public void onSuccess(String message) {
			List<String> urls=new ArrayList<String>();
			try {
				JSONArray jsonArray=new JSONArray(message);
				// Index 0 of the response is skipped; each later object's image name is appended
				// to the data path.
				for (int i = 1; i < jsonArray.length(); i++) {
					JSONObject obj=jsonArray.getJSONObject(i);
					urls.add("http://api-host.example/data/"+obj.getString("image"));
				}
				Log.d("urls",urls.toString());
				// Returns early when the fragment has no manager, before getChildFragmentManager
				// is called, which needs an attached fragment.
				if(QuotesFragment.this.getFragmentManager()==null){
					return;
				}
				hideProgress();
				MainPagerAdapter mainPagerAdapter=new MainPagerAdapter(getChildFragmentManager(), urls);
				mPager.setAdapter(mainPagerAdapter);
			} catch (JSONException e) {
				e.printStackTrace();
				hideProgress();
			}
		}
	});
		
	}
	
	/**
	 * As a FragmentStatePagerAdapter, pages that scroll away are destroyed and later rebuilt from
	 * getItem and their arguments.
	 */
	public class MainPagerAdapter extends FragmentStatePagerAdapter {
		
		List<String> mUrls;
		public MainPagerAdapter(FragmentManager fm, List<String> urls) {
			super(fm);
			this.mUrls=urls;
		}

		@Override
		public Fragment getItem(int position) {
			CombinFragment fragment =new CombinFragment();
			Bundle b=new Bundle();
			// The page's URL travels in the arguments bundle under the key url.
			b.putString("url", mUrls.get(position));
			fragment.setArguments(b);
			return fragment;
		}

		@Override
		public int getCount() {
			return mUrls.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}



		@Override
		public int getItemPosition(Object object) {
			
			return super.getItemPosition(object);
		}
		

	}


}
