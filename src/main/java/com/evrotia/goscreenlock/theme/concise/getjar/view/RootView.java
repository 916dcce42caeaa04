/*
 * Builds the lock-screen view tree and fans lifecycle and data calls out to its panels. initViews
 * places a weather background view directly in this frame, then a vertical column holding a
 * weather view, a horizontal row with the time view and a second weather view, and the unlock
 * panel, and registers a receiver for WeatherService broadcasts. Each of updateWeather, onMonitor,
 * onStart, onResume, onPause, onStop and onDestroy walks the direct children of topLayout, then
 * bottomLayout, then this frame, calling the matching ContentPanel method on those that implement
 * it. onStart also sets the background and starts WeatherService, and onDestroy stops it and
 * unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evrotia.goscreenlock.theme.concise.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ThemeSetProvider;
import com.evrotia.goscreenlock.theme.concise.getjar.weather.util.WeatherService;

import java.util.Locale;

public class RootView extends FrameLayout {
	
	/**
	 * Registered in initViews and unregistered in onDestroy; these are the only two places it is
	 * touched.
	 */
	private BroadcastReceiver weatherReceiver;
	
	/**
	 * Both layouts are kept as fields because the fan-out loops only look at direct children, so
	 * the row nested inside the column needs its own pass.
	 */
	LinearLayout topLayout;
	LinearLayout bottomLayout;

	public RootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public RootView(Context context) {
		super(context);
		initViews(context);
	}

	private void initViews(Context context) {
        // Must run before the top margin below reads ScreenMetrics.height.
        ScreenMetrics.init(context);
        
        // Added first so it is drawn beneath everything else in the frame.
        addView(new WeatherBackgroundView(getContext()));
        topLayout = new LinearLayout(getContext());
        topLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
        		FrameLayout.LayoutParams.FILL_PARENT));
        addView(topLayout);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        WeatherOneView weatherOne = new WeatherOneView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        // The weather view starts a tenth of the screen down; for example, a height of 800 gives
        // an 80 pixel margin.
        params.topMargin = (int)(ScreenMetrics.height * 0.1);
        weatherOne.setLayoutParams(params);
        topLayout.addView(weatherOne);
        bottomLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        bottomLayout.setLayoutParams(params1);
        // The row is nested inside the column, so its children are not direct children of
        // topLayout.
        topLayout.addView(bottomLayout);
		TimeView timeView = new TimeView(context);
		// Weights 13 and 23 set how the row divides its width between the time view and the second
		// weather view.
		timeView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 13));
		WeatherTwoView weatherTwo = new WeatherTwoView(context);
		weatherTwo.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 23));
		bottomLayout.addView(timeView);
		bottomLayout.addView(weatherTwo);
		
        UnlockPanel unlockPanel = new UnlockPanel(context);
        topLayout.addView(unlockPanel);
       
        // The receiver is built around this view, and the filter lets only
        // WeatherService.ACTION_WEATHER broadcasts reach it; the registration is released in
        // onDestroy.
        weatherReceiver = new WeatherReceiver(this);
		IntentFilter weatherFilter = new IntentFilter();
		weatherFilter.addAction(WeatherService.ACTION_WEATHER);
		getContext().registerReceiver(weatherReceiver, weatherFilter);
		
	}

	/** Passes a weather change on to every panel. */
	void updateWeather(Bundle data) {
		// Three passes are needed because panels sit at three levels: in the column, in the row
		// nested in it, and directly in this frame, where the weather background view is.
		int count = topLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = topLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateWeather(data);
			}
		}
		count = bottomLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bottomLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateWeather(data);
			}
		}
		count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateWeather(data);
			}
		}
	}

	/**
	 * Same three-level walk as updateWeather, forwarding the bundle to each panel's updateUnread.
	 */
	public void onMonitor(Bundle data) {
		int count = topLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = topLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateUnread(data);
			}
		}
		count = bottomLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bottomLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateUnread(data);
			}
		}
		count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateUnread(data);
			}
		}
	}

	/**
	 * A null bundle makes this a no-op: no panels are updated, the background is untouched and the
	 * weather service is not started.
	 */
	public void onStart(Bundle data) {
		if (data != null) {
			int count = topLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = topLayout.getChildAt(i);
				if (child instanceof ContentPanel) {
					((ContentPanel) child).updateCounts(data);
				}
			}
			count = bottomLayout.getChildCount();
			for (int i = 0; i < count; i++) {
				View child = bottomLayout.getChildAt(i);
				if (child instanceof ContentPanel) {
					((ContentPanel) child).updateCounts(data);
				}
			}
			count = getChildCount();
			for (int i = 0; i < count; i++) {
				View child = getChildAt(i);
				if (child instanceof ContentPanel) {
					((ContentPanel) child).updateCounts(data);
				}
			}
			// A lockbg of 0, which is also what a missing key yields, gives a black background;
			// any other value removes the background.
			int background = data.getInt("lockbg");
			if (background == 0) {
				// 黑色
				setBackgroundColor(Color.BLACK);
			} else {
				setBackgroundDrawable(null);
			}
			/******* ** 启动天气服务 *********/
			if (!data.getBoolean("isweatherserviceopened", false)) {
				Intent intent = new Intent();
				Bundle weatherBundle = new Bundle();
				final Resources res = getContext().getResources();
				final Configuration config = res.getConfiguration();
				final Locale loc = config.locale;
				String lan = loc.getLanguage();
				String country = loc.getCountry();
				String language = null;
				// Builds a tag such as en_US from language en and country US, falling back to
				// en_US when no language is found.
				if (lan != null && country != null) {
					language = lan + "_" + country;
				} else if (lan != null) {
					language = lan;
				}
				if (language == null) {
					language = "en_US";
				}
				weatherBundle.putString("language", language);
				intent.putExtras(weatherBundle);
				intent.setClass(getContext(), WeatherService.class);
				getContext().startService(intent);
			}
		}
	}

	public void onResume() {
		int count = topLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = topLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).activate();
			}
		}
		count = bottomLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bottomLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).activate();
			}
		}
		count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).activate();
			}
		}
	}

	public void onPause() {
		int count = topLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = topLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).pause();
			}
		}
		count = bottomLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bottomLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).pause();
			}
		}
		count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).pause();
			}
		}
	}

	public void onStop() {
		int count = topLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = topLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).stop();
			}
		}
		count = bottomLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bottomLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).stop();
			}
		}
		count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).stop();
			}
		}
	}

	/**
	 * The bitmap cache is cleared and the service stopped before the panels' destroy methods run.
	 */
	public void onDestroy() {
		BitmapCache.getInstance().clearCache();
		// Unregistering a receiver that is not registered throws, so this must not run twice for
		// the same view.
		getContext().unregisterReceiver(weatherReceiver);
		Intent intent = new Intent();
		intent.setClass(getContext(), WeatherService.class);
		getContext().stopService(intent);
		int count = topLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = topLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).destroy();
			}
		}
		count = bottomLayout.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = bottomLayout.getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).destroy();
			}
		}
		count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).destroy();
			}
		}
	}

	/**
	 * Reads weather_type from the first row of the theme settings provider and parses it as an
	 * int, falling back to 0.
	 */
	final int getWeatherType() {
		int return_value = 0;
		// Returns 0 when the query yields no cursor or when any step throws, such as an empty
		// cursor, a missing column or a non-numeric value; once obtained, the cursor is closed in
		// every case.
		Cursor c = getContext().getContentResolver().query(ThemeSetProvider.CONTENT_URI, null, null, null, null);
		if (c != null) {
			try {
				c.moveToFirst();
				return_value = Integer.parseInt(c.getString(c
						.getColumnIndex("weather_type")));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				c.close();
			}
		}

		return return_value;
	}
}
