/*
 * Robolectric tests of the speech list, reached once through the home screen's "Speeches" section
 * and once through SpeechesActivity. Rows and started intents are compared with the "speech" array
 * from store(). A tapped row must either start a view intent for its "Videourl", directly or
 * wrapped in a chooser, or start nothing at all. Started activities are read from the activity's
 * shadow, where peek leaves an intent queued and get removes it.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.click;
import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.noProgress;
import static com.melvavex.vasundhararaje.Network.section;
import static com.melvavex.vasundhararaje.Network.showsImage;
import static com.melvavex.vasundhararaje.Network.store;
import static com.melvavex.vasundhararaje.Network.view;
import static com.melvavex.vasundhararaje.Network.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SpeechesTest {

	/** Waits for the rows and checks the first one's title and thumbnail. */
	static void listsSpeeches(final ListView list) throws Exception {
		final JSONArray speeches = store().getJSONArray("speech");
		// The first row is read only once the list has exactly one child per speech entry.
		waitFor(() -> list.getChildCount() == speeches.length());
		assertEquals(speeches.getJSONObject(0).getString("title"),
				((TextView) list.getChildAt(0).findViewById(R.id.speech_title)).getText().toString());
		showsImage((ImageView) list.getChildAt(0).findViewById(R.id.speech_image));
	}

	@Test
	public void speechSectionPlaysOnlyWebVideos() throws Exception {
		HomeActivity home = home();
		click(home.getWindow().getDecorView(), "Speeches");
		ListView list = view(section(home));
		listsSpeeches(list);
		final ShadowActivity screen = shadowOf(home);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The start can come after the click returns, so the test polls with peek, which leaves
		// the intent queued for the get on the next line.
		waitFor(() -> screen.peekNextStartedActivity() != null);
		Intent play = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		// The view intent's data must be entry 0's "Videourl" string, unchanged.
		assertEquals(store().getJSONArray("speech").getJSONObject(0).getString("Videourl"), play.getDataString());
		noProgress();

		// Row 2 must start nothing. An absence can't be waited for, so the test lets a full 1000
		// ms pass and then asserts that the queue is empty. The get at 123 already removed row 0's
		// intent, so only starts after this click count.
		list.performItemClick(list.getChildAt(2), 2, 2);
		final long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(screen.getNextStartedActivity());
	}

	@Test
	public void speechesActivityPlaysTheTappedVideoThroughAChooser() throws Exception {
		// store() runs before the activity is built, ahead of anything its setup loads; its value
		// is not used here.
		store();
		SpeechesActivity speeches = Robolectric.buildActivity(SpeechesActivity.class).setup().get();
		// The ListView is the activity's content view, taken as the content frame's first child.
		ListView list = (ListView) ((ViewGroup) speeches.findViewById(android.R.id.content)).getChildAt(0);
		listsSpeeches(list);
		final ShadowActivity screen = shadowOf(speeches);
		list.performItemClick(list.getChildAt(1), 1, 1);
		waitFor(() -> screen.peekNextStartedActivity() != null);
		Intent chooser = screen.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real view intent in EXTRA_INTENT, and that inner intent holds
		// entry 1's video URL.
		Intent play = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(store().getJSONArray("speech").getJSONObject(1).getString("Videourl"), play.getDataString());
	}
}
