/*
 * Animates COUNT flakes: a worker thread moves them, then postInvalidate lets onDraw paint them on
 * the UI thread. Flakes start at random points within ScreenMetrics' size, so ScreenMetrics.init
 * must run first.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.evrotia.goscreenlock.theme.concise.getjar.util.ScreenMetrics;

import java.util.Random;

/**
 * Snow over the weather backdrop: from startThread() until destroy(), a worker moves the flakes
 * down the screen and asks for a redraw each frame. A flake that falls out at the bottom comes
 * back in at the top.
 */
class SnowView extends View implements Runnable {

	private static final int COUNT = 40;
	private static final long FRAME_DELAY = 40;

	final float[] xs = new float[COUNT];
	final float[] ys = new float[COUNT];
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Random random = new Random();
	/** Pixels a flake falls each frame; every third one falls twice as fast. */
	float speed = 2f;
	/**
	 * run loops only while this field still holds its own thread, so clearing or replacing it ends
	 * that thread.
	 */
	volatile Thread worker;

	SnowView(Context context) {
		super(context);
		paint.setColor(Color.WHITE);
		paint.setStrokeWidth(2f);
		for (int i = 0; i < COUNT; i++) {
			xs[i] = random.nextFloat() * ScreenMetrics.width;
			ys[i] = random.nextFloat() * ScreenMetrics.height;
		}
	}

	final void startThread() {
		// Starts at most one worker; a call while one runs does nothing.
		if (worker == null) {
			worker = new Thread(this, getClass().getSimpleName());
			worker.start();
		}
	}

	public void destroy() {
		Thread thread = worker;
		// The field is cleared before the interrupt, so the loop ends at its next check even when
		// the interrupt comes outside sleep.
		worker = null;
		if (thread != null) {
			thread.interrupt();
		}
	}

	@Override
	public final void run() {
		Thread self = Thread.currentThread();
		while (worker == self) {
			// Locked on this view, as onDraw is, so a frame never draws positions half way through
			// a move.
			synchronized (this) {
				for (int i = 0; i < COUNT; i++) {
					// With speed 2, flakes 0, 3, 6 and so on fall 4 pixels a frame, the others 2.
					ys[i] += (i % 3 == 0) ? speed * 2 : speed;
					if (ys[i] > ScreenMetrics.height) {
						ys[i] = 0;
						xs[i] = random.nextFloat() * ScreenMetrics.width;
					}
				}
			}
			postInvalidate();
			try {
				Thread.sleep(FRAME_DELAY);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		synchronized (this) {
			for (int i = 0; i < COUNT; i++) {
				drawFlake(canvas, xs[i], ys[i]);
			}
		}
	}

	void drawFlake(Canvas canvas, float x, float y) {
		canvas.drawCircle(x, y, 3f, paint);
	}
}
