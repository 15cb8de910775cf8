/*
 * Builds the home screen: a ViewPager of image pages with a circle indicator, plus two tiles that
 * open the schedule image screen or the location map. Image URLs are cached on the host
 * HomeActivity. onCreateView reuses them when that list is non-empty; otherwise it starts an
 * ImageUrlDownloader that fetches them off the UI thread, stores them on the activity and then
 * sets up the pager. In both paths the adapter is set before the indicator is attached, and the
 * activity's slideshow is started on the pager. The host must be a HomeActivity for these casts to
 * succeed.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvavex.vasundhararaje.DownloaderTask;
import com.melvavex.vasundhararaje.HomeActivity;
import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.data.ImageDate;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment{

	ViewPager mViewPager;
	CirclePageIndicator mCirclePageIndicator;
	View mYatraSchedule;
	View mYatraLocation;
	private Activity mActivity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}
	
	
	/**
	 * doInBackground fetches the gallery URLs on a worker thread, and onPostExecute, on the UI
	 * thread, hands them to the activity and the pager. The String[] passed to execute is not
	 * read.
	 */
	class ImageUrlDownloader extends AsyncTask<String[], Void, Void> {

		/**
		 * Written by doInBackground and read by onPostExecute; AsyncTask runs the two in that
		 * order, so no locking is needed.
		 */
		ArrayList<String> values;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress();
		}
		
		@Override
		protected Void doInBackground(String[]... params) {
			DownloaderTask task = new DownloaderTask("http://app.example/api/?gallary");
			values = task.getImageUrls(ImageDate.columns());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// A null or empty result is reported as a server error: a toast is shown and the pager
			// stays without an adapter.
			if(values != null && values.size() != 0) {
				((HomeActivity)mActivity).setImageurls(values);
				MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), values);
				mViewPager.setAdapter(adapter);
				// The indicator reads the pager's adapter, so it is attached only after
				// setAdapter.
				mCirclePageIndicator.setViewPager(mViewPager);
				((HomeActivity)mActivity).startSlideShow(mViewPager);
				hideProgress();
			} else {
				Toast.makeText(mActivity, "Server Error", Toast.LENGTH_SHORT).show();
				hideProgress();
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.main_fragment_layout,null);
		mViewPager = (ViewPager)view.findViewById(R.id.pager);
		mCirclePageIndicator = (CirclePageIndicator)view.findViewById(R.id.circles);
		mYatraSchedule = view.findViewById(R.id.yatra_schedule_view);
		mYatraLocation = view.findViewById(R.id.yatra_location_view);
		// One listener serves both tiles: a click on mYatraSchedule opens the schedule screen, and
		// any other view opens the map. The change goes on the back stack, so Back returns here.
		View.OnClickListener openSection = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getFragmentManager().beginTransaction()
						.replace(R.id.fragment_container, v == mYatraSchedule
								? new YatraScheduleImageFragment() : new LocationMapFragment())
						.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
						.addToBackStack(null).commit();
			}
		};
		mYatraSchedule.setOnClickListener(openSection);
		mYatraLocation.setOnClickListener(openSection);
		
		// getImageurls() must not return null, since isEmpty() is called on it directly.
		List<String> values = ((HomeActivity)mActivity).getImageurls();
		
		if(values.isEmpty()) {
			// A new task is made each time because an AsyncTask instance can run only once.
			ImageUrlDownloader downloader = new ImageUrlDownloader();
			downloader.execute(ImageDate.columns());
		}
		else {
			MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getChildFragmentManager(), values);
			mViewPager.setAdapter(adapter);
			mCirclePageIndicator.setViewPager(mViewPager);
			((HomeActivity)mActivity).startSlideShow(mViewPager);
		}
		return view;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	/**
	 * FragmentPagerAdapter keeps every page fragment it creates in the child manager; the count
	 * caps pages at five, so that cost stays small.
	 */
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Fixed captions, matched to pages by position.
		 */
		private String[] titles = { "Aao Saath Chale", " Jai Jai Rajasthan","Swabhimani Rajasthani", "Aao Saath Chale", " Jai Jai Rajasthan"};
		List<String> mUrls;
		public MyFragmentPagerAdapter(FragmentManager fm,List<String> urls) {
			super(fm);
			mUrls = urls;
		}
		@Override
		public Fragment getItem(int position) {
			// Each page is a TestFragment given its image URL and caption under the keys "url" and
			// "title".
			Fragment fragment = new TestFragment();
			Bundle arguments = new Bundle();
			arguments.putString("url",mUrls.get(position));
			arguments.putString("title",titles[position]);
			fragment.setArguments(arguments);
			return fragment;
		}

		@Override
		public int getCount() {
			// One page per title, or fewer when fewer URLs arrived: getItem reads mUrls and
			// titles at the same position.
			return Math.min(titles.length, mUrls.size());
		}
		
		/**
		 * Replaces the URL list and calls notifyDataSetChanged so the pager recounts its pages.
		 * For example, 3 URLs give 3 pages and 8 URLs give 5.
		 */
		public void setImageUrls(List<String> values) {
			mUrls = values;
			this.notifyDataSetChanged();
		}

	}





}
