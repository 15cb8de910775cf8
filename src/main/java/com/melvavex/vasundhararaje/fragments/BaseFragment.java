package com.melvavex.vasundhararaje.fragments;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;

/**
 * Shared base for the section fragments: a cancelable progress dialog over the host activity
 * while content loads.
 */
public class BaseFragment extends Fragment {
	ProgressDialog mProgressDialog;

	public void showProgress() {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(getActivity());
			mProgressDialog.setMessage("Loading...");
			mProgressDialog.setCancelable(true);
		}
		mProgressDialog.show();
	}

	public void hideProgress() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
	}
}
