/*
 * Downloads the achievements list whenever the fragment starts and pages through its images.
 * onCreateView only inflates the layout and finds the pager. onStart sends an asynchronous GET,
 * and its onSuccess turns the JSON array into parallel lists of image URLs and titles. It then
 * builds a MainPagerAdapter on the child fragment manager, whose pages are AchievFragments, each
 * given one URL and title as arguments. Because the request repeats on every onStart, each new
 * response replaces the adapter.
 */
package com.melvavex.vasundhararaje.fragments;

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

public class AcivementbjFragment extends BaseFragment {

    View mView;
    ViewPager mPager;

    public AcivementbjFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.grid_image_gallery, null);
        mPager = (ViewPager) mView.findViewById(R.id.pager);
        return mView;

    }

    @Override
    public void onStart() {
        super.onStart();
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.example/api/?achievements", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // showProgress comes from BaseFragment and runs as the request goes out; onSuccess
                // is where hideProgress is called again.
                showProgress();
            }

            @Override
            public void onSuccess(String content) {
                List<String> urls = new ArrayList<String>();
                List<String> titles = new ArrayList<String>();
                try {
                    JSONArray array = new JSONArray(content);
                    // The loop starts at index 1, skipping the first element; an array of 3
                    // objects gives 2 URLs and 2 titles. The two lists stay the same length
                    // because both are added to in the same pass.
                    for (int i = 1; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String title=jsonObject.getString("title");
                        titles.add(title);
                        String imgurl = "http://media.example/data/" + jsonObject.getString("image");
                        urls.add(imgurl);
                    }
                    Log.d("urls", urls.toString());
                    // A null manager means the fragment is no longer added to an activity, so the
                    // response is dropped without touching child fragments or the pager.
                    if (getFragmentManager() == null) {
                        return;
                    }
                    hideProgress();
                    // The child manager is used because the pages live inside this fragment, not
                    // directly in the activity.
                    MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), urls,titles);
                    mPager.setAdapter(mainPagerAdapter);
                } catch (JSONException e) {
                    e.printStackTrace();
                    hideProgress();
                }
            }
        });
    }

    public class MainPagerAdapter extends FragmentStatePagerAdapter {

        List<String> mUrls;
        List<String> mTitles;
        public MainPagerAdapter(FragmentManager fm, List<String> urls,List<String> titles) {
            super(fm);
            mUrls = urls;
            mTitles=titles;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new AchievFragment();
            Bundle bundle = new Bundle();
            // Both lists are read at the same position, which relies on them having equal length.
            bundle.putString("url", mUrls.get(position));
            bundle.putString("title",mTitles.get(position));
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            // The page count follows the URL list, which is empty when the array had at most one
            // element.
            return mUrls.size();
        }

    }



}
