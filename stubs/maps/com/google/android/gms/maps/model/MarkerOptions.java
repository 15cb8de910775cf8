/*
 * Stand-in for the Google Maps Android API, which cannot run here: only the members this app
 * calls. It draws no map; GoogleMap keeps what it is given so that a run can read it back.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}
}
