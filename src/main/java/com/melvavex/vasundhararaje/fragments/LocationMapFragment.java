/*
 * Draws a route on a map. onStart shows the back button on the host BaseActivity, takes the
 * GoogleMap from the superclass and fetches route data over HTTP. It reads the JSON entries at
 * indexes 1 and 2 as the two ends and parses their string coordinates to doubles. It then joins
 * them with a red polyline of width 5, marks the second point and centres the camera on the first
 * at zoom 10.
 */
package com.melvavex.vasundhararaje.fragments;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.melvavex.vasundhararaje.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationMapFragment extends MapBaseFragment{

	private GoogleMap map;
	private View mView;
	Activity mActivity;
	/**
	 * Collects the parsed endpoints; each successful response appends two more, since nothing in
	 * this class removes them.
	 */
	List<PointData> points = new ArrayList<LocationMapFragment.PointData>();
	
	@Override
	public void onAttach(Activity a) {
		super.onAttach(a);
		mActivity = a;
	}
	
	@Override
	public void onStart() {
		
		super.onStart();
		
		// The host activity must be a BaseActivity, or this cast throws ClassCastException.
		BaseActivity base = (BaseActivity)getActivity();
		base.showBackButton();
		
		// The map is read once per onStart and then used by the response callback.
		map = super.getMap();
		
		AsyncHttpClient client = new AsyncHttpClient();
		client.get("http://app.example/api/?rathdata",new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(String message) {
				super.onSuccess(message);
				
				try {
					JSONArray jsonArray = new JSONArray(message);
					JSONObject object;
					
					// The array needs at least three elements. getJSONObject throws JSONException
					// when index 1 or 2 is absent, and the catch then skips all drawing.
					object = jsonArray.getJSONObject(1);
					PointData p1 = new PointData();
					p1.latitude = object.getString("Latitude");
					p1.longitude = object.getString("Longitude");
					points.add(p1);
					
					object = jsonArray.getJSONObject(2);
					PointData p2 = new PointData();
					p2.latitude = object.getString("Latitude");
					p2.longitude = object.getString("Longitude");
					points.add(p2);
					

					PolylineOptions poly = new PolylineOptions();
					LatLng src = new LatLng(Double.parseDouble(p1.latitude), Double.parseDouble(p1.longitude));
					LatLng dest = new LatLng(Double.parseDouble(p2.latitude), Double.parseDouble(p2.longitude));
					// The line runs from dest to src: dest is added and styled first, then src is
					// appended as the second vertex.
					poly.add(dest).width(5).color(Color.RED);
					poly.add(src);
					map.addPolyline(poly);
					// Only the destination gets a marker, and its title is empty.
					map.addMarker(new MarkerOptions().position(dest).title(""));
					
					CameraPosition pos = new CameraPosition.Builder().target(src).zoom(10f).build();
					CameraUpdate update = CameraUpdateFactory.newCameraPosition(pos);
					map.moveCamera(update);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			
		});
		
		
		
		
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	
	/**
	 * Keeps coordinates as the raw JSON strings; they become doubles only when the LatLng values
	 * are built.
	 */
	class PointData {
		String longitude;
		String latitude;
	}
}
