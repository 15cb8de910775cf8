package com.melvavex.vasundhararaje;

import com.actionbarsherlock.app.SherlockListActivity;

/**
 * Shared base for the app's list screens.
 */
public class BaseListActivity extends SherlockListActivity {
}
