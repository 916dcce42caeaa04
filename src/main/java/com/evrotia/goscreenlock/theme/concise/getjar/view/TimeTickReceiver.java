/*
 * Calls its TimeView's updateTime on every broadcast it gets; it checks no action, so the filter
 * it is registered with decides what arrives.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the clock on each ACTION_TIME_TICK.
 */
final class TimeTickReceiver extends BroadcastReceiver {

	final TimeView owner;

	TimeTickReceiver(TimeView view) {
		owner = view;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		owner.updateTime();
	}
}
