/*
 * Drives RootView through onStart settings, broadcasts and lifecycle calls. It then checks the
 * clock views' texts and visibilities, the background and the next-alarm line, and what stays
 * registered, started or unrecycled after teardown. Clock texts are compared with SimpleDateFormat
 * output taken just before and just after the view is read.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.evrotia.goscreenlock.theme.concise.getjar.R;
import com.evrotia.goscreenlock.theme.concise.getjar.weather.util.WeatherService;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RootViewTest extends LockScreenTest {

	/**
	 * Every view of the clock panel; all must leave view while the date is turned off.
	 */
	private static final int[] CLOCK = { R.id.time_view, R.id.time_am, R.id.time_pm, R.id.time_date, R.id.time_clock,
			R.id.time_clock_image };

	/** The view shows the pattern's text of now, or of a moment later should the minute turn between. */
	private void assertTime(String pattern, int id) {
		// Formatting on both sides of the read covers a tick between them: a view showing 10:59
		// passes whether now reads 10:59 or 11:00.
		String before = new SimpleDateFormat(pattern).format(new Date());
		String shown = text(id).getText().toString();
		String after = new SimpleDateFormat(pattern).format(new Date());
		assertTrue(shown + " is neither " + before + " nor " + after, shown.equals(before) || shown.equals(after));
	}

	private int visibility(int id) {
		return root.findViewById(id).getVisibility();
	}

	@Test
	public void clockIn24HourModeShowsHoursFrom00To23AndTheDateLine() {
		start(0, true, 1, true);
		assertTime("HH:mm", R.id.time_view);
		assertEquals(View.GONE, visibility(R.id.time_am));
		assertEquals(View.GONE, visibility(R.id.time_pm));
		// The month enters the pattern as a quoted literal picked by Calendar.MONTH from this
		// table, e.g. index 0 gives 'Jan'.
		String[] months = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
		assertTime("'" + months[Calendar.getInstance().get(Calendar.MONTH)] + "' d E yyyy", R.id.time_date);
	}

	@Test
	public void clockIn12HourModeShowsTheMarkerOfTheHalfDay() {
		start(0, true, 0, true);
		assertTime("hh:mm", R.id.time_view);
		boolean am = Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM;
		int marker = am ? R.id.time_am : R.id.time_pm;
		assertEquals(View.VISIBLE, visibility(marker));
		assertEquals(am ? "AM" : "PM", text(marker).getText().toString());
		assertEquals(View.GONE, visibility(am ? R.id.time_pm : R.id.time_am));
	}

	@Test
	public void hidingTheDateHidesTheWholeClockUntilShownAgain() {
		// An alarm is set so the alarm line would have something to show; the hidden setting must
		// win over it.
		Settings.System.putString(activity.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, "Tue 07:30");
		start(0, false, 0, true);
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		root.onResume();
		idle(100);
		for (int id : CLOCK) {
			// GONE and INVISIBLE both pass; only VISIBLE fails.
			assertNotEquals(View.VISIBLE, visibility(id));
		}

		start(0, true, 0, true);
		assertEquals(View.VISIBLE, visibility(R.id.time_view));
		assertEquals(View.VISIBLE, visibility(R.id.time_date));
		assertEquals(View.VISIBLE, visibility(R.id.time_clock));
		assertEquals(View.VISIBLE, visibility(R.id.time_clock_image));
		// In 12-hour mode exactly one of the two markers shows, so their visibilities differ.
		assertNotEquals(visibility(R.id.time_am), visibility(R.id.time_pm));
	}

	@Test
	public void lockbgZeroPaintsTheScreenBlackAndAnyOtherValueClearsIt() {
		start(0, true, 1, true);
		// 0xff000000 is opaque black in ARGB.
		assertEquals(0xff000000, ((ColorDrawable) root.getBackground()).getColor());
		start(2, true, 1, true);
		assertNull(root.getBackground());
	}

	@Test
	public void timeTickRefreshesTheTime() {
		start(0, true, 1, true);
		// A text no clock shows, so only a refresh lets the check below pass.
		text(R.id.time_view).setText("--:--");
		activity.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(0);
		assertTime("HH:mm", R.id.time_view);
	}

	@Test
	public void nextAlarmShowsOnResumeAsTextOrFromEpochMillisAndHidesWhenThereIsNone() {
		start(0, true, 1, true);
		// A digits-only text is taken as epoch milliseconds and shown as weekday and time; "ab"
		// has a non-digit and, like null, leaves the line hidden.
		String[][] cases = { { "Tue 07:30", "Tue 07:30" },
				{ "1700000000000", new SimpleDateFormat("EE HH:mm").format(new Date(1700000000000L)) },
				{ "ab", null }, { null, null } };
		for (String[] alarm : cases) {
			Settings.System.putString(activity.getContentResolver(), Settings.System.NEXT_ALARM_FORMATTED, alarm[0]);
			// The next alarm is read on resume, so each case is written to the settings first.
			root.onResume();
			idle(0);
			// No alarm means INVISIBLE rather than GONE, so the line keeps its space.
			int expected = alarm[1] == null ? View.INVISIBLE : View.VISIBLE;
			assertEquals(alarm[0], expected, visibility(R.id.time_clock));
			assertEquals(alarm[0], expected, visibility(R.id.time_clock_image));
			if (alarm[1] != null) {
				assertEquals(alarm[1], text(R.id.time_clock).getText().toString());
			}
		}
	}

	@Test
	public void stopAndDestroyReleaseReceiversServiceAndBitmapsAndANewLockScreenStarts() {
		// With the weather flag false, onStart starts WeatherService, and the shadow records that
		// start.
		start(0, true, 1, false);
		ShadowApplication app = shadowOf(activity.getApplication());
		assertEquals(WeatherService.class.getName(), app.getNextStartedService().getComponent().getClassName());
		Bundle weather = new Bundle();
		weather.putInt("type", 3);
		root.updateWeather(weather);
		idle(1000);
		Bitmap backdrop = ((BitmapDrawable) ((WeatherBackgroundView) root.getChildAt(0)).currentDrawable).getBitmap();

		root.onPause();
		root.onStop();
		// The time-tick receiver is already gone after stop, before destroy runs.
		assertEquals(0, receivers(TimeTickReceiver.class));
		root.onDestroy();
		assertEquals(0, receivers(WeatherReceiver.class));
		assertEquals(WeatherService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
		assertTrue(backdrop.isRecycled());

		// show builds a new Activity and RootView; the checks below prove a new lock screen still
		// gets weather and exactly one tick receiver after the first was torn down.
		show();
		start(0, true, 1, true);
		root.onMonitor(new Bundle());
		// Sent as a real broadcast, so it has to pass through the new screen's WeatherReceiver to
		// set the city text.
		Intent broadcast = new Intent(WeatherService.ACTION_WEATHER).putExtra("type", 5).putExtra("cityname", "Oslo");
		activity.sendBroadcast(broadcast);
		idle(1000);
		assertEquals("Oslo", text(R.id.weather_top_city).getText().toString());
		assertEquals(1, receivers(TimeTickReceiver.class));
	}

	/**
	 * Counts receivers of the given class registered with the application, as the shadow records
	 * them.
	 */
	private int receivers(Class<?> type) {
		int count = 0;
		for (ShadowApplication.Wrapper wrapper : shadowOf(activity.getApplication()).getRegisteredReceivers()) {
			if (type.isInstance(wrapper.broadcastReceiver)) {
				count++;
			}
		}
		return count;
	}
}
