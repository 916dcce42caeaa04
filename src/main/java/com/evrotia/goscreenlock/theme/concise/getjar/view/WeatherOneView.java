/*
 * Shows the current temperature and city name by inflating one LinearLayout into this frame and
 * looking up its two text views once, in the constructor. Of the panel callbacks only
 * updateWeather does any work, writing straight into those cached views; every other callback is
 * empty.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.concise.getjar.R;

/**
 * 天气效果第一种view
 * 
 */
public final class WeatherOneView extends FrameLayout implements ContentPanel {

	private LayoutInflater mInflater;
	private LinearLayout mRoot;
	private TextView mTemperatureText;
	private TextView mCityText;

	public WeatherOneView(Context context) {
		super(context);

		mInflater = LayoutInflater.from(context);
		// The layout is inflated with a null parent, so the layout file's own root layout params
		// are not applied, and addView then supplies the frame's default params.
		mRoot = (LinearLayout) mInflater.inflate(R.layout.weather1_layout, null);
		addView(mRoot);

		mTemperatureText = (TextView) mRoot.findViewById(R.id.weather_top_temp);
		mCityText = (TextView) mRoot.findViewById(R.id.weather_top_city);
	}

	@Override
	public void activate() {
	}

	@Override
	public void updateCounts(Bundle data) {
	}

	@Override
	public void updateUnread(Bundle data) {
	}

	@Override
	public void updateWeather(Bundle data) {
		// The float is truncated toward zero, not rounded: 23.7 shows as 23 and -3.9 as -3. A
		// missing "curr" key reads as 0. With unit "°C" the text becomes "23°C"; a missing unit
		// concatenates as the text null.
		int curr = (int) data.getFloat("curr");
		String unit = data.getString("unit");
		String cityName = data.getString("cityname");
		String temperatureStr = curr + unit;

		// Each view is null-checked because findViewById returns null when the inflated layout has
		// no view with that id.
		if (mTemperatureText != null) {
			mTemperatureText.setText(temperatureStr);
		}

		if (mCityText != null) {
			mCityText.setText(cityName + "");
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void stop() {
	}

	@Override
	public void destroy() {
	}

}
