/*
 * Robolectric tests of the poll form and its results, run both as the home screen's Polls section
 * and as PollActivity. postsPoll fills the form as a user would. It then checks the success toast,
 * the PollResults screen that opens and the record added to the store's "polls" list. postsNothing
 * checks the two validation toasts and that nothing is stored or started. Tests that change
 * "problemcat" or "polls" restore them in finally, because every test shares the one store.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.click;
import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.noProgress;
import static com.melvavex.vasundhararaje.Network.store;
import static com.melvavex.vasundhararaje.Network.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PollTest {

	/**
	 * Waits for the server's issues, fills the form as a user does, submits it, and checks the poll
	 * the server stored and the screen that opens.
	 */
	static void postsPoll(Activity screen) throws Exception {
		final Spinner issue = (Spinner) screen.findViewById(R.id.poll_issue);
		Spinner location = (Spinner) screen.findViewById(R.id.poll_location);
		JSONArray categories = store().getJSONArray("problemcat");
		waitFor(() -> issue.getAdapter() != null);
		assertEquals(categories.length(), issue.getAdapter().getCount());
		// The location list has a fixed count of 32, unlike the issue list, whose size comes from
		// the store.
		assertEquals(32, location.getAdapter().getCount());
		noProgress();
		issue.setSelection(1);
		// Position 4 of the location list must be "Kota", as the stored poll is checked for that
		// below; reordering the list breaks this test.
		location.setSelection(4);
		((EditText) screen.findViewById(R.id.poll_name)).setText("Asha");
		((EditText) screen.findViewById(R.id.phone_no)).setText("5550101");
		final JSONArray polls = store().getJSONArray("polls");
		final int before = polls.length();
		final ShadowActivity shadow = shadowOf(screen);
		screen.findViewById(R.id.poll_submit).performClick();
		waitFor(() -> shadow.peekNextStartedActivity() != null);
		assertEquals("Poll posted SuccessFully", ShadowToast.getTextOfLatestToast());
		assertEquals(PollResults.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		// The new poll is read at index before, through the array fetched earlier, so this relies
		// on the server appending to that same array.
		JSONObject poll = polls.getJSONObject(before);
		assertEquals("Asha", poll.getString("user"));
		// The form's phone number is stored under "desc", and the chosen issue's "Id" under "id".
		assertEquals("5550101", poll.getString("desc"));
		assertEquals("Kota", poll.getString("location"));
		assertEquals(categories.getJSONObject(1).getString("Id"), poll.getString("id"));
		noProgress();
	}

	@Test
	public void pollSectionPostsTheFormThenOpensResults() throws Exception {
		store();
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		click(home.getWindow().getDecorView(), "Polls");
		postsPoll(home);
		// Back from the results, the section starts again and lists each issue once.
		final Spinner issue = (Spinner) home.findViewById(R.id.poll_issue);
		final SpinnerAdapter first = issue.getAdapter();
		// Cycling the activity through stop and restart makes the section load its issues again.
		// Waiting for a new adapter and then checking the count shows that the reload replaces the
		// list instead of adding to it.
		controller.pause().stop().restart().start().resume();
		waitFor(() -> issue.getAdapter() != first);
		assertEquals(store().getJSONArray("problemcat").length(), issue.getAdapter().getCount());
	}

	@Test
	public void pollActivityPostsTheFormThenOpensResultsAndCloses() throws Exception {
		store();
		PollActivity poll = Robolectric.buildActivity(PollActivity.class).setup().get();
		postsPoll(poll);
		// Unlike the section, the stand-alone activity must finish once the results screen is
		// opened.
		assertTrue(poll.isFinishing());
	}

	/** Submits with no name, then with a name but no issue list: each asks, and nothing is posted. */
	static void postsNothing(Activity poll) throws Exception {
		int before = store().getJSONArray("polls").length();
		poll.findViewById(R.id.poll_submit).performClick();
		assertEquals("Please Enter your name", ShadowToast.getTextOfLatestToast());
		((EditText) poll.findViewById(R.id.poll_name)).setText("Asha");
		poll.findViewById(R.id.poll_submit).performClick();
		// Running the looper for a full second gives any asynchronous reply time to arrive before
		// the toast and the store are checked.
		final long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertEquals("Please select an issue", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(poll).getNextStartedActivity());
		assertEquals(before, store().getJSONArray("polls").length());
		assertFalse(poll.isFinishing());
	}

	@Test
	public void pollWithoutANameOrAnIssueListPostsNothing() throws Exception {
		JSONArray categories = store().getJSONArray("problemcat");
		// Removing the key leaves the issue request with no list, which is the case postsNothing
		// expects on its second submit.
		store().remove("problemcat");
		try {
			HomeActivity home = home();
			click(home.getWindow().getDecorView(), "Polls");
			postsNothing(home);
			postsNothing(Robolectric.buildActivity(PollActivity.class).setup().get());
		} finally {
			store().put("problemcat", categories);
		}
	}

	@Test
	public void resultsCountTheStoredPollsOfEachIssue() throws Exception {
		JSONArray polls = store().getJSONArray("polls");
		// With ids 2, 2 and 3, the issues shown as Water, Roads and Power get counts 0, 2 and 1.
		// The list's first child is a header, so there are four children in all.
		store().put("polls", new JSONArray("[{\"id\":\"2\"},{\"id\":\"2\"},{\"id\":\"3\"}]"));
		try {
			final ListView list = Robolectric.buildActivity(PollResults.class).setup().get().getListView();
			waitFor(() -> list.getAdapter() != null && list.getChildCount() == 4);
			assertEquals("Poll Results", ((TextView) list.getChildAt(0)).getText().toString());
			String[] titles = { "Water", "Roads", "Power" };
			String[] counts = { "0", "2", "1" };
			for (int i = 0; i < 3; i++) {
				assertEquals(titles[i], ((TextView) list.getChildAt(i + 1).findViewById(R.id.poll_issue)).getText().toString());
				assertEquals(counts[i], ((TextView) list.getChildAt(i + 1).findViewById(R.id.poll_count)).getText().toString());
			}
		} finally {
			store().put("polls", polls);
		}
	}
}
