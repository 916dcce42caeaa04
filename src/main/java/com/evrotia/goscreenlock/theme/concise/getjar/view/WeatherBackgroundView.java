/*
 * Draws the weather background layer: an ImageView holding a scaled bitmap drawable, with one
 * animated effect view on top chosen by weather type. The constructor reads weather_type from the
 * theme settings provider (default 2), builds the drawable and effect, and shows the drawable at
 * once. Later, updateWeather with a bundle rebuilds them only when the type changes and plays a
 * fade, during which WeatherAnimationListener moves nextDrawable into currentDrawable and the
 * ImageView. The lifecycle methods forward to any ContentPanel children and start or stop the
 * panning animations.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrotia.goscreenlock.theme.concise.getjar.R;
import com.evrotia.goscreenlock.theme.concise.getjar.util.BitmapCache;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ScreenMetrics;
import com.evrotia.goscreenlock.theme.concise.getjar.util.ThemeSetProvider;

public final class WeatherBackgroundView extends FrameLayout implements ContentPanel {
	
	/** 雪效果 */
	private SnowView snowView = null;
	/** 雨效果 */
	private StreakView rainView = null;
	/** 云彩 */
	private PanningImageView cloudyView;
	/** 太阳 */
	private PanningImageView sunnyView;
	/** 雾 */
	private PanningImageView fogView;

	/**
	 * Holds only the most recently loaded panning bitmap; destroy recycles it.
	 */
	private Bitmap bitmap;
	/**
	 * 从数据库读取的天气类型
	 */
	private int weatherType = 2;
	
	/**
	 * These three are package-visible so WeatherAnimationListener can swap the drawable when the
	 * fade repeats.
	 */
	ImageView imageView;
	Drawable currentDrawable;
	Drawable nextDrawable;

	public WeatherBackgroundView(Context context) {
		super(context);
		imageView = new ImageView(context);
		addView(imageView);
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		imageView.setLayoutParams(params);
		Cursor c = getContext().getContentResolver().query(
				ThemeSetProvider.CONTENT_URI, null, null, null, null);
		// When the cursor is empty or the column read fails, weatherType keeps its default of 2;
		// the cursor is closed on every path.
		if (c != null && c.moveToFirst()) {
			try {
				weatherType = c.getInt(c.getColumnIndex("weather_type"));
			} catch (Exception e) {
				e.printStackTrace();
			} finally { // 必须
				if (c != null) {
					c.close();
				}
			}
		} else if (c != null) {
			c.close();
		}
		updateWeather(weatherType);
		// No fade runs at construction, so the freshly built drawable is shown directly.
		currentDrawable = nextDrawable;
		imageView.setBackgroundDrawable(currentDrawable);
	}
	
	private void updateWeather(int type) {
		BitmapCache cache = BitmapCache.getInstance();
		Resources res = getResources();
		// Backgrounds are decoded at half the screen size; for a 480 by 800 screen that is 240 by
		// 400.
		int width = ScreenMetrics.width / 2;
		int height = ScreenMetrics.height / 2;
		switch(type) {
		case 1 :
		// Each case sets nextDrawable, creates its effect view only if none exists, then removes
		// every other effect, so at most one effect view remains; an unmatched type changes
		// nothing.
		case 2 : {
			nextDrawable = cache.loadBitmapDrawable(res, R.drawable.bg, width, height);
			// Types 1 and 2 use the plain bg image for both the drawable and the panning view.
			if (sunnyView == null) {
				sunnyView = new PanningImageView(getContext());
				bitmap = cache.loadBitmap(res, R.drawable.bg, width, height);
				sunnyView.setImage(bitmap);
        		sunnyView.setAnimating(true);
        		addView(sunnyView);
			}
			removeOtherViews(sunnyView);
		}
		break;
		case 3 : {
			nextDrawable = cache.loadBitmapDrawable(res, R.drawable.bg_cloudy, width, height);
			if (cloudyView == null) {
				cloudyView = new PanningImageView(getContext());
				bitmap = cache.loadBitmap(res, R.drawable.bg_cloudy, width, height);
        		cloudyView.setImage(bitmap);
        		cloudyView.setAnimating(true);
        		addView(cloudyView);
			}
			removeOtherViews(cloudyView);
		}
		break;
		case 4 :
		case 6 : {
			nextDrawable = cache.loadBitmapDrawable(res, R.drawable.bg_fog, width, height);
			if (fogView == null) {
				fogView = new PanningImageView(getContext());
				bitmap = cache.loadBitmap(res, R.drawable.bg_fog, width, height);
        		fogView.setImage(bitmap);
        		fogView.setAnimating(true);
        		addView(fogView);
			}
			removeOtherViews(fogView);
		}
		break;
		case 5 : {
			nextDrawable = cache.loadBitmapDrawable(res, R.drawable.bg_snowy, width, height);
			if (snowView == null) {
				snowView = new SnowView(getContext());
        		addView(snowView);
        		// Snow and rain effects are started here only when first created, while the
        		// panning views start through setAnimating(true).
        		snowView.startThread();
			}
			removeOtherViews(snowView);
		}
		break;
		case 7 :
		case 8 : {
			nextDrawable = cache.loadBitmapDrawable(res, R.drawable.bg_rainy, width, height);
			if (rainView == null) {
				rainView = new StreakView(getContext());
        		addView(rainView);
        		rainView.activate();
			}
			removeOtherViews(rainView);
		}
		break;
		}
		invalidate();
	}
	/**
	 * Compares by identity against each effect field: snow and rain are torn down with destroy,
	 * and the panning views are stopped and stripped of their image. Every removed field is nulled
	 * so a later type change rebuilds it.
	 */
	private void removeOtherViews(View view) {
		if (view != snowView && snowView != null) {
			// 移除雪效果
			snowView.destroy();
			removeView(snowView);
			snowView = null;
		}
		if (view != rainView && rainView != null) {
			// 移除雨效果
			rainView.destroy();
			removeView(rainView);
			rainView = null;
		}
		if (view != cloudyView && cloudyView != null) {
			// 移除云彩
			cloudyView.stop();
			cloudyView.setImage(null);
			removeView(cloudyView);
			cloudyView = null;
		}
		if (view != sunnyView && sunnyView != null) {
			// 移除太阳
			sunnyView.stop(); 
			sunnyView.setImage(null);
			removeView(sunnyView);
			sunnyView = null;
		}
		if (view != fogView && fogView != null) {
			// 移除雾
			fogView.stop();
			fogView.setImage(null);
			removeView(fogView);
			fogView = null;
		}
	}

	/**
	 * Forwards to ContentPanel children, then resumes panning on any panning view that exists;
	 * pause mirrors this with setAnimating(false).
	 */
	@Override
	public final void activate() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).activate();
			}
		}
		/** *********更新动画效果  ****************/
		if (cloudyView != null) {
			cloudyView.setAnimating(true);
		}
		if (sunnyView != null) { 
			sunnyView.setAnimating(true); 
		}
		if (fogView != null) {
			fogView.setAnimating(true);
		}
	}
	@Override
	public final void updateCounts(Bundle data) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateCounts(data);
			}
		}
	}
	@Override
	public final void pause() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).pause();
			}
		}
		/** *********更新动画效果  ******************/
		if (cloudyView != null) {
			cloudyView.setAnimating(false);
		}
		if (sunnyView != null) { 
			sunnyView.setAnimating(false); 
		}
		if (fogView != null) {
			fogView.setAnimating(false);
		}
	}
	@Override
	public final void stop() {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).stop();
			}
		}
	}
	@Override
	public final void updateUnread(Bundle data) {
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).updateUnread(data);
			}
		}
	}
	@Override
	public final void updateWeather(Bundle data) {
		// Repeated broadcasts of the same type do nothing, so the background and effect are not
		// rebuilt each time.
		int type = data.getInt("type");
		if (weatherType != type) {
			weatherType = type;
			updateWeather(type);
			// Fades to 40% opacity over 400 ms and back over another 400 ms; the listener swaps
			// the drawable at the reversal point, when the view is dimmest.
			AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
			animation.setDuration(400);
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(1);
			animation.setAnimationListener(new WeatherAnimationListener(this));
			startAnimation(animation);
		}
	}
	
	@Override
	public final void destroy() {
		// Child views are removed first, then each effect field is stopped or destroyed and
		// cleared.
		removeAllViews();
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof ContentPanel) {
				((ContentPanel) child).destroy();
			}
		}
		if (cloudyView != null) {
			cloudyView.setAnimating(false);
			cloudyView.stop();
			cloudyView = null;
		}
		if (sunnyView != null) { 
			sunnyView.setAnimating(false);
			sunnyView.stop();
			sunnyView = null;
		}
		if (fogView != null) {
			fogView.setAnimating(false);
			fogView.stop();
			fogView = null;
		}
		if (rainView != null) {
			rainView.destroy();
			rainView = null;
		}
		if (snowView != null) {
			snowView.destroy();
			snowView = null;
		}
		// 移除云彩
		if (cloudyView != null) {
			cloudyView.stop(); 
			cloudyView.setAnimating(true);
			cloudyView = null;
		}
		// The bitmap is recycled only if it is not already recycled, and the field is nulled so it
		// is not touched again.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		if (imageView != null) {
			imageView = null;
		}
		if (currentDrawable != null) {
			// Clearing the callback stops each drawable from calling back into a view for redraws
			// before the reference is dropped.
			currentDrawable.setCallback(null);
			currentDrawable = null;
		}
		if (nextDrawable != null) {
			nextDrawable.setCallback(null);
			nextDrawable = null;
		}
	}
}
