/*
 * Fetches per-issue counts with a POST request and turns each returned object into a title and
 * count pair. Once the response parses, it adds a centered "Poll Results" header and sets a list
 * adapter over those pairs. The list stays empty until the response arrives and parses.
 */
package com.melvavex.vasundhararaje;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollResults extends BaseListActivity {
	/**
	 * One result row: an issue title and the count the server returned for it.
	 */
	class Data{
		String title;
		int count;
	}

	List<Data> datalist = new ArrayList<Data>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.example/api/?problemcount", new AsyncHttpResponseHandler(){
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONArray array = new JSONArray(response);
					// Index 0 is skipped. Each object from index 1 on needs title and count keys;
					// a missing key abandons the whole list, header included.
					for(int i=1;i<array.length();i++){
						Data data = new Data();
						JSONObject obj = array.getJSONObject(i);
						data.title = obj.getString("title");
						data.count = obj.getInt("count");
						datalist.add(data);
					}
					// The header is added before setAdapter, an order older Android versions
					// require for header views.
					if(getListView() != null){
						TextView headerText = new TextView(PollResults.this);
						headerText.setText("Poll Results");
						headerText.setGravity(Gravity.CENTER);
						headerText.setTextAppearance(PollResults.this, android.R.style.TextAppearance_Large);
						getListView().addHeaderView(headerText);
						getListView().setAdapter(new PollsResultListAdapter());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	class PollsResultListAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return datalist.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call. The count becomes text through string
			// concatenation, e.g. 12 becomes "12".
			View v = getLayoutInflater().inflate(R.layout.polls_result_row_layout, null);
			TextView title = (TextView) v.findViewById(R.id.poll_issue);
			TextView count = (TextView) v.findViewById(R.id.poll_count);
			title.setText(datalist.get(position).title);
			count.setText(datalist.get(position).count+"");
			return v;
		}
		
	}
}
