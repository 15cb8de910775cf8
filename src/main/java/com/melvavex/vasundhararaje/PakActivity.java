package com.melvavex.vasundhararaje;

import android.os.Bundle;
import android.widget.Toast;

import com.melvavex.vasundhararaje.fragments.BaseFragment;

/**
 * Fragment that, on creation, only shows a short toast with fixed text over its host activity.
 */
public class PakActivity extends BaseFragment{
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(getActivity(), "gfdg", Toast.LENGTH_SHORT).show();
	}

}
