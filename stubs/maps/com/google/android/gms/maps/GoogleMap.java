/*
 * Stand-in for the Google Maps Android API, which cannot run here: only the members this app
 * calls. It draws no map; GoogleMap keeps what it is given so that a run can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
	private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private CameraPosition cameraPosition;

	public final void addMarker(MarkerOptions options) {
		markers.add(options);
	}

	public final void addPolyline(PolylineOptions options) {
		polylines.add(options);
	}

	public final void moveCamera(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public final List<MarkerOptions> getMarkers() {
		return markers;
	}

	public final List<PolylineOptions> getPolylines() {
		return polylines;
	}

	public final CameraPosition getCameraPosition() {
		return cameraPosition;
	}
}
