package com.melvavex.vasundhararaje;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.ApiServer;

/** Shared by the tests: the stand-in web API, the main looper, and the screen's buttons. */
public class Network {

	/** Starts the stand-in server once and returns its store. */
	public static JSONObject store() throws Exception {
		return ApiServer.start();
	}

	/** Starts the server, then the launcher. */
	public static HomeActivity home() throws Exception {
		store();
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/** The section the home screen shows in its container. */
	public static Fragment section(FragmentActivity home) {
		return home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Waits until the view shows an image, which only a download that worked gives it. */
	public static void showsImage(final ImageView view) throws Exception {
		waitFor(() -> view.getDrawable() != null);
	}

	/** Asserts that no progress dialog is left showing. */
	public static void noProgress() {
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The view a fragment made, inside the frame that support-v4 wraps it in. */
	@SuppressWarnings("unchecked")
	public static <T extends View> T view(Fragment fragment) {
		return (T) ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	/** Clicks the button with this text under root, as a user taps it. */
	public static void click(View root, String text) {
		if (root instanceof Button && ((Button) root).getText().toString().equals(text)) {
			root.performClick();
		} else if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				click(((ViewGroup) root).getChildAt(i), text);
			}
		}
		shadowOf(getMainLooper()).idle();
	}
}
