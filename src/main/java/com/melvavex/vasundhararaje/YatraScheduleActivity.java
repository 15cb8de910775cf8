/*
 * Shows two bundled asset images as swipeable, zoomable pages. onCreate attaches a MyPagerAdapter
 * to the pager. For each page the adapter builds an ImageFragment and sets its public position
 * field. That fragment's onCreateView then uses the position to pick a file name from imageids and
 * loads the file from the app's assets into a WebView.
 */
package com.melvavex.vasundhararaje;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class YatraScheduleActivity extends BaseActivity {
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.yatra_schedule);
        pager = (ViewPager) findViewById(R.id.schedule_pager);
        // getCount fixes the page count at 2, matching the two entries of imageids, so position is
        // only ever 0 or 1.
        pager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
    }

    public static class ImageFragment extends Fragment {
        public int position;
        String[] imageids = {"9.jpg", "10.jpg"};

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            WebView wv = new WebView(getActivity());
            wv.loadUrl("file:///android_asset/" + imageids[position]);
            WebSettings ws = wv.getSettings();
            ws.setSupportZoom(true);
            ws.setBuiltInZoomControls(true);

            return wv;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ImageFragment imf = new ImageFragment();
            // The position has to be set here, before the pager asks for the view, because
            // onCreateView reads it at that point.
            imf.position = position;
            return imf;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }

}
