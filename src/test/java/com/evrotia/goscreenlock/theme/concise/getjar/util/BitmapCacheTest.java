/*
 * Checks the BitmapCache singleton with a real drawable: a second request for the same id gives
 * the held Bitmap whatever size is asked, and clearCache recycles it so the next load decodes a
 * new one.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.util;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.evrotia.goscreenlock.theme.concise.getjar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BitmapCacheTest {

	@Test
	public void aHeldBitmapIsServedFromTheCacheUntilClearCacheRecyclesIt() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		Bitmap first = BitmapCache.getInstance().loadBitmap(res, R.drawable.bg_fog, 100, 100);
		// Asked at 10 by 10 rather than 100 by 100, it still returns the same Bitmap, so the size
		// picks no new entry once one is held.
		assertSame(first, BitmapCache.getInstance().loadBitmapDrawable(res, R.drawable.bg_fog, 10, 10).getBitmap());

		BitmapCache.getInstance().clearCache();
		assertTrue(first.isRecycled());
		assertNotSame(first, BitmapCache.getInstance().loadBitmap(res, R.drawable.bg_fog, 100, 100));
	}
}
