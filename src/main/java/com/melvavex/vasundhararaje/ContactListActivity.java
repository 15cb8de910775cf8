/*
 * Shows the address list as a full-screen page: on creation, a new AddressListFragment is added
 * over the activity's whole content area.
 */
package com.melvavex.vasundhararaje;

import android.os.Bundle;

import com.melvavex.vasundhararaje.fragments.AddressListFragment;

/**
 * Shows the contact list.
 */
public class ContactListActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new AddressListFragment()).commit();
	}
}
