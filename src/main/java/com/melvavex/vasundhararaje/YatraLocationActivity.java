/*
 * Fetches route points and reads array elements 1 and 2 as two coordinates. It then shows the map
 * layout, draws a red line between the points, marks the second point and centers the camera on
 * the first. The map layout is set only after a successful parse, so until then the screen shows
 * just the loading dialog.
 */
package com.melvavex.vasundhararaje;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YatraLocationActivity extends BaseActivity {
	
	 /**
	  * Coordinates are kept as the strings from the JSON and parsed to double only when the LatLng
	  * values are built.
	  */
	 class PointData{
		 String latitude;
		 String longitude;
	}

	List<PointData> points = new ArrayList<PointData>();
	
	@Override
	protected void onCreate(Bundle savedInstance) {
	
		super.onCreate(savedInstance);
		final ProgressDialog dialog = ProgressDialog.show(this, "", "loading");
		dialog.setCancelable(true);
		AsyncHttpClient client = new AsyncHttpClient();
		dialog.show();
		client.get("http://api.example/api/?rathdata", new AsyncHttpResponseHandler(){
			public void onSuccess(String response) {
				super.onSuccess(response);
				try {
					JSONArray array = new JSONArray(response);
					// Exactly two points are read, at indices 1 and 2. An array with fewer than
					// three elements throws JSONException, and the map is never shown.
					JSONObject obj = array.getJSONObject(1);
					PointData data = new PointData();
					data.latitude = obj.getString("Latitude");
					data.longitude = obj.getString("Longitude");
					points.add(data);
					
					JSONObject obj2 = array.getJSONObject(2);
					PointData data2 = new PointData();
					data2.latitude = obj2.getString("Latitude");
					data2.longitude = obj2.getString("Longitude");
					points.add(data2);
					
					PolylineOptions line = new PolylineOptions();
					// The dialog is cancelled before setContentView, so the map layout takes over
					// the screen once the dialog is gone.
					dialog.cancel();
					setContentView(R.layout.yatra_map);
					// The fragment with id map comes from the yatra_map layout, so it can be found
					// only after setContentView.
					SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
					        .findFragmentById(R.id.map);
					
					GoogleMap map = mapFragment.getMap();
					// The stored strings are parsed here, e.g. a Latitude of "26.9" becomes 26.9.
					LatLng lg1 = new LatLng(Double.parseDouble(data.latitude), Double.parseDouble(data.longitude));
					LatLng lg2 = new LatLng(Double.parseDouble(data2.latitude), Double.parseDouble(data2.longitude));
					// The line runs from the second point to the first; width 5 and red apply to
					// the whole polyline.
					line.add(lg2).width(5).color(Color.RED);
					line.add(lg1);
					map.addPolyline(line);
					// Only the second point gets a marker, and its title is empty.
					map.addMarker(new MarkerOptions().position(lg2).title(""));
					CameraPosition cameraPosition = new CameraPosition.Builder()
					        .target(lg1)      // Sets the center of the map
					        .zoom(10)                   // Sets the zoom
					        .build();                   // Creates a CameraPosition from the builder
					CameraUpdate update = CameraUpdateFactory.newCameraPosition(cameraPosition);
					// moveCamera jumps to the first point without animation.
					map.moveCamera(update);
				} catch (JSONException e) {
					e.printStackTrace();
					dialog.cancel();
				}
			}
		});
	}
}
