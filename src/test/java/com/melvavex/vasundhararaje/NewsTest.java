/*
 * Robolectric tests of the news flow in both of its forms. In the home screen's section, a tapped
 * row replaces the section with a ContentFragment. As screens, NewsActivity starts ContentActivity
 * with an intent carrying the item's id. Both paths use the same checks against the store's "news"
 * list: the second row's title and image, then the article's HTML body, action-bar title and
 * image, with no progress dialog left showing. A last test checks the news screen's bottom row of
 * buttons.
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.vasundhararaje.fragments.ContentFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/** Waits for the list's rows, checks the second one, and returns it. */
	static View secondRow(final ListView list) throws Exception {
		// Waits until two rows are laid out, so that child 1 is the second news item.
		waitFor(() -> list.getChildCount() == 2);
		View row = list.getChildAt(1);
		assertEquals(store().getJSONArray("news").getJSONObject(1).getString("title"),
				((TextView) row.findViewById(R.id.row_text)).getText().toString());
		showsImage((ImageView) row.findViewById(R.id.row_image));
		noProgress();
		return row;
	}

	/** The article's title in the action bar, its image and its HTML body. */
	static void showsArticle(Activity screen, View content, JSONObject news) throws Exception {
		final WebView web = (WebView) content.findViewById(R.id.webView1);
		waitFor(() -> shadowOf(web).getLastLoadData() != null);
		// The body is compared with "Desc" wrapped exactly as ContentFragment builds it, so a
		// change to that wrapper must be made here too.
		assertEquals("<body><p>" + news.getString("Desc") + "</p></body>", shadowOf(web).getLastLoadData().data);
		assertEquals(news.getString("title"), ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		showsImage((ImageView) content.findViewById(R.id.imageViewContent));
		noProgress();
	}

	@Test
	public void newsSectionOpensTheTappedArticle() throws Exception {
		HomeActivity home = home();
		click(home.getWindow().getDecorView(), "News");
		ListView list = view(section(home));
		list.performItemClick(secondRow(list), 1, 1);
		// Idling runs the fragment transaction the click committed, so the section check below
		// sees the new fragment.
		shadowOf(home.getMainLooper()).idle();
		assertTrue(section(home) instanceof ContentFragment);
		showsArticle(home, section(home).getView(), store().getJSONArray("news").getJSONObject(1));
	}

	@Test
	public void newsActivityOpensContentActivityForTheTappedRow() throws Exception {
		store();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		assertEquals("News", ((TextView) news.findViewById(R.id.textView1)).getText().toString());
		ListView list = (ListView) news.findViewById(R.id.common_list);
		list.performItemClick(secondRow(list), 1, 1);
		Intent open = shadowOf(news).getNextStartedActivity();
		JSONObject second = store().getJSONArray("news").getJSONObject(1);
		// The default of 0 makes a missing extra fail, unless the item's id is itself 0.
		assertEquals(second.getInt("id"), open.getIntExtra("id", 0));
		ContentActivity content = Robolectric.buildActivity(ContentActivity.class, open).setup().get();
		showsArticle(content, content.getWindow().getDecorView(), second);
	}

	@Test
	public void bottomRowStartsEachScreenButNewsOnTheNewsScreen() throws Exception {
		store();
		NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
		ShadowActivity screen = shadowOf(news);
		View root = news.getWindow().getDecorView();
		click(root, "News");
		// Pressing News on the news screen must start nothing. Each other button must start its
		// own activity, read in order from the shadow's queue.
		assertNull(screen.getNextStartedActivity());
		String[] buttons = { "Speeches", "Polls", "Gallery", "Personal" };
		Class<?>[] screens = { SpeechesActivity.class, PollActivity.class, YatraImageActivity.class, PersonalActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			click(root, buttons[i]);
			assertEquals(screens[i].getName(), screen.getNextStartedActivity().getComponent().getClassName());
		}
	}
}
