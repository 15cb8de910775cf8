package com.melvavex.vasundhararaje;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.data.SmartImageView;
import com.melvavex.vasundhararaje.util.UiUitils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * News list screen: it fetches the news feed asynchronously and fills three parallel lists of
 * titles, thumbnail addresses and ids, then attaches NewsAdapter to show them. A progress dialog
 * covers the load and is cancelled once parsing ends, on success or on a parse error. Tapping a
 * row opens ContentActivity with that row's id, so the three lists must stay aligned by index.
 */
public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	List<String> list_titles = new ArrayList<String>();
	List<String> image_urls = new ArrayList<String>();
	List<Integer> ids = new ArrayList<Integer>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Works before setContentView because the title lives in the action bar's custom view,
		// which the base onCreate has already set up.
		setTitle("News");
		setContentView(R.layout.common_bottom_row);
		final ListView news_view = (ListView) findViewById(R.id.common_list);
		news_view.setPadding(5, 5, 5, 5);
		news_view.setOnItemClickListener(this);
		final ProgressDialog pro_dialog = ProgressDialog.show(this, "",
				"Loading data.....");
		// The user can dismiss the dialog, but the request still completes and fills the list.
		pro_dialog.setCancelable(true);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(Config.NEWS_URL, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				try {
					JSONArray news = new JSONArray(response);
					// Starts at 1, so the first element is never treated as a news item; a
					// response of 6 elements gives 5 rows.
					for (int count = 1; count < news.length(); count++) {
						JSONObject news_obj = news.getJSONObject(count);
						list_titles.add(news_obj.getString("title"));
						image_urls
								.add("http://portal.example/data/thumbs/"
										+ news_obj.getString("iconimage"));
						ids.add(news_obj.getInt("id"));
					}
					// The adapter is set only after the whole loop; a JSONException partway leaves
					// no adapter, so the list stays empty even though earlier rows were collected.
					news_view.setAdapter(new NewsAdapter());
					pro_dialog.cancel();
				} catch (JSONException e) {
					e.printStackTrace();
					pro_dialog.cancel();
				}
			}
		});

	}

	public class NewsAdapter extends BaseAdapter {
		/**
		 * Loaded once per adapter and reused for every row.
		 */
		private Typeface tf = UiUitils.getTypeface(NewsActivity.this);

		@Override
		public int getCount() {

			return list_titles.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// Inflates a fresh row on every call and fills it by position from the parallel lists.
			view = getLayoutInflater().inflate(R.layout.row, null);
			TextView news_text = (TextView) view.findViewById(R.id.row_text);
			news_text.setText(list_titles.get(position));
			news_text.setTypeface(tf);
			SmartImageView imageView = (SmartImageView) view
					.findViewById(R.id.row_image);
			imageView.setImageUrl(image_urls.get(position));
			return view;

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent news_content = new Intent(NewsActivity.this,
				ContentActivity.class);
		// The position matches the shown title's index because all three lists were filled in the
		// same loop.
		news_content.putExtra("id", ids.get(position));
		startActivity(news_content);
	}
}
