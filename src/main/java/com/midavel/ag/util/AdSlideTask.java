/*
 * Animates the owner's ad view on the UI thread. It first resets the top margin to 0, which undoes
 * any earlier moveOffScreen, then slides the view in or out depending on shouldShow.
 */
package com.midavel.ag.util;

import android.view.ViewGroup;
import android.view.animation.Animation;

final class AdSlideTask implements Runnable {
	AdSlideTask(AdBanner owner) {
		this.owner = owner;
	}

	private AdBanner owner;
	
	@Override
	public final void run() {
		Animation animation = owner.shouldShow ? owner.slideInAnimation : owner.slideOutAnimation;		
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) owner.adView.getLayoutParams();
		mp.topMargin = 0;
		owner.adView.setLayoutParams(mp);
		owner.adView.startAnimation(animation);
	}

}
