/*
 * Robolectric tests of the route map and the schedule pager, each reached both from the home
 * screen and through its own activity. Route checks compare what the app handed the GoogleMap with
 * the first two entries of the "rathdata" array from store(). Schedule checks compare the pager's
 * WebView pages with the "weschedule" array, also after a restart or a recreation. The
 * empty-schedule test empties that array and puts it back afterwards. Three shared helpers do the
 * checking: drawsRoute, pagesSchedule and saysNoSchedule.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.section;
import static com.melvavex.vasundhararaje.Network.store;
import static com.melvavex.vasundhararaje.Network.view;
import static com.melvavex.vasundhararaje.Network.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.melvavex.vasundhararaje.fragments.LocationMapFragment;
import com.melvavex.vasundhararaje.fragments.YatraScheduleImageFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YatraTest {

	/**
	 * The store holds coordinates as strings, and they are parsed and compared with a delta of 0,
	 * so they must match exactly; for example, "26.5" must become a latitude of exactly 26.5.
	 */
	static void at(LatLng point, JSONObject expected) throws Exception {
		assertEquals(Double.parseDouble(expected.getString("Latitude")), point.latitude, 0);
		assertEquals(Double.parseDouble(expected.getString("Longitude")), point.longitude, 0);
	}

	/** A marker at the second point, the red line from it to the first, the camera on the first. */
	static void drawsRoute(final GoogleMap map) throws Exception {
		// The camera position stays null until a camera move. Waiting on it treats the camera step
		// as the sign that drawing is done, so the marker and line must be added no later than
		// that move.
		waitFor(() -> map.getCameraPosition() != null);
		JSONObject first = store().getJSONArray("rathdata").getJSONObject(0);
		JSONObject second = store().getJSONArray("rathdata").getJSONObject(1);
		assertEquals(1, map.getMarkers().size());
		// The one marker sits at the second entry, not the first.
		at(map.getMarkers().get(0).getPosition(), second);
		assertEquals(1, map.getPolylines().size());
		assertEquals(Color.RED, map.getPolylines().get(0).getColor());
		assertEquals(2, map.getPolylines().get(0).getPoints().size());
		// Point order matters: the line must start at the second entry and end at the first.
		at(map.getPolylines().get(0).getPoints().get(0), second);
		at(map.getPolylines().get(0).getPoints().get(1), first);
		at(map.getCameraPosition().target, first);
		assertEquals(10f, map.getCameraPosition().zoom, 0);
	}

	/** Waits for one page per schedule image and checks that the first loads its image. */
	static void pagesSchedule(Activity screen, String host) throws Exception {
		final ViewPager pager = (ViewPager) screen.findViewById(R.id.schedule_pager);
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		JSONArray images = store().getJSONArray("weschedule");
		assertEquals(images.length(), pager.getAdapter().getCount());
		// The pager's child 0 is the page view; its first child is a frame, and the WebView is
		// that frame's first child.
		ViewGroup frame = (ViewGroup) ((ViewGroup) pager.getChildAt(0)).getChildAt(0);
		WebView page = (WebView) frame.getChildAt(0);
		assertEquals(host + "/data/" + images.getJSONObject(0).getString("image"), shadowOf(page).getLastLoadedUrl());
	}

	static AlertDialog saysNoSchedule() throws Exception {
		// The dialog can appear after the data arrives, so the test polls until the latest alert
		// dialog shows exactly this message, spelling included.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Coudn't Find any Schedule"
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		// The dialog is returned so that callers can press its buttons.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void homeRouteViewDrawsTheRoute() throws Exception {
		HomeActivity home = home();
		home.findViewById(R.id.yatra_location_view).performClick();
		// Idling commits the section's fragment transaction before section() reads it.
		shadowOf(home.getMainLooper()).idle();
		assertTrue(section(home) instanceof LocationMapFragment);
		drawsRoute(((LocationMapFragment) section(home)).getMap());
	}

	@Test
	public void routeActivityDrawsTheRoute() throws Exception {
		store();
		final YatraLocationActivity route = Robolectric.buildActivity(YatraLocationActivity.class).setup().get();
		// The map fragment can be attached after setup, so the test waits for it before reading
		// its map.
		waitFor(() -> route.getSupportFragmentManager().findFragmentById(R.id.map) != null);
		drawsRoute(((SupportMapFragment) route.getSupportFragmentManager().findFragmentById(R.id.map)).getMap());
	}

	@Test
	public void homeScheduleViewPagesTheScheduleImages() throws Exception {
		store();
		// The controller is kept so that the test can drive the activity's lifecycle later.
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.yatra_schedule_view).performClick();
		shadowOf(home.getMainLooper()).idle();
		assertTrue(section(home) instanceof YatraScheduleImageFragment);
		pagesSchedule(home, "http://media-host.example");
		// Started again, the section fetches the list again and pages each image once.
		final ViewPager pager = (ViewPager) home.findViewById(R.id.schedule_pager);
		final PagerAdapter first = pager.getAdapter();
		// Pause, stop, restart, start, resume is the sequence an activity goes through when it
		// returns from the background.
		controller.pause().stop().restart().start().resume();
		// The comparison is by identity, so it only passes once a new adapter object replaces the
		// first one.
		waitFor(() -> pager.getAdapter() != first);
		pagesSchedule(home, "http://media-host.example");
		// Turned, the restored pages keep their images.
		pagesSchedule(controller.recreate().get(), "http://media-host.example");
	}

	@Test
	public void scheduleActivityPagesTheScheduleImages() throws Exception {
		store();
		ActivityController<YatraScheduleImagesActivity> schedule = Robolectric.buildActivity(YatraScheduleImagesActivity.class).setup();
		pagesSchedule(schedule.get(), "http://media.example");
		// recreate() returns a controller for the new activity, so the second check runs against
		// the rebuilt screen.
		pagesSchedule(schedule.recreate().get(), "http://media.example");
	}

	@Test
	public void noScheduleSaysSoAndTheActivitysOkCloses() throws Exception {
		JSONArray images = store().getJSONArray("weschedule");
		// Both screens below must find an empty schedule.
		store().put("weschedule", new JSONArray());
		try {
			HomeActivity home = home();
			home.findViewById(R.id.yatra_schedule_view).performClick();
			saysNoSchedule();
			// Clearing the latest dialog stops the next saysNoSchedule from matching the home
			// screen's dialog instead of the activity's.
			ShadowAlertDialog.reset();

			YatraScheduleImagesActivity schedule = Robolectric.buildActivity(YatraScheduleImagesActivity.class).setup().get();
			saysNoSchedule().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(schedule.getMainLooper()).idle();
			// Pressing the dialog's positive button must finish YatraScheduleImagesActivity.
			assertTrue(schedule.isFinishing());
		} finally {
			// The array is restored in finally, so it comes back even when an assertion fails.
			store().put("weschedule", images);
		}
	}

	@Test
	public void bundledScheduleShowsTwoAssetPages() throws Exception {
		// No store() call is made here; this screen's two pages come from the app's assets, not
		// from the web.
		YatraScheduleActivity schedule = Robolectric.buildActivity(YatraScheduleActivity.class).setup().get();
		ViewPager pager = (ViewPager) schedule.findViewById(R.id.schedule_pager);
		assertEquals(2, pager.getAdapter().getCount());
		String[] assets = { "9.jpg", "10.jpg" };
		for (int i = 0; i < 2; i++) {
			// Selecting page i first ensures its fragment exists before the tag lookup.
			pager.setCurrentItem(i);
			WebView page = view(schedule.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.schedule_pager + ":" + i));
			assertEquals("file:///android_asset/" + assets[i], shadowOf(page).getLastLoadedUrl());
		}
	}
}
