/*
 * Robolectric tests that build single screens from chosen intent extras or fragments and check the
 * views they create. Image checks read, through each drawable's shadow, the resource id it was
 * created from, so they confirm which image was shown rather than only that one was.
 */
package com.melvavex.vasundhararaje;

import static com.melvavex.vasundhararaje.Network.home;
import static com.melvavex.vasundhararaje.Network.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.samples.sessionlogin.LoginUsingCustomFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	@Test
	public void photoViewerShowsTheDrawableNamedByTheExtra() {
		// The "image" extra carries a drawable resource id, not a name.
		Intent intent = new Intent().putExtra("image", R.drawable.posts_held);
		PhotoViewingActivity photo = Robolectric.buildActivity(PhotoViewingActivity.class, intent).setup().get();
		// The cast requires the activity's content view to be the ImageView itself, as the content
		// frame's first child.
		ImageView image = (ImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.posts_held, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void imageGridPagesWhatSetGridAdapterGives() {
		Intent intent = new Intent().putExtra("type", "quotes");
		ImageGallaryGrid grid = Robolectric.buildActivity(ImageGallaryGrid.class, intent).setup().get();
		ViewPager pager = (ViewPager) grid.findViewById(R.id.pager);
		// With type "quotes" the grid's pager is set up with a page margin of 8.
		assertEquals(8, pager.getPageMargin());
		int[] images = { R.drawable.ficon, R.drawable.ticon };
		grid.setGridAdapter(new ImageGallaryGrid.ImageGridAdapter(grid.getSupportFragmentManager(), images));
		// Idling the main looper lets the new adapter's fragment pages attach before they are
		// looked up.
		shadowOf(grid.getMainLooper()).idle();
		assertEquals(2, pager.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// FragmentPagerAdapter tags each page fragment as "android:switcher:", the pager id,
			// ":" and the position; for example, position 1 gives "android:switcher:<pager id>:1".
			FrameLayout frame = view(grid.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i));
			assertEquals(images[i], shadowOf(((ImageView) frame.getChildAt(0)).getDrawable()).getCreatedFromResId());
			// Every page carries the same caption in its second child, whichever image it shows.
			assertEquals("Jane Doe", ((TextView) frame.getChildAt(1)).getText().toString());
		}
	}

	@Test(expected = NullPointerException.class)
	public void imageGridWithoutATypeThrows() {
		// No extras are given, so the "type" extra is absent, and setup must end in a
		// NullPointerException.
		Robolectric.buildActivity(ImageGallaryGrid.class).setup();
	}

	@Test
	public void loginSampleShowsItsLayout() {
		LoginUsingCustomFragmentActivity login = Robolectric.buildActivity(LoginUsingCustomFragmentActivity.class).setup().get();
		ViewGroup content = (ViewGroup) login.findViewById(android.R.id.content);
		// The sample's content frame holds exactly one child, and that child must be a
		// FrameLayout.
		assertEquals(1, content.getChildCount());
		assertTrue(content.getChildAt(0) instanceof FrameLayout);
	}

	@Test
	public void pakFragmentToastsWhenCreated() throws Exception {
		HomeActivity home = home();
		// PakActivity is added as a fragment under the tag "pak". The commit is asynchronous, so
		// the looper is idled before the toast is read.
		home.getSupportFragmentManager().beginTransaction().add(new PakActivity(), "pak").commit();
		shadowOf(home.getMainLooper()).idle();
		assertEquals("gfdg", ShadowToast.getTextOfLatestToast());
	}
}
