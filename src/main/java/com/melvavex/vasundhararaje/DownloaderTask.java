package com.melvavex.vasundhararaje;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Downloads a JSON array from the address given at construction and turns its entries into
 * thumbnail image addresses. The call blocks on the network, so it has to run off the main thread,
 * as HomeActivity does from doInBackground.
 */
public class DownloaderTask {
	private String url = null;

	public DownloaderTask(String url) {
		this.url = url;
	}


	public ArrayList<String> getImageUrls(String[] columns) {
		String json;
		ArrayList<String> values = new ArrayList<String>();
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		
		try {
			HttpResponse response = httpClient.execute(httpGet);
			json = EntityUtils.toString(response.getEntity());
			JSONArray recievedArray = new JSONArray(json);
			// Starts at index 1, so the first element never becomes an address; an array of four
			// entries yields three.
			for(int i=1;i<recievedArray.length();i++){
				values.add("http://portal.example/data/thumb_"+recievedArray.getString(i));
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Network and parse failures are only logged, so callers get whatever was collected,
		// possibly an empty list, never null.
		return values;
	}
}
