/*
 * Sends weather broadcasts to a resumed RootView and inspects its first child, the weather
 * backdrop. It checks which drawable and overlay each type brings, and whether the overlays move,
 * on the main looper or on their own threads, as the lifecycle changes.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.evrotia.goscreenlock.theme.concise.getjar.R;
import com.evrotia.goscreenlock.theme.concise.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.concise.getjar.weather.util.WeatherService;

import org.junit.Before;
import org.junit.Test;

public class WeatherBackgroundViewTest extends LockScreenTest {

	private WeatherBackgroundView backdrop;

	@Before
	public void resume() {
		start(0, true, 1, true);
		root.onResume();
		backdrop = (WeatherBackgroundView) root.getChildAt(0);
	}

	private void weather(int type) {
		activity.sendBroadcast(new Intent(WeatherService.ACTION_WEATHER).putExtra("type", type));
		idle(0);
	}

	@Test
	public void aNewTypeFadesToItsBackdropAndLeavesOnlyItsOverlay() {
		// Types pair by index with backdrop drawables and overlay classes, e.g. type 5 gives
		// bg_snowy under a SnowView.
		int[] types = { 3, 1, 6, 5, 8 };
		int[] backdrops = { R.drawable.bg_cloudy, R.drawable.bg, R.drawable.bg_fog, R.drawable.bg_snowy, R.drawable.bg_rainy };
		Class<?>[] overlays = { PanningImageView.class, PanningImageView.class, PanningImageView.class, SnowView.class,
				StreakView.class };
		for (int i = 0; i < types.length; i++) {
			weather(types[i]);
			idle(1000);
			// Child 0 holds the backdrop image and child 1 the one overlay, so the previous
			// overlay must have been removed.
			assertEquals(2, backdrop.getChildCount());
			assertSame(overlays[i], backdrop.getChildAt(1).getClass());
			assertSame(backdrop.currentDrawable, backdrop.imageView.getBackground());
			// Loading the id again from BitmapCache returns its held Bitmap, so sameness proves
			// the backdrop came from the cache.
			assertSame(BitmapCache.getInstance().loadBitmap(activity.getResources(), backdrops[i], 1, 1),
					((BitmapDrawable) backdrop.currentDrawable).getBitmap());
		}

		Drawable shown = backdrop.currentDrawable;
		Object overlay = backdrop.getChildAt(1);
		// Repeating the current type keeps both the drawable and the overlay object.
		weather(8);
		idle(1000);
		assertSame(shown, backdrop.currentDrawable);
		assertSame(overlay, backdrop.getChildAt(1));
	}

	@Test
	public void overlaysMoveWhileResumedAndStandStillWhenPaused() throws Exception {
		weather(1);
		PanningImageView sun = (PanningImageView) backdrop.getChildAt(1);
		float offset = sun.offset;
		// The panning overlay steps on posted frames, so looper time moves it; after onPause no
		// frame runs.
		idle(200);
		assertNotEquals(offset, sun.offset, 0f);
		root.onPause();
		offset = sun.offset;
		idle(200);
		assertEquals(offset, sun.offset, 0f);

		root.onResume();
		weather(7);
		StreakView rain = (StreakView) backdrop.getChildAt(1);
		assertFalse(sun.isAttachedToWindow());
		float y = rain.ys[0];
		// Streaks move on their own thread, so real time must pass; idling the looper would not
		// move them.
		Thread.sleep(200);
		assertNotEquals(y, rain.ys[0], 0f);
		root.onPause();
		assertNull(rain.worker);
		root.onResume();
		Thread worker = rain.worker;
		assertTrue(worker.isAlive());

		weather(5);
		SnowView snow = (SnowView) backdrop.getChildAt(1);
		// Switching to snow must end the rain worker; join waits up to a second for that.
		worker.join(1000);
		assertFalse(worker.isAlive());
		y = snow.ys[0];
		Thread.sleep(200);
		assertNotEquals(y, snow.ys[0], 0f);
		worker = snow.worker;
		root.onDestroy();
		worker.join(1000);
		assertFalse(worker.isAlive());
	}
}
