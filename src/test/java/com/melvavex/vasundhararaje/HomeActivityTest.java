package com.melvavex.vasundhararaje;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.melvavex.vasundhararaje.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void launcherShowsCustomActionBarAndMainFragment() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		View bar = home.getSupportActionBar().getCustomView();
		assertEquals(View.INVISIBLE, bar.findViewById(R.id.imageView1).getVisibility());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
	}
}
