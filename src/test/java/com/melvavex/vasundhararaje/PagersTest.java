/*
 * Robolectric tests checking that each image pager has one page per item of its list in the store,
 * and that the first page shows its image with the spinner gone. The shared firstPage helper
 * covers the gallery section and activity, the quotes and special sections, and the achievements
 * fragment. These cases differ only in their pager, list and view ids. The gallery tests also
 * check the first page's title, including after the activity is recreated.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.click;
import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.noProgress;
import static com.melvavex.vasundhararaje.Network.showsImage;
import static com.melvavex.vasundhararaje.Network.store;
import static com.melvavex.vasundhararaje.Network.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.vasundhararaje.fragments.AcivementbjFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PagersTest {

	/**
	 * Waits for the pager to hold a page for each item of the server's list, checks that the first
	 * page shows its image with its spinner gone, and returns that page.
	 */
	static View firstPage(Activity screen, int pagerId, String list, int imageId, int spinnerId) throws Exception {
		final ViewPager pager = (ViewPager) screen.findViewById(pagerId);
		// An adapter alone is not enough, because getChildAt(0) below needs at least one page view
		// to have been added.
		waitFor(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		assertEquals(store().getJSONArray(list).length(), pager.getAdapter().getCount());
		View page = pager.getChildAt(0);
		showsImage((ImageView) page.findViewById(imageId));
		assertEquals(View.GONE, page.findViewById(spinnerId).getVisibility());
		noProgress();
		return page;
	}

	static void firstTitle(View page) throws Exception {
		assertEquals(store().getJSONArray("ytgallary").getJSONObject(0).getString("title"),
				((TextView) page.findViewById(R.id.yatra_image_title)).getText().toString());
	}

	@Test
	public void gallerySectionShowsTitledImages() throws Exception {
		HomeActivity home = home();
		click(home.getWindow().getDecorView(), "Gallery");
		firstTitle(firstPage(home, R.id.pager2, "ytgallary", R.id.imageGallery, R.id.imageProgressBar));
	}

	@Test
	public void galleryActivityShowsTitledImages() throws Exception {
		store();
		ActivityController<YatraImageActivity> gallery = Robolectric.buildActivity(YatraImageActivity.class).setup();
		firstTitle(firstPage(gallery.get(), R.id.pager2, "ytgallary", R.id.imageGallery, R.id.imageProgressBar));
		// Turned, the screen's restored pages keep their images and titles.
		firstTitle(firstPage(gallery.recreate().get(), R.id.pager2, "ytgallary", R.id.imageGallery, R.id.imageProgressBar));
	}

	@Test
	public void quotesSectionPagesTheQuotes() throws Exception {
		HomeActivity home = home();
		click(home.getWindow().getDecorView(), "Quotes");
		// Quotes and Special both use pager4 and the same image ids, but each pages a different
		// store list.
		firstPage(home, R.id.pager4, "quotes", R.id.imageGallery, R.id.imageProgressBar);
	}

	@Test
	public void specialSectionPagesTheAchievements() throws Exception {
		HomeActivity home = home();
		click(home.getWindow().getDecorView(), "Special");
		firstPage(home, R.id.pager4, "achievements", R.id.imageGallery, R.id.imageProgressBar);
	}

	@Test
	public void achievementsPagerPagesTheAchievements() throws Exception {
		HomeActivity home = home();
		// The test swaps the achievements fragment into the home container itself.
		// executePendingTransactions attaches it at once, so its pager can be looked up.
		home.getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, new AcivementbjFragment()).commit();
		home.getSupportFragmentManager().executePendingTransactions();
		// This fragment's layout uses lower-case image and spinner ids, unlike the other pagers.
		firstPage(home, R.id.pager, "achievements", R.id.imagegallery, R.id.imageprogressbar);
	}
}
