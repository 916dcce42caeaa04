/*
 * Plays one host session in a single @Test method, with each setting read from a system property
 * that has a default. It reaches the theme only through RootView's host calls and two broadcast
 * receivers, whose flags are read after the main looper is idled. find and slide are static so
 * that UnlockPanelTest can reuse them.
 */
package com.evrotia.goscreenlock.theme.concise.getjar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.concise.getjar.view.RootView;
import com.evrotia.goscreenlock.theme.concise.getjar.view.UnlockPanel;
import com.evrotia.goscreenlock.theme.concise.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Stand-in for the lock-screen host app, on Robolectric's Android: it shows the theme's RootView in
 * a plain Activity and drives it as a host does, prints what the screen shows, then slides the
 * unlock bar and tears the lock screen down on the theme's unlock signal. Not one of the tests:
 * run it with mvn test -Dtest=HostStandIn, the weather stand-in of stubs/ running, and set
 * -Dlocale=zh_CN, -Dlockbg=0, -Disdisplaydate=true, -Distime24=1, -Disweatherserviceopened=false.
 */
@RunWith(RobolectricTestRunner.class)
public class HostStandIn {

	/**
	 * Set by a receiver on the main looper, so it turns true only while the test idles that
	 * looper.
	 */
	private boolean weatherCame;
	private boolean unlocked;

	@Test
	public void run() throws Exception {
		String locale = System.getProperty("locale", "en_US");
		// Turns a locale such as zh_CN into the qualifier +zh-rCN, which adds that language and
		// region to the resources.
		RuntimeEnvironment.setQualifiers("+" + locale.replace("_", "-r"));
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final RootView root = new RootView(activity);
		activity.setContentView(root);

		Bundle settings = new Bundle();
		// Integer.getInteger and Boolean.getBoolean read system properties; unset ones fall back
		// to 0 for lockbg, 1 for istime24 and false for the weather flag.
		settings.putInt("lockbg", Integer.getInteger("lockbg", 0));
		settings.putBoolean("isdisplaydate", Boolean.parseBoolean(System.getProperty("isdisplaydate", "true")));
		settings.putInt("istime24", Integer.getInteger("istime24", 1));
		settings.putBoolean("isweatherserviceopened", Boolean.getBoolean("isweatherserviceopened"));
		System.out.println("host: onStart " + settings + " in locale " + locale);
		root.onStart(settings);

		// Registered before the service runs, so a broadcast sent from its fetch thread is not
		// missed.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				weatherCame = true;
			}
		}, new IntentFilter(WeatherService.ACTION_WEATHER));
		// Android's part: run the service that the theme asked for.
		Intent service = shadowOf(activity.getApplication()).getNextStartedService();
		// Robolectric records startService instead of running it, so the recorded service must be
		// built here, or no weather ever comes.
		if (service != null) {
			System.out.println("host: starting " + service.getComponent().getShortClassName() + " " + service.getExtras());
			Robolectric.buildService(WeatherService.class, service).create().startCommand(0, 1);
		}
		root.onResume();
		// Sleeps real time for the fetch thread and idles the paused main looper so its broadcast
		// is delivered; 100 rounds of 100 ms give 10 s at most.
		for (int i = 0; i < 100 && !weatherCame; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		System.out.println(weatherCame ? "host: weather broadcast received" : "host: no weather broadcast in 10 s");
		// One more second of looper time lets work posted after the weather broadcast finish
		// before the screen is printed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		System.out.println("screen: background " + (root.getBackground() == null ? "none" : "black"));
		print(root);

		// Tears down in the host's order, pause, stop, destroy, then detaches the view, all inside
		// the unlock broadcast.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				root.onPause();
				root.onStop();
				root.onDestroy();
				((ViewGroup) root.getParent()).removeView(root);
				unlocked = true;
			}
		}, new IntentFilter(UnlockPanel.ACTION_UNLOCK));
		System.out.println("host: sliding the unlock bar to its end");
		slide(find(root, SeekBar.class), 1f);
		// The unlock broadcast is queued on the main looper; idling delivers it before unlocked is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(unlocked ? "host: screen unlocked, lock screen torn down" : "host: still locked");
	}

	/** Prints each shown TextView by its id's name, and the views drawn on the weather backdrop. */
	private static void print(View view) {
		if (view instanceof TextView && view.isShown()) {
			String name = view.getId() == View.NO_ID ? "(no id)" : view.getResources().getResourceEntryName(view.getId());
			System.out.println("screen: " + name + " = " + ((TextView) view).getText());
		}
		// Matched by the class's simple name, without a reference to its type.
		if (view.getClass().getSimpleName().equals("WeatherBackgroundView")) {
			ViewGroup backdrop = (ViewGroup) view;
			for (int i = 0; i < backdrop.getChildCount(); i++) {
				System.out.println("screen: on the backdrop " + backdrop.getChildAt(i).getClass().getSimpleName());
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** The first view of the given class in the tree. */
	public static <T extends View> T find(View view, Class<T> type) {
		// Depth first in child order, so the first match found wins; null when the tree has none.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** A finger put on the bar's start, moved the given fraction of its length and lifted. */
	public static void slide(SeekBar bar, float fraction) {
		long now = SystemClock.uptimeMillis();
		float y = bar.getHeight() / 2f;
		// Touch x along the track: with width 500 and paddings of 20, fraction 1 gives 480 and 0.5
		// gives 250.
		float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
		// Down, move and up share one downTime and lie 100 ms apart, as one gesture; the down sits
		// at the track's start, so the move decides the progress.
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getPaddingLeft(), y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, y, 0));
	}
}
