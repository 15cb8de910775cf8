/*
 * Collects a poll entry. onCreate loads the issue list from the server into dataList and the issue
 * spinner, fills the location spinner from a fixed array, and wires up the submit button.
 * Submitting checks that a name is entered and an issue is selected; PostPollTask then posts the
 * form on a background thread and, whatever the outcome, opens PollResults and closes this screen.
 * The dialog field holds whichever progress dialog was shown last: first the loading one, then the
 * posting one.
 */
package com.melvavex.vasundhararaje;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PollActivity extends BaseActivity implements View.OnClickListener {

	Button mSubmit;
	
	String[] issues = {
			"Inflation",
			"Corruption"
	};
	/**
	 * Names shown by the location spinner; the selected name is sent, trimmed, as the location
	 * field.
	 */
	String[] locations = {
			"Jaipur",
			"Barmer",
			"Dungarpur",
			"Jodhpur",
			"Kota",
			"Udaipur",
			"Bikaner",
			"Dausa",
			"Bundi",
			"Sikar",
			"Tonk",
			"Jaisalmer",
			"Nagaur",
			"Rajsamand",
			"Banswara",
			"Bhilwara",
			"Ajmer",
			"Alwar",
			"Bharatpur",
			"Chittorgarh",
			"Churu",
			"Dholpur",
			"Ganganagar",
			"Jalor",
			"Jhalawar",
			"Jhunjhunu",
			"Pali",
			"Sawai Madhopur",
			"Sirohi",
			"Baran",
			"Hanumangarh",
			"Karauli"
	};
	
	EditText mNumber, mName;
	Spinner mIssue, mLocation;
	/**
	 * One issue from the server: id is the value that gets posted, and title is the text the
	 * spinner shows.
	 */
	class Data{
		int id;
		String title;
	}
	
	/**
	 * Filled by the issue request and read by both IssueAdapter and PostPollTask. The spinner
	 * position indexes straight into this list, so its order is the adapter's order.
	 */
	List<Data> dataList = new ArrayList<Data>();
	
	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poll_layout);
		// ProgressDialog.show already displays the dialog. It is made cancelable so the user can
		// dismiss it while the request is outstanding.
		dialog = ProgressDialog.show(this, "Loading", "");
		dialog.setCancelable(true);
		dialog.show();
		mLocation = (Spinner) findViewById(R.id.poll_location);
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://api.example/api/?problemcat=", new AsyncHttpResponseHandler(){
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONArray array = new JSONArray(response);
					// The loop starts at 1, so the array element at index 0 never becomes an
					// issue. Each later object needs an int Id and a string Title, or the parse
					// stops at the JSONException.
					for(int i=1;i<array.length();i++){
						JSONObject obj = array.getJSONObject(i);
						Data d = new Data();
						d.id = obj.getInt("Id");
						d.title = obj.getString("Title");
						dataList.add(d);
					}
					// mIssue is assigned further down in onCreate. This works because the response
					// handler runs on the main thread, only after onCreate has returned.
					mIssue.setAdapter(new IssueAdapter());
					dialog.cancel();
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.cancel();
				}
				
			}
		});
		mSubmit = (Button) findViewById(R.id.poll_submit);
		mSubmit.setOnClickListener(this);
		mIssue = (Spinner) findViewById(R.id.poll_issue);
		mLocation.setAdapter(new ArrayAdapter(this, R.layout.spinner_row, R.id.spinner_text, locations));
		mName = (EditText) findViewById(R.id.poll_name);
		mNumber = (EditText) findViewById(R.id.phone_no);
		
	}
	
	/**
	 * An empty name is reported first, and only then is the issue checked. getSelectedItemPosition
	 * returns -1 when the spinner has nothing selected, e.g. before the issue list has loaded.
	 */
	public void submit(View view){
		if(TextUtils.isEmpty(mName.getText())){
			Toast.makeText(PollActivity.this, "Please Enter your name", Toast.LENGTH_SHORT).show();
		}
		else if(mIssue.getSelectedItemPosition() < 0){
			Toast.makeText(PollActivity.this, "Please select an issue", Toast.LENGTH_SHORT).show();
		}
		else{
				// A new task is created for each submit, because an AsyncTask instance can be
				// executed only once.
				PostPollTask t = new PostPollTask();
				t.execute();
		}
	}
	

	@Override
	public void onClick(View view) {
		submit(view);
	}

	
	class IssueAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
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
			// Inflates a fresh row on every call and ignores convertView. BaseAdapter also uses
			// this view for the spinner's drop-down rows.
			View v = getLayoutInflater().inflate(R.layout.spinner_row, null);
			TextView issue = (TextView) v.findViewById(R.id.spinner_text);
			issue.setText(dataList.get(position).title);
			return v;
		}
		
	}
	
	
	class PostPollTask extends AsyncTask<Void, Void, Integer>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Replaces the dialog field, so onPostExecute cancels this posting dialog rather than
			// the earlier loading one.
			dialog = ProgressDialog.show(PollActivity.this, "Posting Poll", "");
			dialog.setCancelable(true);
			dialog.show();
		}
		@Override
		protected Integer doInBackground(Void... params) {
			
			// Stays null if execute throws; the check below turns that into a 500 status.
			HttpResponse response = null;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost("http://api.example/api/");
			             
			try {
			               List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);     
			               // The phone-number field's text is sent under the key desc.
			               nameValuePairs.add(new BasicNameValuePair("desc", mNumber.getText().toString()));
			               // getSelectedItem returns the location string from the locations array.
			               nameValuePairs.add(new BasicNameValuePair("location", mLocation.getSelectedItem().toString().trim()));
			               nameValuePairs.add(new BasicNameValuePair("user", mName.getText().toString()));
			               // The problem field is always sent with the same fixed value.
			               nameValuePairs.add(new BasicNameValuePair("problem", "3434"));
			               
			               // Maps the spinner position back to the server id, e.g. spinner
			               // position 0 sends the id from array element 1 of the issue response.
			               nameValuePairs.add(new BasicNameValuePair("id",dataList.get(mIssue.getSelectedItemPosition()).id+""));
			                         
			               httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			               response = httpClient.execute(httpPost);
			}
		 	catch (ClientProtocolException e) {
			} 
		 	catch (IOException e) {
			}
			// Shuts down the client's connections whether or not the post succeeded.
			httpClient.getConnectionManager().shutdown();
			
			// No response is reported as a server error
			if(response == null)
				return HttpStatus.SC_INTERNAL_SERVER_ERROR;
			return response.getStatusLine().getStatusCode();
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			if(dialog != null){
				dialog.cancel();
			}
			
			// Only 200 counts as success. Any other status, including the 500 used when there is
			// no response, shows the failure message.
			switch (result) {
			case HttpStatus.SC_OK:
				Toast.makeText(PollActivity.this, "Poll posted SuccessFully", Toast.LENGTH_SHORT).show();
				break;
				
			default:
				Toast.makeText(PollActivity.this, "Poll could not be posted ", Toast.LENGTH_SHORT).show();
				break;
			}
			super.onPostExecute(result);
			// Both outcomes go to the results screen, and finish removes this form from the back
			// stack.
			Intent intent = new Intent(PollActivity.this, PollResults.class);
			startActivity(intent);
			finish();
		}
		
	}
	
}
