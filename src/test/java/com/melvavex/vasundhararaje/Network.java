package com.melvavex.vasundhararaje;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import stubs.ApiServer;

/** Shared by the tests: the stand-in web API, the main looper, and the screen's buttons. */
public class Network {

	/** Starts the stand-in server once and returns its store. */
	public static JSONObject store() throws Exception {
		return ApiServer.start();
	}

	/** Runs the main looper until the condition holds, or fails after ten seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
			shadowOf(getMainLooper()).idle();
		}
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
