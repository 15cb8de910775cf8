package com.melvavex.vasundhararaje;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.vasundhararaje.data.ImageDate;
import com.melvavex.vasundhararaje.data.SmartImageView;
import com.melvavex.vasundhararaje.fragments.CMSpecialFragment;
import com.melvavex.vasundhararaje.fragments.MainFragment;
import com.melvavex.vasundhararaje.fragments.NewsFragment;
import com.melvavex.vasundhararaje.fragments.PersonalFragment;
import com.melvavex.vasundhararaje.fragments.PollFragment;
import com.melvavex.vasundhararaje.fragments.QuotesFragment;
import com.melvavex.vasundhararaje.fragments.SpeechFragment;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Home screen that hosts MainFragment in a container and, overriding the base handlers, swaps
 * section fragments into that container instead of starting activities. It also carries a gallery
 * pager: ImageUrlDownloader fills mUrls in the background, then setUI attaches MyPagerAdapter,
 * which makes one ImageFragment per address, plus a circle indicator. A Handler-driven Runnable
 * advances the pager every 4000 ms once startSlideShow hands it a pager. pager, mUrls, i and size
 * are shared by these pieces, so the pager must be assigned and the URLs loaded before setUI or
 * the slideshow read them.
 */
public class HomeActivity extends BaseActivity {

	ViewPager pager;
	List<String> mUrls = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideBackButton();
		setContentView(R.layout.home_activity);
		// Added without a back stack entry, so MainFragment is the base that the section handlers'
		// pops return to.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, new MainFragment()).commit();
	}

	/**
	 * Repeats onCreate's setup without super, rebuilding the home content on an activity that
	 * already exists.
	 */
	public void init() {
		hideBackButton();
		setContentView(R.layout.home_activity);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fragment_container, new MainFragment()).commit();
	}

	/**
	 * Requires pager to be assigned before this runs.
	 */
	public void setUI() {
		// Each call builds a new adapter over the current mUrls, so it must follow the URL
		// download; the progress view is hidden only once the pager has content.
		pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		findViewById(R.id.pager_progress).setVisibility(View.INVISIBLE);
		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.circles);
		pageIndicator.setViewPager(pager);

	}

	/**
	 * Pager page showing one image in a frame, with a 48-pixel caption strip pinned to the bottom
	 * edge over it.
	 */
	public static class ImageFragment extends Fragment {
		public String url;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// getArguments must be set before the page is shown; a null url means the page came
			// from the gallery adapter.
			url = getArguments().getString("url");
			TextView tv;

			SmartImageView view = new SmartImageView(getActivity());
			DisplayMetrics mt = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(mt);
			view.setLayoutParams(new FrameLayout.LayoutParams(mt.widthPixels,
					mt.heightPixels / 2 + 50));
			view.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (url != null) {
				view.setImageUrl(url);
			} else {
				// ImageGallaryGrid's pages name their drawable in the "image" argument.
				view.setImageResource(getArguments().getInt("image"));
			}
			FrameLayout frame=new FrameLayout(getActivity());
			frame.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			tv=new TextView(getActivity());
			tv.setText("Jane Doe");
			// Alpha 100 of 255 gives translucent black, so the image stays visible behind the
			// caption.
			tv.setBackgroundColor(Color.argb(100, 0, 0, 0));
			tv.setTextColor(Color.WHITE);
			tv.setGravity(Gravity.CENTER);
			 frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 48, Gravity.BOTTOM));

			return frame;
		}

		/**
		 * Downloads and decodes a bitmap from the first URL passed to execute, scales it to the
		 * constructor's width and height, and sets it on the view in onPostExecute on the UI
		 * thread.
		 */
		class BitmapDownload extends AsyncTask<String, Void, Bitmap> {

			private int height, width;
			private ImageView view;

			public BitmapDownload(ImageView im, int width, int height) {
				this.width = width;
				this.height = height;
				this.view = im;
			}

			@Override
			protected Bitmap doInBackground(String... urls) {
				String urldisplay = urls[0];
				Bitmap bitmap = null;
				try {
					InputStream in = new URL(urldisplay).openStream();

					bitmap = BitmapFactory.decodeStream(in);
				} catch (Exception e) {
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}
				Bitmap bm = Bitmap.createScaledBitmap(bitmap, width, height,
						true);
				return bm;
			}

			@Override
			protected void onPostExecute(Bitmap result) {
				super.onPostExecute(result);
				view.setImageBitmap(result);

			}
		}
	}

	public void setImageurls(List<String> array) {
		// Replaces the list reference; MyPagerAdapter reads mUrls on every call, so it sees the
		// new list.
		mUrls = array;
	}

	public List<String> getImageurls() {
		return mUrls;
	}

	/**
	 * Makes a new ImageFragment for each position, passing that position's address as "url" so the
	 * page takes the URL branch.
	 */
	class MyPagerAdapter extends FragmentStatePagerAdapter {

		public MyPagerAdapter(android.support.v4.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int pos) {
			ImageFragment fg = new ImageFragment();
			Bundle b = new Bundle();
			b.putString("url", mUrls.get(pos));
			fg.setArguments(b);
			return fg;
		}

		@Override
		public int getCount() {
			// Five pages, or fewer when fewer URLs arrived.
			return Math.min(5, mUrls.size());
		}

	}

	/**
	 * Loads gallery addresses off the main thread, then builds the pager on the main thread in
	 * onPostExecute; the String[] parameters are not read.
	 */
	class ImageUrlDownloader extends AsyncTask<String[], Void, Void> {

		ArrayList<String> values;
		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(String[]... params) {
			DownloaderTask newTask = new DownloaderTask(
					"http://portal.example/api/?gallary");
			// On failure DownloaderTask returns an empty or partial list, so the pager gets fewer
			// pages or none; setUI reads mUrls only after this returns.
			mUrls = newTask.getImageUrls(ImageDate.columns());
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			setUI();
		}

	}

	@Override
	public void showNews(View v) {
		// Popping first keeps one section entry at most on the back stack above MainFragment, so
		// back always returns to home.
		getSupportFragmentManager().popBackStack();
		// replace removes the current fragment from the container, and addToBackStack lets back
		// restore it.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new NewsFragment())
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null).commit();
	}

	@Override
	public void showSpeeches(View v) {
		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new SpeechFragment())
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null).commit();
	}

	@Override
	public void showPolls(View v) {
		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new PollFragment())
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null).commit();
	}

	@Override
	public void showContact(View v) {
		getSupportFragmentManager().popBackStack();
		// Uses the fragments package's ImageFragment, not the nested class of the same name here,
		// hence the full name.
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container, new com.melvavex.vasundhararaje.fragments.ImageFragment())
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null).commit();
	}

	@Override
	public void showPersonal(View v) {
		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new PersonalFragment())
				.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
				.addToBackStack(null).commit();
	}
	/**
	 * Same pop-then-replace pattern; this and showSpecial exist only on the home screen, not in
	 * the base class.
	 */
	public void showQuotes(View v){
		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_container, new QuotesFragment())
		.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.addToBackStack(null).commit();
	}
	public void showSpecial(View v){
		getSupportFragmentManager().popBackStack();
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_container, new CMSpecialFragment())
		.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
		.addToBackStack(null).commit();
	}

	/* Handler which facilitate automatic slide show of images. */
	private int size = 0;
	/**
	 * Index of the next page to show; changer wraps it to 0 when it reaches size.
	 */
	int i = 0;
	final Handler handler = new Handler();
	final Runnable changer = new Runnable() {

		@Override
		public void run() {
			// Checked before use so the index stays within the page count; with size 5 the pages
			// run 0, 1, 2, 3, 4, 0, and so on.
			if (i == size) {
				i = 0;
			}
			pager.setCurrentItem(i);
			i++;

			// Reposts itself, so the cycle keeps going until removeCallbacks stops it.
			handler.postDelayed(changer, 4000);
		}
	};

	/**
	 * Starts the slideshow on the home pager from page 0. A cycle already running is removed
	 * first, so that coming back to home keeps one page per 4000 ms.
	 */
	public void startSlideShow(ViewPager homePager) {
		pager = homePager;
		// The page count is taken once here; the adapter must already be attached.
		size = homePager.getAdapter().getCount();
		i = 0;
		handler.removeCallbacks(changer);
		handler.post(changer);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	public void showFacebook(View v) {
		// Each social link wraps a VIEW intent in a chooser, so the user picks which app opens the
		// page.
		startActivity(Intent.createChooser(
				new Intent(Intent.ACTION_VIEW, Uri
						.parse("https://www.facebook.com/ExampleOfficialPage")),
				"Go to Facebook"));
	}
	public void showTwitter(View v) {
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://twitter.com/examplehandle")), "Go to Twitter"));
	}
	public void showYoutube(View v) {
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri
				.parse("http://www.youtube.com/user/examplechannel")), "Go to youtube"));
	}
	public void showWebsite(View v) {
		startActivity(Intent.createChooser(
				new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://www.official-site.example")),
				"Go to website"));
	}
}
