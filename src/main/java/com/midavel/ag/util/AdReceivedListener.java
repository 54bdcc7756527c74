/*
 * When a() runs after the owner has been hidden, it moves the ad view back above its container so
 * it stays out of sight.
 */
package com.midavel.ag.util;

import com.midavel.engine.BaseActivity;

final class AdReceivedListener implements com.google.ads.d {
	private AdBanner owner;
	private BaseActivity activity;
	AdReceivedListener(AdBanner owner, BaseActivity activity) {
		this.owner = owner;
		this.activity = activity;
	}
	
	@Override
	public final void a() {
		if (!owner.shouldShow) {
			owner.moveOffScreen(activity);
		}
	}
	
}
