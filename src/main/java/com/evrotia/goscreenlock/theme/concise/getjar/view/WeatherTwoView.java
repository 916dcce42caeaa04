/*
 * Shows a weather label, an icon and a low~high temperature range in a layout inflated once in the
 * constructor, which also caches its three child views. updateWeather reads a type code and the
 * temperatures from a Bundle, formats the range, and maps the code to a colour pair, a drawable
 * and a label. It passes these to showWeather, which paints and fills the cached views. The other
 * panel callbacks are empty.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.concise.getjar.R;

/**
 * 天气效果第二种view
 * 
 */
public final class WeatherTwoView extends LinearLayout implements ContentPanel {

	private LinearLayout mRoot;
	private LayoutInflater mInflater;
	private TextView mType;
	private ImageView mImage;
	private TextView mHighLow;

	public WeatherTwoView(Context context) {
		super(context);

		mInflater = LayoutInflater.from(context);
		// With a null parent the layout file's own root layout params are not applied, so the
		// setLayoutParams call below gives the root MATCH_PARENT in both directions instead.
		mRoot = (LinearLayout) mInflater.inflate(R.layout.weather2_layout, null);
		mRoot.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(mRoot);

		mType = (TextView) mRoot.findViewById(R.id.weather2_type);
		mImage = (ImageView) mRoot.findViewById(R.id.weather2_image);
		mHighLow = (TextView) mRoot.findViewById(R.id.weather2_high_low);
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
		int type = data.getInt("type");
		float hi = data.getFloat("high");
		float lo = data.getFloat("low");
		String unit = data.getString("unit");

		// Floats print with at least one decimal, so low 18 and high 25.5 with unit "°C" give
		// "18.0°C~25.5°C". The low value comes first.
		String highLow = lo + unit + "~" + hi + unit;
		Resources res = this.getResources();

		// Codes 1 and 2 both show sunny, 4 and 6 both show fog with the overcast label, and 7 and
		// 8 both show rainy. Any other value, including the 0 that getInt returns for a missing
		// key, matches no case, so the views keep whatever they showed last.
		switch (type) {
		case 1:
			showWeather(res.getColor(R.color.weather_sunny), res.getColor(R.color.weather_image_sunny), R.drawable.sunny,
					res.getString(R.string.weather_sunny), highLow);
			break;
		case 2:
			showWeather(res.getColor(R.color.weather_sunny), res.getColor(R.color.weather_image_sunny), R.drawable.sunny,
					res.getString(R.string.weather_sunny), highLow);
			break;
		case 3:
			showWeather(res.getColor(R.color.weather_cloudy), res.getColor(R.color.weather_image_cloudy), R.drawable.cloudy,
					res.getString(R.string.weather_cloudy), highLow);
			break;
		case 4:
			showWeather(res.getColor(R.color.weather_fog), res.getColor(R.color.weather_image_fog), R.drawable.fog,
					res.getString(R.string.weather_overcast), highLow);
			break;
		case 5:
			showWeather(res.getColor(R.color.weather_snowy), res.getColor(R.color.weather_image_snowy), R.drawable.snowy,
					res.getString(R.string.weather_snowy), highLow);
			break;
		case 6:
			showWeather(res.getColor(R.color.weather_fog), res.getColor(R.color.weather_image_fog), R.drawable.fog,
					res.getString(R.string.weather_overcast), highLow);
			break;
		case 7:
			showWeather(res.getColor(R.color.weather_rainy), res.getColor(R.color.weather_image_rainy), R.drawable.rainy,
					res.getString(R.string.weather_rainy), highLow);
			break;
		case 8:
			showWeather(res.getColor(R.color.weather_rainy), res.getColor(R.color.weather_image_rainy), R.drawable.rainy,
					res.getString(R.string.weather_rainy), highLow);
			break;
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

	/**
	 * The label background uses typeColor, while the icon and the range text share imageColor, so
	 * the lower two views form one colour block. Each view is skipped when its id was not found in
	 * the layout.
	 */
	private void showWeather(int typeColor, int imageColor, int resId, String typeStr, String lowHigh) {
		if (mType != null) {
			mType.setBackgroundColor(typeColor);
			mType.setText(typeStr);
		}

		if (mImage != null) {
			mImage.setBackgroundColor(imageColor);
			mImage.setImageResource(resId);
		}

		if (mHighLow != null) {
			mHighLow.setBackgroundColor(imageColor);
			mHighLow.setText(lowHigh);
		}
	}

}
