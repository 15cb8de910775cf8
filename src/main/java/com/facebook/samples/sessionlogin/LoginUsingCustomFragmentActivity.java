/*
 * Fragment-capable activity whose only work, after the base setup, is to inflate
 * custom_fragment_activity as its content view.
 */
package com.facebook.samples.sessionlogin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

public class LoginUsingCustomFragmentActivity extends FragmentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_fragment_activity);
    }
}
