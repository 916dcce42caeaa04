/*
 * Shows the clock, AM/PM marker, date line and next-alarm indicator on the lock screen, tinted to
 * match the current weather. The constructor inflates content_layout, looks up its text and image
 * views, registers a receiver for the system minute tick and draws the first time. updateCounts
 * applies the settings bundle (isdisplaydate, istime24) and redraws, updateWeather swaps colours
 * and the clock icon by weather type, and activate refreshes the alarm text and posts a
 * CounterUpdater. stop and destroy both release the tick receiver, and either may run first.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.concise.getjar.DateFormatter;
import com.evrotia.goscreenlock.theme.concise.getjar.R;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ActionLauncher;
import com.evrotia.goscreenlock.theme.concise.getjar.util.DigitalClockView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeView extends LinearLayout implements ContentPanel {
	
	/**
	 * Set from isdisplaydate in updateCounts; when false, updateTime leaves the AM/PM marker alone
	 * and activate skips the alarm text.
	 */
	private boolean showDate = true;
	private LayoutInflater inflater;
	private LinearLayout contentLayout;

	private TextView timeView;
	private TextView amView;
	private TextView pmView;
	private TextView dateView;
	TextView clockView;
	
	ImageView clockImage;

	/**
	 * Set from istime24 in updateCounts, where only the value 1 means 24-hour.
	 */
	private boolean is24Hour = true;

	private int weatherType = 1;

	/**
	 * Indexed by month number minus one, so the order must stay January through December.
	 */
	private static final int[] MONTH_NAMES = new int[] {
			R.string.month_of_short_january, R.string.month_of_short_february, R.string.month_of_short_march, R.string.month_of_short_april,
			R.string.month_of_short_may, R.string.month_of_short_june, R.string.month_of_short_july, R.string.month_of_short_august,
			R.string.month_of_short_september, R.string.month_of_short_october, R.string.month_of_short_november,
			R.string.month_of_short_december
		};
	
	private BroadcastReceiver timeTickReceiver;
	
	public TimeView(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		contentLayout = (LinearLayout) inflater.inflate(R.layout.content_layout, null);
		contentLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		addView(contentLayout);
		timeView = (TextView) contentLayout.findViewById(R.id.time_view);
		amView = (TextView) contentLayout.findViewById(R.id.time_am);
		pmView = (TextView) contentLayout.findViewById(R.id.time_pm);
		dateView = (TextView) contentLayout.findViewById(R.id.time_date);
		clockView = (TextView) contentLayout.findViewById(R.id.time_clock);
		clockImage = (ImageView) contentLayout.findViewById(R.id.time_clock_image);
		
		// ACTION_TIME_TICK is sent by the system once a minute; the receiver is released in
		// unregisterTimeReceiver.
		timeTickReceiver = new TimeTickReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_TIME_TICK);
		getContext().registerReceiver(timeTickReceiver, intentFilter);
		
		updateTime();
		
	}

	public final void updateTime() {
		// 时间  
		String dateFormat = is24Hour ? DigitalClockView.TIME_FORMATS[1]
				: DigitalClockView.TIME_FORMATS[0];
		String strTime = DateFormatter.format(dateFormat, new Date(), getContext()).toString();
		
		// Only the first five characters are shown, enough for an hh:mm form; a seven-character
		// result keeps its first five, and a shorter one is shown whole.
		if (strTime.length() >= 5) {
			timeView.setText(strTime.substring(0, 5));
		}
		else {
			timeView.setText(strTime);
		}
		
		// In 12-hour mode the marker is only touched when the date is shown; otherwise it keeps
		// whatever visibility updateCounts gave it.
		if (is24Hour) {
			amView.setVisibility(View.GONE);
			pmView.setVisibility(View.GONE);
		} else if (showDate) {
			boolean isAm = (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM);
			if (isAm) {
				amView.setText(getResources().getString(R.string.time_am));
				amView.setVisibility(View.VISIBLE);
				pmView.setVisibility(View.GONE);
			} else {
				pmView.setText(getResources().getString(R.string.time_pm));
				pmView.setVisibility(View.VISIBLE);
				amView.setVisibility(View.GONE);
			}
		}
		
		// 日期
		strTime = DateFormatter.format("E", new Date(), getContext()).toString();
		String mStr = DateFormatter.format("M", new Date(), getContext()).toString();
		// The month number M runs from 1 to 12; for March, "3" becomes index 2 and picks
		// month_of_short_march.
		String monthStr = getContext().getResources().getString(MONTH_NAMES[Integer.parseInt(mStr) - 1]);
		String dateNumStr = DateFormatter.format("d", new Date(), getContext()).toString();
		String yearStr = DateFormatter.format("yyyy", new Date(), getContext()).toString();
		if (dateView != null) {
			// The date line reads month, day of month, weekday, then four-digit year, separated by
			// single spaces.
			dateView.setText(monthStr + " " + dateNumStr + " " + strTime + " " + yearStr);
		}
		invalidate();
	}

	@Override
	public final void updateUnread(Bundle data) {
	}

	@Override
	public final void updateWeather(Bundle data) {
		// A missing type key reads as 0, and 0 or any value outside 1 to 8 matches no case and
		// leaves colours and icon unchanged.
		weatherType = data.getInt("type");
		int clockImageId;
		Resources res = getResources();
		int color;
		switch(weatherType) {
		// Types 1 and 2 share the sunny look, 4 and 6 share fog, and 7 and 8 share rain.
		case	1 : {
			clockImageId = R.drawable.clock_sunny;
			color = res.getColor(R.color.time_sunny);
			applyColors(color, clockImageId);
		}
		break;
		case	2 : {
			clockImageId = R.drawable.clock_sunny;
			color = res.getColor(R.color.time_sunny);
			applyColors(color, clockImageId);
		}
		break;
		case	3 : {
			clockImageId = R.drawable.clock_cloudy;
			color = res.getColor(R.color.time_cloudy);
			applyColors(color, clockImageId);
		}
		break;
		case	4 :
		case	6 : {
			clockImageId = R.drawable.clock_fog;
			color = res.getColor(R.color.time_fog);
			applyColors(color, clockImageId);
		}
		break;
		case	5 : {
			clockImageId = R.drawable.clock_snowy;
			color = res.getColor(R.color.time_snowy);
			applyColors(color, clockImageId);
		}
		break;
		case	7 : 
		case	8 : {
			clockImageId = R.drawable.clock_rainy;
			color = res.getColor(R.color.time_rainy);
			applyColors(color, clockImageId);
		}
		break;
		}
	}
	
	/**
	 * Null checks guard views that content_layout may not contain.
	 */
	private void applyColors(int color, int clockImageId) {
		if (timeView != null) {
			timeView.setTextColor(color);
		}
		if (amView != null) {
			amView.setTextColor(color);
		}
		if (pmView != null) {
			pmView.setTextColor(color);
		}
		if (dateView != null) {
			dateView.setTextColor(color);
		}
		if (clockView != null) {
			clockView.setTextColor(color);
		}
		if (clockImage != null) {
			clockImage.setImageResource(clockImageId);
		}
		invalidate();
	}

	@Override
	public final void activate() {
		// A numeric alarm string is read as epoch milliseconds and rewritten as a weekday
		// abbreviation followed by HH:mm.
		if (hasNextAlarm()) {
			if (clockView != null && showDate) {
				if (ActionLauncher.isNumeric(alarmText)) {
					long t = Long.parseLong(alarmText);
					Date d = new Date(t);
					SimpleDateFormat sdf = new SimpleDateFormat("EE HH:mm");
					alarmText = sdf.format(d);
				}
				
				if (handler != null) {
					// The Handler was created on the thread that built this view, so the counter
					// update runs there.
					handler.post(new CounterUpdater(this));
				}
			}
		} else {
			// With no alarm, both the clock text and icon are hidden but keep their space, since
			// INVISIBLE is used rather than GONE.
			clockImage.setVisibility(View.INVISIBLE);
			clockView.setVisibility(View.INVISIBLE);
		}
	}
	
	final Handler handler = new Handler();
	String alarmText;
	
	/**
	 * Also stores the fetched string in alarmText as a side effect, which activate then reformats;
	 * a null, empty or two-character value counts as no alarm.
	 */
	private boolean hasNextAlarm() {
		alarmText = Settings.System.getString(getContext().getContentResolver(),
				Settings.System.NEXT_ALARM_FORMATTED);
		return !(alarmText == null || alarmText.equals("") || alarmText.length() <= 2);
	}

	@Override
	public final void updateCounts(Bundle data) {
		// A missing isdisplaydate key reads as false and hides the whole clock.
		showDate = (data.getBoolean("isdisplaydate"));
		if (showDate == false) {
			if (timeView != null) {
				timeView.setVisibility(View.INVISIBLE);
			}
			if (amView != null) {
				amView.setVisibility(View.INVISIBLE);
			}
			if (pmView != null) {
				pmView.setVisibility(View.INVISIBLE);
			}
			if (dateView != null) {
				dateView.setVisibility(View.INVISIBLE);
			}
			if (clockView != null) {
				clockView.setVisibility(View.INVISIBLE);
			}
			if (clockImage != null) {
				clockImage.setVisibility(View.INVISIBLE);
			}
		} else {
			if (timeView != null) {
				timeView.setVisibility(View.VISIBLE);
			}
			if (amView != null) {
				amView.setVisibility(View.VISIBLE);
			}
			if (pmView != null) {
				pmView.setVisibility(View.VISIBLE);
			}
			if (dateView != null) {
				dateView.setVisibility(View.VISIBLE);
			}
			// The alarm text and icon reappear only when an alarm is set; each check re-reads the
			// setting.
			if (clockView != null && hasNextAlarm()) {
				clockView.setVisibility(View.VISIBLE);
			}
			if (clockImage != null && hasNextAlarm()) {
				clockImage.setVisibility(View.VISIBLE);
			}
		}
		// Set after the visibility block so that updateTime, which runs last, can re-hide or pick
		// the AM/PM marker the block just made visible.
		is24Hour = data.getInt("istime24") == 1;
		updateTime();
	}

	@Override
	public final void pause() {
		
	}

	@Override
	public final void stop() {
		unregisterTimeReceiver();
		
	}

	/**
	 * The field is nulled so a later stop or destroy skips the unregister, since unregistering the
	 * same receiver twice throws.
	 */
	private void unregisterTimeReceiver(){
		if(timeTickReceiver != null){
			getContext().unregisterReceiver(timeTickReceiver);
		}
		timeTickReceiver = null;
	}

	@Override
	public final void destroy() {
		unregisterTimeReceiver();
		
	}
}
