/*
 * A FrameLayout that stacks a full-width SeekBar and a centered label along its bottom and listens
 * to the bar itself; only onStopTrackingTouch acts, when the finger lifts.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.concise.getjar.R;

/**
 * The unlock bar at the foot of the lock screen. Slid to its end and let go, it tells the host to
 * unlock by the theme's unlock broadcast; let go anywhere else, it springs back to its start.
 */
public final class UnlockPanel extends FrameLayout implements SeekBar.OnSeekBarChangeListener {

	public static final String ACTION_UNLOCK = "com.evrotia.goscreenlock.theme.concise.getjar.unlock";

	final SeekBar seekBar;

	public UnlockPanel(Context context) {
		super(context);
		// Takes the room left below the other panels, so that the bar sits at the foot.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		// Height in pixels of both bar and label: 56 density-independent pixels, e.g. 112 at
		// density 2.0.
		int height = (int) (56 * getResources().getDisplayMetrics().density);
		seekBar = new SeekBar(context);
		seekBar.setOnSeekBarChangeListener(this);
		addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
		TextView label = new TextView(context);
		label.setText(R.string.unlock_text);
		label.setTextColor(Color.WHITE);
		label.setShadowLayer(3, 0, 0, Color.BLACK);
		label.setGravity(Gravity.CENTER);
		// Added after the bar, with the same size and gravity, so the label is drawn over the
		// bar's track.
		addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
	}

	@Override
	public final void onStopTrackingTouch(SeekBar bar) {
		// Only a bar at its maximum counts; at 99 of 100 it just springs back.
		if (bar.getProgress() >= bar.getMax()) {
			getContext().sendBroadcast(new Intent(ACTION_UNLOCK));
		}
		// The reset runs in both cases, so the bar is back at 0 after an unlock too.
		bar.setProgress(0);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public final void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
	}
}
