/*
 * Shows a swipeable image gallery. onCreate fetches image entries and builds full image URLs and
 * titles as parallel lists, then attaches a MainPagerAdapter that creates one ImageFragment per
 * URL. Each fragment gets its URL and title through its arguments bundle and loads the image into
 * a SmartImageView, hiding its progress bar when loading completes. The loading dialog is
 * cancelled once the pager is set up or when parsing fails.
 */
package com.melvavex.vasundhararaje;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.data.SmartImageTask;
import com.melvavex.vasundhararaje.data.SmartImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YatraImageActivity extends BaseActivity {
	/**
	 * urls and titles are filled in the same loop, so index i in both lists describes the same
	 * page.
	 */
	List<String> urls = new ArrayList<String>();
	
	List<String> titles = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		final ProgressDialog progressDialog = ProgressDialog.show(this, "", "loading");
		progressDialog.setCancelable(true);
		progressDialog.show();
		// The layout is set before the request so that pager2 exists when the response handler
		// looks it up.
		setContentView(R.layout.image_switcher);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://api.example/api/?ytgallary",
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONArray array = new JSONArray(response);
							// Element 0 is skipped. Each later object supplies a title and an
							// image file name, which is appended to the fixed media path.
							for (int i = 1; i < array.length(); i++) {
								JSONObject obj = array.getJSONObject(i);
								titles.add(obj.getString("title"));
								urls.add("http://media.example/data/"
										+ obj.getString("image"));
							}
							Log.d("urls", urls.toString());
							// Returns without building the pager when no fragment manager is
							// available; the loading dialog then stays open until the user cancels
							// it.
							if (getSupportFragmentManager() == null)
								return;
							
							// The adapter is created only after both lists are complete, because
							// getCount reads urls.size().
							mainPagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
					    	pager = (ViewPager) findViewById(R.id.pager2);
					    	pager.setAdapter(mainPagerAdapter);
							
							progressDialog.cancel();
						} catch (JSONException e) {
							e.printStackTrace();
							progressDialog.cancel();
						}
					}
				});

	}

	MainPagerAdapter mainPagerAdapter;
	ViewPager pager;
	
	
	/**
	 * Static so the framework can re-create it through its no-argument constructor. Its data
	 * therefore arrives only through the arguments bundle.
	 */
	public static class ImageFragment extends Fragment{
		 
	    public String url;
	    public String title_text;
		private SmartImageView imageView;
		int position;
	    
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	    	// The arguments are read each time the view is created, so a fragment restored from
	    	// saved state gets its URL and title again.
	    	url = getArguments().getString("url");
	    	title_text = getArguments().getString("title");
	    	View frame = inflater.inflate(R.layout.imagte_viewer, null);
	    	SmartImageView iv = (SmartImageView) frame.findViewById(R.id.imageGallery);
	    	TextView title = (TextView) frame.findViewById(R.id.yatra_image_title);
	    	title.setText(title_text);
	        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	        final ProgressBar pb = (ProgressBar) frame.findViewById(R.id.imageProgressBar);
	        Log.d("image", url);
	        // The listener hides the progress bar once SmartImageTask reports completion.
	        iv.setImageUrl(url, new SmartImageTask.OnCompleteListener() {
	        	@Override
	        	public void onComplete() {
	        		pb.setVisibility(View.GONE);
	        	}
	        });
	        
	        return frame;
	    }
	    
	    @Override
	    public void onDestroyView() {
	    	super.onDestroyView();
	    }
	}
	
	/**
	 * FragmentStatePagerAdapter keeps only saved state for pages out of view. When such a page
	 * returns, getItem is called again and builds a fresh fragment from the lists.
	 */
	public class MainPagerAdapter extends FragmentStatePagerAdapter {
		 
	    public MainPagerAdapter(FragmentManager fm) {
	        super(fm);
	    }
	 
	    @Override
	    public Fragment getItem(int position) {
	        ImageFragment fragment = new ImageFragment();
	        Bundle b = new Bundle();
	        b.putString("url", urls.get(position));
	        b.putString("title", titles.get(position));
	        fragment.setArguments(b);
	        return fragment;
	    }
	 
	    @Override
	    public CharSequence   getPageTitle(int position) {
	        // Every page has an empty title.
	        return "";
	    }
	 
	    @Override
	    public int getItemPosition(Object object) {
	        return  super.getItemPosition(object);
	    }
	 
	    @Override
	    public int getCount() {
	        // The page count follows urls; titles has the same size because both lists grow
	        // together.
	        return urls.size();
	    }
	}
	
}
