/*
 * Slides the unlock bar of a started and resumed RootView with HostStandIn.slide and counts the
 * unlock broadcasts a receiver gets.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.SeekBar;

import com.evrotia.goscreenlock.theme.concise.getjar.HostStandIn;

import org.junit.Before;
import org.junit.Test;

public class UnlockPanelTest extends LockScreenTest {

	private int unlocks;
	private SeekBar bar;

	@Before
	public void listen() {
		// Registered before each test, so every unlock broadcast adds one to unlocks.
		activity.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				unlocks++;
			}
		}, new IntentFilter(UnlockPanel.ACTION_UNLOCK));
		start(0, true, 1, true);
		root.onResume();
		idle(100);
		bar = HostStandIn.find(root, SeekBar.class);
	}

	@Test
	public void slidToItsEndTheBarUnlocks() {
		HostStandIn.slide(bar, 1f);
		idle(0);
		assertEquals(1, unlocks);
	}

	@Test
	public void letGoHalfWayTheBarSpringsBackAndStaysLocked() {
		HostStandIn.slide(bar, 0.5f);
		idle(0);
		// Half way is below the maximum, so lifting the finger only resets the progress to 0.
		assertEquals(0, bar.getProgress());
		assertEquals(0, unlocks);
	}
}
