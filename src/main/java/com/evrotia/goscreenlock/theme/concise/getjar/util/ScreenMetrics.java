/*
 * Caches the display's pixel width and height in static fields; both stay 0 until init runs, so
 * init must come before SnowView places its flakes.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The display's size in pixels, read once by RootView before any panel is built.
 */
public final class ScreenMetrics {

	public static int width;
	public static int height;

	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		width = metrics.widthPixels;
		height = metrics.heightPixels;
	}
}
