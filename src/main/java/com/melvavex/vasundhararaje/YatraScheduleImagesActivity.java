/*
 * Fetches a schedule list from a web API and shows its images as swipeable, zoomable pages.
 * onCreate starts an asynchronous GET, so the pager has no adapter until the response arrives.
 * onSuccess parses the JSON array into image_urls, hands that list to a new MyPagerAdapter and
 * attaches it to the pager. Each page is an ImageFragment that shows its URL in a WebView with a
 * centred spinner over it. The window spinner is switched on when the request starts and switched
 * off after parsing or on a JSON error.
 */
package com.melvavex.vasundhararaje;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YatraScheduleImagesActivity extends BaseActivity {
    ViewPager pager;
    List<String> image_urls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes first;
        // it enables the indeterminate progress indicator toggled in the handler below.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yatra_schedule);
        pager = (ViewPager) findViewById(R.id.schedule_pager);
        // Leaves a 20 pixel gap between pages, drawn with the drawable set on the next line.
        pager.setPageMargin(20);
        pager.setPageMarginDrawable(new ColorDrawable(0xeeeeee));
        AsyncHttpClient client = new AsyncHttpClient();
        client.get("http://api.example/api/?weschedule", new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The spinner stays visible until onSuccess turns it off.
                setSupportProgressBarIndeterminateVisibility(true);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONArray array = new JSONArray(content);
                    // The loop starts at index 1, so the first array element is never read; an
                    // array of 4 objects yields 3 URLs. Each element needs an "image" string,
                    // otherwise getString throws and the catch below runs.
                    for (int i = 1; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String imgurl = "http://media.example/data/" + jsonObject.getString("image");
                        image_urls.add(imgurl);
                    }
                    // The list is empty when the array had at most one element. Pressing OK closes
                    // the activity, while the code below still attaches an adapter with zero
                    // pages.
                    if (image_urls.size() == 0) {
                        AlertDialog alertDialog = new AlertDialog.Builder(YatraScheduleImagesActivity.this).create();
                        alertDialog.setTitle("");
                        alertDialog.setMessage("Coudn't Find any Schedule");
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        alertDialog.show();
                    }
                    MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
                    // The adapter keeps this same list object rather than a copy. It must get the
                    // list before setAdapter, because getCount reads its size.
                    adapter.setImageUrls(image_urls);
                    pager.setAdapter(adapter);
                    setSupportProgressBarIndeterminateVisibility(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                    setSupportProgressBarIndeterminateVisibility(false);
                }
            }
        });
    }

    /**
     * The page's url comes from its "url" argument, which a restored page keeps.
     */
    public static class ImageFragment extends Fragment {
        public String url;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // getArguments is dereferenced without a check, so the fragment must be created with a
            // bundle, as getItem does.
            url = getArguments().getString("url");
            Log.d("image", url);
            FrameLayout fl = new FrameLayout(getActivity());
            final ProgressBar progress = new ProgressBar(getActivity());
            WebView wv = new WebView(getActivity());
            // Overview mode together with a wide viewport fits the whole image to the screen width
            // on first load, and the zoom settings below let the user enlarge it.
            wv.getSettings().setLoadWithOverviewMode(true);
            wv.getSettings().setUseWideViewPort(true);
            wv.loadUrl(url);
            WebSettings ws = wv.getSettings();
            ws.setSupportZoom(true);
            ws.setBuiltInZoomControls(true);
            // Hides the spinner once the image page has loaded
            WebViewClient viewClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.d("MYAPP", "Page loaded");
                    progress.setVisibility(View.GONE);
                }
            };

            wv.setWebViewClient(viewClient);
            wv.getSettings().setAppCacheEnabled(true);

            fl.addView(wv);
            // The spinner is added after the WebView so it draws on top of it, centred by the
            // gravity in its layout params.
            fl.addView(progress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            return fl;
        }
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        List<String> images;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Call this before the adapter is given to a pager, because getItem and getCount read the
         * list without a null check.
         */
        public void setImageUrls(List<String> images) {
            this.images = images;
        }

        @Override
        public Fragment getItem(int position) {
            ImageFragment imf = new ImageFragment();
            Bundle b = new Bundle();
            // The position indexes the list directly, so it runs from 0 to images.size() - 1, as
            // bounded by getCount.
            b.putString("url", images.get(position));
            imf.setArguments(b);
            return imf;
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }

}
