/*
 * Shows one news item: it requests the item's details by the "id" extra, then fills the action bar
 * title, a header image and an HTML body. The request is asynchronous, so the views stay empty
 * until the response arrives.
 */
package com.melvavex.vasundhararaje;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.data.SmartImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentActivity extends BaseActivity {
	String image_url = new String();
	final StringBuilder titles = new StringBuilder();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		final SmartImageView img = (SmartImageView) this
				.findViewById(R.id.imageViewContent);
		final WebView web = (WebView) this.findViewById(R.id.webView1);
		// A missing extra gives 0, which is still appended to the request address.
		final int id = this.getIntent().getIntExtra("id", 0);
		Log.d("news item id: ", id + "");
		final String url_news = "http://portal.example/api/?blogsdetail=";
		AsyncHttpClient client = new AsyncHttpClient();
		client.get(url_news + id, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				try {
					String Desc;
					JSONArray news = new JSONArray(response);
					// The item's fields sit in the array element at index 1; a shorter array or a
					// missing key throws JSONException, which is only logged and leaves the screen
					// empty.
					JSONObject news_content = news.getJSONObject(1);
					Desc = news_content.getString("Desc");
					titles.append(news_content.getString("Title"));
					image_url = news_content.getString("Fullimage");
					StringBuilder sb = new StringBuilder();
					// Wraps the description in a bare body and paragraph so loadData renders it as
					// HTML.
					sb.append("<body><p>").append(Desc).append("</p></body>");
					ContentActivity.this.setTitle(
							news_content.getString("Title"));
					img.setImageUrl("http://portal.example/data/" + image_url);
					web.loadData(sb.toString(), "text/html", "utf-8");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
