/*
 * Swaps the background drawable of a WeatherBackgroundView partway through its fade animation.
 */
package com.evrotia.goscreenlock.theme.concise.getjar.view;

import android.view.animation.Animation;

final class WeatherAnimationListener implements Animation.AnimationListener {
	
	final WeatherBackgroundView owner;
	
	WeatherAnimationListener(WeatherBackgroundView view) {
		owner = view;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
		// The fade reverses once, so this repeat fires at the dimmest point, hiding the switch to
		// nextDrawable.
		owner.currentDrawable = owner.nextDrawable;
		owner.imageView.setBackgroundDrawable(owner.currentDrawable);
	}

}
