/*
 * A map fragment base that adds nothing to SupportMapFragment.
 */
package com.melvavex.vasundhararaje.fragments;

import com.google.android.gms.maps.SupportMapFragment;

public class MapBaseFragment extends SupportMapFragment{

}
