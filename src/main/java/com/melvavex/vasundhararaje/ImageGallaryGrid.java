package com.melvavex.vasundhararaje;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;

import com.melvavex.vasundhararaje.HomeActivity.ImageFragment;

/**
 * Paged gallery screen: a ViewPager with 8-pixel gaps between pages whose adapter comes later
 * through setGridAdapter. ImageGridAdapter keeps an array of drawable ids and makes one
 * HomeActivity.ImageFragment page per id.
 */
public class ImageGallaryGrid extends BaseActivity {

	private ViewPager mViewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBackButton();
		setContentView(R.layout.grid_image_gallery);

		mViewPager = (ViewPager) findViewById(R.id.pager);
		getIntent().getStringExtra("type").equalsIgnoreCase("quotes");
		mViewPager.setPageMargin(8);
	}
	/**
	 * Needs onCreate to have run first, since mViewPager is found there.
	 */
	public void setGridAdapter(ImageGridAdapter adapter){
		mViewPager.setAdapter(adapter);
	}

	static class ImageGridAdapter extends FragmentPagerAdapter {
		Context mContext;
		int[] imageids;
		LayoutInflater inflator;

		public ImageGridAdapter(FragmentManager fm, int[] imageids) {
			super(fm);
			this.imageids = imageids;
		}

		@Override
		public int getCount() {
			// One page per id; an empty array gives no pages.
			return imageids.length;
		}

		@Override
		public Fragment getItem(int pos) {
			ImageFragment fg = new ImageFragment();
			Bundle b = new Bundle();
			// Passed as "image" with no "url", so ImageFragment takes its drawable branch.
			b.putInt("image", imageids[pos]);
			fg.setArguments(b);
			return fg;

		}

	}
}
