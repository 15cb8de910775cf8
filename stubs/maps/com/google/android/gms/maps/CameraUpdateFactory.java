/*
 * Stand-in for the Google Maps Android API, which cannot run here: only the members this app
 * calls. It draws no map; GoogleMap keeps what it is given so that a run can read it back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdateFactory {
	public static CameraUpdate newCameraPosition(CameraPosition position) {
		return new CameraUpdate(position);
	}
}
