/*
 * Shows a poll form. onStart fetches the issue list from the API into dataList and fills the issue
 * spinner with it, while the location spinner is filled from the fixed locations array. Pressing
 * submit runs submit, which checks that a name is entered and an issue is selected, then starts
 * PostPollTask. That task posts the form fields on a background thread, turns the outcome into an
 * HTTP status code, shows a success or failure toast and opens PollResults either way. dialog is
 * shared between the fragment and the task so the task can dismiss the progress dialog it opened.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.melvavex.vasundhararaje.PollResults;
import com.melvavex.vasundhararaje.R;
import com.melvavex.vasundhararaje.util.UiUitils;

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

public class PollFragment extends BaseFragment implements
		OnClickListener {
	
     
	String[] issues={"Inflation","Corruption"};
	
	/**
	 * Fixed list shown in the location spinner; the selected entry's text, trimmed, is posted as
	 * location.
	 */
	String []locations={"Jaipur","Barmer","Dungarpur","Jodhpur","Kota","Udaipur","Bikaner","Dausa","Bundi","Sikar","Tonk","Jaisalmer","Nagaur","Rajsamand","Banswara","Bhilwara","Ajmer","Alwar","Bharatpur","Chittorgarh","Churu","Dholpur","Ganganagar","Jalor","Jhalawar","Jhunjhunu","Pali","Sawai Madhopur","Sirohi","Baran","Hanumangarh","Karauli"};
	/**
	 * Set by PostPollTask.onPreExecute and cancelled in onPostExecute; null until the first
	 * submit.
	 */
	ProgressDialog dialog;
	/**
	 * One issue from the API: id is posted as the id field, title is the text the spinner row
	 * shows.
	 */
	class Data{
		int id;
		String title;
	}
	@Override
	public void onAttach(Activity activity) {
		// Kept for inflating rows, building toasts and launching activities, since the later
		// callbacks use this field rather than getActivity().
		this.mActivity=activity;
		super.onAttach(activity);
	}
	
	/**
	 * Reads dataList on every call, so a spinner position is also a dataList index, which
	 * PostPollTask relies on when it picks the issue id.
	 */
	class IssueAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than the Data object; getItemId gives 0 for every
			// row.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			View v=mActivity.getLayoutInflater().inflate(R.layout.spinner_row,null);
			TextView issue=(TextView) v.findViewById(R.id.spinner_text);
			issue.setText(dataList.get(position).title);
			return v;
		}
		
	}
	

	Activity mActivity;
	Button mSubmit;
	EditText mName ,mNumberEditText;
	Spinner mLocationSpinner , mIssueSpinner;
	List<Data> dataList=new ArrayList<Data>();
	
	View mView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.poll_layout, null);
		mLocationSpinner = (Spinner) mView.findViewById(R.id.poll_location);
		mIssueSpinner = (Spinner)mView.findViewById(R.id.poll_issue);
		((TextView)mView.findViewById(R.id.textView3)).setTypeface(UiUitils.getTypeface(mActivity));
		return mView;
	}

	@Override
	public void onStart() {
		mLocationSpinner = (Spinner) mView.findViewById(R.id.poll_location);
		AsyncHttpClient mClient=new AsyncHttpClient();
		// Fetched on every onStart; the handler's callbacks run on the main thread, so they can
		// set the spinner adapter directly.
		mClient.get("http://api-host.example/api/?problemcat=", new AsyncHttpResponseHandler(){
			
			@Override
			public void onStart() {
				super.onStart();
				showProgress();
			}
			@Override
			public void onSuccess(String message) {
				super.onSuccess(message);
				try {
					JSONArray array=new JSONArray(message);
					// Cleared first, as NewsFragment does, so that a restart lists each issue once.
					dataList.clear();
					// Starts at 1, so element 0 of the response is skipped: a 3-element array
					// yields 2 issues.
					for (int i = 1; i < array.length(); i++) {
						JSONObject obj=array.getJSONObject(i);
						Data d=new Data();
						d.id=obj.getInt("Id");
						d.title=obj.getString("Title");
						dataList.add(d);
					}
					// A fresh adapter is set after the list is rebuilt so the spinner shows the
					// new entries.
					mIssueSpinner.setAdapter(new IssueAdapter());
					PollFragment.this.hideProgress();
				} catch (JSONException e) {
					// Malformed JSON still hides the progress indicator so it does not stay on
					// screen.
					e.printStackTrace();
					PollFragment.this.hideProgress();
				}
			}
			
		});
		
		
		mSubmit = (Button) mView.findViewById(R.id.poll_submit);
		// The fragment itself is the click listener; onClick forwards to submit.
		mSubmit.setOnClickListener(PollFragment.this);
		mIssueSpinner = (Spinner) mView.findViewById(R.id.poll_issue);

		mLocationSpinner.setAdapter(new ArrayAdapter<String>(mActivity,
				R.layout.spinner_row, R.id.spinner_text, locations));
		mName = (EditText) mView.findViewById(R.id.poll_name);
		mNumberEditText = (EditText) mView.findViewById(R.id.phone_no);
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		submit(mView);
		
	}

	public void submit(View view) {
		// Checks run in order: empty name first, then no selected issue (position below 0, e.g. -1
		// when the issue spinner has no rows); only when both pass is a post started. The phone
		// field is not checked.
		if (TextUtils.isEmpty(mName.getText())) {
			Toast.makeText(mActivity, "Please Enter your name",
					Toast.LENGTH_SHORT).show();
		} else if (mIssueSpinner.getSelectedItemPosition() < 0) {
			Toast.makeText(mActivity, "Please select an issue",
					Toast.LENGTH_SHORT).show();
		} else {

			// A new task is built each time because an AsyncTask instance can run only once.
			PostPollTask task = new PostPollTask();
			task.execute();
		}
	}
	
	/**
	 * Posts the poll off the main thread and returns the HTTP status code; a failed request
	 * becomes 500 so onPostExecute has one int to switch on.
	 */
	class PostPollTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog = ProgressDialog
					.show(PollFragment.this.mActivity, "Posting Poll", "");
			// Cancelable, so the user may dismiss the dialog; the post carries on regardless.
			dialog.setCancelable(true);
		}

		@Override
		protected Integer doInBackground(Void... params) {

			// Stays null if building the entity or executing the request throws.
			HttpResponse response = null;

			HttpClient client = new DefaultHttpClient();
			HttpPost post = new HttpPost("http://api-host.example/api/");
			try {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
						2);
				// The phone number field's text is sent under desc.
				nameValuePairs.add(new BasicNameValuePair("desc",
						mNumberEditText.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("location", mLocationSpinner.getSelectedItem().toString().trim()));
				nameValuePairs.add(new BasicNameValuePair("user", mName
						.getText().toString()));
				nameValuePairs.add(new BasicNameValuePair("problem", "3434"));

				// The issue id is taken from dataList at the spinner's selected position, which
				// matches because IssueAdapter shows dataList in order.
				nameValuePairs.add(new BasicNameValuePair("id", dataList.get(mIssueSpinner.getSelectedItemPosition()).id
						+ ""));
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
				response = client.execute(post);
			} catch (ClientProtocolException e) {
				// something went wrong
			} catch (IOException e) {
				// something went wrong

			}
			// The connection manager is shut down whether or not the request succeeded.
			client.getConnectionManager().shutdown();
			if (response == null) {
				// No response, e.g. after an IOException, is reported as 500, which falls to the
				// failure toast.
				return HttpStatus.SC_INTERNAL_SERVER_ERROR;
			}
			return response.getStatusLine().getStatusCode();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if (PollFragment.this.dialog != null) {
				PollFragment.this.dialog.cancel();
			}
			// Only 200 counts as success; any other code, 201 included, shows the failure message.
			switch (result) {
			case HttpStatus.SC_OK:
				Toast.makeText(PollFragment.this.mActivity,
						"Poll posted SuccessFully", Toast.LENGTH_SHORT).show();
				break;

			default:
				Toast.makeText(PollFragment.this.mActivity,
						"Poll could not be posted ", Toast.LENGTH_SHORT).show();
				break;
			}

			// PollResults opens after both success and failure.
			Intent intent=new Intent(mActivity,PollResults.class);
			mActivity.startActivity(intent);
		}
	}
	
	
}
