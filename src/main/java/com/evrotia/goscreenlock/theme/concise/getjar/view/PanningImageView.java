/*
 * A View that draws one bitmap at a horizontal offset; setAnimating posts the view itself every 40
 * ms, and each run shifts the offset one pixel and redraws.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * Sun, cloud or fog over the weather backdrop: while animating, its image slides slowly to the
 * right, one step a frame, and comes back in from the left edge.
 */
final class PanningImageView extends View implements Runnable {

	private static final float STEP = 1f;
	private static final long FRAME_DELAY = 40;

	private Bitmap image;
	private boolean animating;
	float offset;

	PanningImageView(Context context) {
		super(context);
	}

	/** A null image clears the view. */
	final void setImage(Bitmap bitmap) {
		image = bitmap;
		invalidate();
	}

	final void setAnimating(boolean on) {
		animating = on;
		// Dropping any pending frame first keeps a second call with true from starting a second
		// frame chain at double speed.
		removeCallbacks(this);
		if (on) {
			postDelayed(this, FRAME_DELAY);
		}
	}

	final void stop() {
		setAnimating(false);
	}

	/** One frame of the motion. */
	@Override
	public final void run() {
		// Returning without reposting ends the frame chain once animating is cleared or no image
		// is set.
		if (!animating || image == null) {
			return;
		}
		offset += STEP;
		// With a 480-pixel view and a 200-pixel image, offset 481 jumps to -200, so the image
		// starts again just off the left edge.
		if (offset > getWidth()) {
			offset = -image.getWidth();
		}
		invalidate();
		postDelayed(this, FRAME_DELAY);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (image != null && !image.isRecycled()) {
			canvas.drawBitmap(image, offset, 0, null);
		}
	}
}
