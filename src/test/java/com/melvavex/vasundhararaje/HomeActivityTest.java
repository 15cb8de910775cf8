/*
 * Robolectric tests of the home screen: its custom action bar, the starting main section, the
 * auto-advancing slideshow built from the store's "gallary" list, the error toast for an empty
 * list, and the bar button that returns from another section. Each test starts the server through
 * Network.home() and runs the main looper by hand, so timed slides and network callbacks happen
 * only when a test idles it. Tests that change the store put the old list back in finally, so
 * later tests see the usual data.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.click;
import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.section;
import static com.melvavex.vasundhararaje.Network.store;
import static com.melvavex.vasundhararaje.Network.view;
import static com.melvavex.vasundhararaje.Network.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.vasundhararaje.fragments.MainFragment;
import com.melvavex.vasundhararaje.fragments.NewsFragment;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/** The home pager moves on one page every 4 s of the main looper's clock, round to page 0. */
	static void slidesEveryFourSeconds(HomeActivity home) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		// Seven steps cover more than one full cycle. With five pages, step 5 gives 5 % 5 = 0 and
		// proves the wrap back to page 0; with three pages the wrap comes at step 3.
		for (int page = 1; page <= 7; page++) {
			shadowOf(home.getMainLooper()).idleFor(Duration.ofMillis(4000));
			assertEquals(page % pager.getAdapter().getCount(), pager.getCurrentItem());
		}
	}

	@Test
	public void launcherShowsCustomActionBarAndMainFragment() throws Exception {
		HomeActivity home = home();
		View bar = home.getSupportActionBar().getCustomView();
		assertEquals(View.INVISIBLE, bar.findViewById(R.id.imageView1).getVisibility());
		assertTrue(section(home) instanceof MainFragment);
	}

	@Test
	public void slideshowShowsFivePagesOfTheServersGallery() throws Exception {
		HomeActivity home = home();
		final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
		waitFor(() -> pager.getAdapter() != null);
		slidesEveryFourSeconds(home);
		JSONArray gallery = store().getJSONArray("gallary");
		String[] captions = { "Aao Saath Chale", " Jai Jai Rajasthan", "Swabhimani Rajasthani", "Aao Saath Chale", " Jai Jai Rajasthan" };
		assertEquals(5, pager.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			pager.setCurrentItem(i);
			// FragmentPagerAdapter tags each page fragment as android:switcher:<pager
			// id>:<position>, so page i is found by that tag in the section's child fragment
			// manager.
			final Fragment page = section(home).getChildFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
			assertEquals("http://portal.example/data/thumb_" + gallery.getString(i), page.getArguments().getString("url"));
			final FrameLayout frame = view(page);
			assertEquals(captions[i], ((TextView) frame.getChildAt(1)).getText().toString());
			// Child 2 of the page frame is hidden once the image has loaded, so the test waits for
			// that before requiring a drawable in child 0.
			waitFor(() -> frame.getChildAt(2).getVisibility() == View.GONE);
			assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
		}
	}

	@Test
	public void shortGallerySlidesItsPagesAndEmptyShowsServerError() throws Exception {
		JSONArray gallery = store().getJSONArray("gallary");
		store().put("gallary", new JSONArray("[\"g1.png\", \"g2.png\", \"g3.png\"]"));
		try {
			HomeActivity home = home();
			final ViewPager pager = (ViewPager) home.findViewById(R.id.pager);
			waitFor(() -> pager.getAdapter() != null);
			assertEquals(3, pager.getAdapter().getCount());
			slidesEveryFourSeconds(home);
			// A fresh launch with an empty list must leave the pager with no adapter and show the
			// error toast.
			store().put("gallary", new JSONArray());
			home = home();
			waitFor(() -> "Server Error".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, ((ViewPager) home.findViewById(R.id.pager)).getAdapter());
		} finally {
			store().put("gallary", gallery);
		}
	}

	@Test
	public void actionBarBackPopsTheSection() throws Exception {
		HomeActivity home = home();
		click(home.findViewById(R.id.fragment_container).getRootView(), "News");
		assertTrue(section(home) instanceof NewsFragment);
		waitFor(() -> ((ListView) view(section(home))).getAdapter() != null);
		// imageView1 in the custom bar is invisible on the main section and acts as back
		// elsewhere. After the click, the main section's slideshow must run again from page 0.
		home.getSupportActionBar().getCustomView().findViewById(R.id.imageView1).performClick();
		waitFor(() -> section(home) instanceof MainFragment);
		slidesEveryFourSeconds(home);
	}
}
