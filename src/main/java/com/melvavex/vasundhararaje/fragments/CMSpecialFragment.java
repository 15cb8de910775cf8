/*
 * Fetches the achievements JSON each time the fragment starts and shows its images as untitled
 * pages. onCreateView inflates image_quotes and finds pager4. onStart sends an asynchronous GET,
 * and its onSuccess collects one URL per array element. It then hands the list to a
 * MainPagerAdapter built on the child fragment manager. Each page is a CombinFragment that
 * receives its URL through the "url" argument.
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

public class CMSpecialFragment extends BaseFragment {
    View mView;
    ViewPager mPager;
    Activity mActivity;

    public CMSpecialFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.image_quotes, null);
        mPager = (ViewPager) mView.findViewById(R.id.pager4);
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
                showProgress();
            }

            @Override
            public void onSuccess(String content) {
                List<String> urls = new ArrayList<String>();
                try {
                    JSONArray array = new JSONArray(content);
                    // Index 0 is skipped, so an array of 5 objects yields 4 URLs. A missing
                    // "image" key throws, and the catch hides the progress without setting an
                    // adapter.
                    for (int i = 1; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String imgurl = "http://api.example/data/" + jsonObject.getString("image");
                        urls.add(imgurl);
                    }
                    Log.d("urls", urls.toString());
                    // Stops here if the fragment was removed from its activity before the response
                    // arrived, leaving the pager untouched.
                    if (getFragmentManager() == null) {
                        return;
                    }
                    hideProgress();
                    // Each onStart builds a fresh adapter, so coming back to the fragment
                    // refetches the list and replaces the pages.
                    MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(getChildFragmentManager(), urls);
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

        public MainPagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            mUrls = urls;
        }

        @Override
        public Fragment getItem(int position) {
            CombinFragment fragment = new CombinFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", mUrls.get(position));
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public int getItemPosition(Object object) {
            // The base class reports every page as unchanged, so pages are refreshed by installing
            // a new adapter rather than by notifying this one.
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return mUrls.size();
        }

    }
}
