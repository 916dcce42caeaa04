/*
 * Reuses SnowView's worker, arrays and lock, changing only color, speed and the drawn shape; its
 * panel calls map onto startThread and destroy, and the three data updates do nothing.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;

/**
 * Rain over the weather backdrop: streaks that fall like SnowView's flakes, only faster. As a
 * ContentPanel it follows the backdrop: activate() starts them, pause(), stop() and destroy() end
 * them.
 */
final class StreakView extends SnowView implements ContentPanel {

	StreakView(Context context) {
		super(context);
		paint.setColor(0xFFB3E5FC);
		// At 12, streaks 0, 3, 6 and so on fall 24 pixels a frame, the others 12.
		speed = 12f;
	}

	@Override
	final void drawFlake(Canvas canvas, float x, float y) {
		// Each streak runs from its point 3 pixels left and 18 down, so it slants.
		canvas.drawLine(x, y, x - 3f, y + 18f, paint);
	}

	@Override
	public final void activate() {
		startThread();
	}

	@Override
	public final void pause() {
		destroy();
	}

	@Override
	public final void stop() {
		destroy();
	}

	@Override
	public final void updateCounts(Bundle data) {
	}

	@Override
	public final void updateUnread(Bundle data) {
	}

	@Override
	public final void updateWeather(Bundle data) {
	}
}
