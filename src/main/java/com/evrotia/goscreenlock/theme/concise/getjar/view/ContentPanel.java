/*
 * Declares every call a lock-screen panel gets from RootView: a resume, three data bundles, and
 * the teardown steps pause, stop and destroy.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.os.Bundle;

/**
 * A panel of the lock screen. RootView passes each call of its host on to every ContentPanel among
 * its children.
 */
public interface ContentPanel {

	/** The lock screen is shown again (onResume). */
	void activate();

	/** The host's settings (onStart). */
	void updateCounts(Bundle data);

	/** The host's unread counts (onMonitor). */
	void updateUnread(Bundle data);

	/** The extras of a weather broadcast. */
	void updateWeather(Bundle data);

	void pause();

	void stop();

	void destroy();
}
