/*
 * A Runnable that copies TimeView's alarmText into its clockView and makes both that text and the
 * alarm image visible; it touches views, so it belongs on their UI thread.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.view.View;

/**
 * Shows the next alarm's text beside the alarm image.
 */
final class CounterUpdater implements Runnable {

	final TimeView owner;

	CounterUpdater(TimeView view) {
		owner = view;
	}

	@Override
	public final void run() {
		owner.clockView.setText(owner.alarmText);
		owner.clockView.setVisibility(View.VISIBLE);
		owner.clockImage.setVisibility(View.VISIBLE);
	}
}
