/*
 * Listens to the banner's hide animation and, only when it ends, asks its AdBanner owner to move
 * off screen for the given activity; start and repeat events are ignored.
 */
package com.midavel.ag.util;

import android.view.animation.Animation;

import com.midavel.engine.BaseActivity;

final class AdHideListener implements Animation.AnimationListener {
	private AdBanner owner;
	private BaseActivity activity;

	AdHideListener(AdBanner owner, BaseActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	// At the end of the slide-out the banner stays off screen.
	@Override
	public final void onAnimationEnd(Animation animation) {
		owner.moveOffScreen(activity);
	}
}
