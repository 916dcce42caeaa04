/*
 * Passes the extras of each broadcast it gets to RootView.updateWeather unchanged; a broadcast
 * with no extras passes null, and the action is not checked.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the extras of the weather broadcast on to the panels.
 */
final class WeatherReceiver extends BroadcastReceiver {

	final RootView owner;

	WeatherReceiver(RootView view) {
		owner = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.updateWeather(intent.getExtras());
	}
}
