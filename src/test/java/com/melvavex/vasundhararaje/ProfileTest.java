/*
 * Robolectric tests of the profile menus in the home screen's Personal section and in
 * PersonalActivity. Each menu is checked row by row for its text and icon. The first three rows
 * open the bundled HTML pages named in PAGES, and the contact and address rows open the two-entry
 * address list. In the activity, the last two rows open links through a chooser. A last test
 * checks that each of the home screen's four link buttons sends a view intent through a chooser.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.click;
import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.section;
import static com.melvavex.vasundhararaje.Network.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.vasundhararaje.fragments.AboutFragment;
import com.melvavex.vasundhararaje.fragments.AddressListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	/**
	 * Asset page names for menu positions 0 to 2, in the order both menus list them.
	 */
	static final String[] PAGES = { "early_life", "political_career", "posts_held" };

	/** Checks each menu row's text and icon, each row recycling the one before as a list does. */
	static void showsMenu(ListView list, String[] texts, int[] icons) {
		ListAdapter adapter = list.getAdapter();
		assertEquals(texts.length, adapter.getCount());
		View row = null;
		for (int i = 0; i < texts.length; i++) {
			// Passing the previous row as convertView checks that the adapter rewrites the text
			// and icon on reuse, instead of keeping the old row's values.
			row = adapter.getView(i, row, list);
			assertEquals(texts[i], ((TextView) row.findViewById(R.id.about_text)).getText().toString());
			ImageView icon = (ImageView) row.findViewById(R.id.about_icon);
			// The shadow records which drawable resource created the icon, so icons are compared
			// by resource id.
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	static void showsAddresses(ListView list) {
		assertEquals(2, list.getAdapter().getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("Residence Address", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
	}

	@Test
	public void profileSectionOpensAboutPagesAndAddressLists() throws Exception {
		HomeActivity home = home();
		View root = home.getWindow().getDecorView();
		// Loop pass i taps menu position i. Personal is clicked again on each pass because each
		// tap replaces the menu section.
		for (int i = 0; i < 5; i++) {
			click(root, "Personal");
			ListView list = view(section(home));
			if (i == 0) {
				showsMenu(list, new String[] { "Early Life", "Political career", "Posts held", " Contact", "Address" },
						new int[] { R.drawable.early_life, R.drawable.political_carrear, R.drawable.posts_held, R.drawable.office_contact, R.drawable.icon_home });
			}
			// The row view is passed as null, so the menu's item handling must act on the position
			// alone.
			list.performItemClick(null, i, 0);
			shadowOf(home.getMainLooper()).idle();
			// Positions 0 to 2 show an AboutFragment loading the matching asset page. Positions 3
			// and 4, contact and address, both show the address list.
			if (i < 3) {
				assertTrue(section(home) instanceof AboutFragment);
				WebView page = view(section(home));
				assertEquals("file:///android_asset/" + PAGES[i] + ".html", shadowOf(page).getLastLoadedUrl());
			} else {
				assertTrue(section(home) instanceof AddressListFragment);
				showsAddresses((ListView) view(section(home)));
			}
		}
	}

	@Test
	public void personalActivityOpensPagesContactsAndLinks() throws Exception {
		PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
		ListView list = personal.getListView();
		showsMenu(list, new String[] { "Early Life", "Political career", "Posts held", "Office Contact", "FaceBook", "Twitter" },
				new int[] { R.drawable.early_life, R.drawable.political_carrear, R.drawable.posts_held, R.drawable.office_contact, R.drawable.ficon, R.drawable.ticon });
		ShadowActivity screen = shadowOf(personal);
		for (int i = 0; i < 3; i++) {
			list.performItemClick(null, i, 0);
			Intent about = screen.getNextStartedActivity();
			assertEquals(i, about.getIntExtra("position", -1));
			AboutActivity page = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
			WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals("file:///android_asset/" + PAGES[i] + ".html", shadowOf(web).getLastLoadedUrl());
		}
		// Row 3, the office contact, opens ContactListActivity here, and its list fragment sits in
		// android.R.id.content.
		list.performItemClick(null, 3, 0);
		Intent contacts = screen.getNextStartedActivity();
		ContactListActivity contactList = Robolectric.buildActivity(ContactListActivity.class, contacts).setup().get();
		showsAddresses((ListView) view(contactList.getSupportFragmentManager().findFragmentById(android.R.id.content)));
		String[] links = { "https://www.facebook.com/examplepage", "https://twitter.com/examplehandle" };
		for (int i = 0; i < 2; i++) {
			// Rows 4 and 5 must each wrap a view intent for their link inside an ACTION_CHOOSER
			// intent.
			list.performItemClick(null, 4 + i, 0);
			Intent chooser = screen.getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			assertEquals(links[i], ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
		}
	}

	@Test
	public void homeLinksOpenThroughAChooser() throws Exception {
		HomeActivity home = home();
		String[] buttons = { "Facebook", "Twitter", "YouTube", "Website" };
		String[] links = { "https://www.facebook.com/ExampleOfficialPage", "https://twitter.com/examplehandle",
				"http://www.youtube.com/user/examplechannel", "http://www.official-site.example" };
		for (int i = 0; i < buttons.length; i++) {
			// click has already idled the looper, so the chooser each button fires can be read as
			// the next started activity straight away.
			click(home.getWindow().getDecorView(), buttons[i]);
			Intent chooser = shadowOf(home).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent link = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals(links[i], link.getDataString());
		}
	}
}
