/*
 * Stand-in for the Google Maps Android API, which cannot run here: only the members this app
 * calls. It draws no map; GoogleMap keeps what it is given so that a run can read it back.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
