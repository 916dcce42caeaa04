/*
 * Base of the view tests: before each test it builds a resumed Activity with a fresh RootView as
 * its content. Subclasses get helpers that send the settings bundle, run the paused main looper
 * and find text views.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shows a RootView in an Activity and drives it as the lock-screen host does. */
@RunWith(RobolectricTestRunner.class)
public abstract class LockScreenTest {

	Activity activity;
	RootView root;

	@Before
	public void show() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		root = new RootView(activity);
		activity.setContentView(root);
	}

	/**
	 * Each call is a fresh onStart, so a test calls it again to change settings mid-way.
	 */
	void start(int lockbg, boolean isdisplaydate, int istime24, boolean weatherServiceOpened) {
		Bundle data = new Bundle();
		data.putInt("lockbg", lockbg);
		data.putBoolean("isdisplaydate", isdisplaydate);
		data.putInt("istime24", istime24);
		data.putBoolean("isweatherserviceopened", weatherServiceOpened);
		root.onStart(data);
	}

	static void idle(long millis) {
		// Runs the main-looper tasks due within the given time and advances the looper's clock; 0
		// runs only what is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// 200 rounds of 50 ms; on timeout it returns without failing, so the caller must still
		// assert.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			idle(50);
		}
	}

	TextView text(int id) {
		return (TextView) root.findViewById(id);
	}
}
