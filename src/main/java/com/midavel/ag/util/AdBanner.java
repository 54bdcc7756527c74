/*
 * Builds an ad banner that wraps an ad view in a RelativeLayout and can slide it out of sight on
 * request. hide() clears the shared shouldShow flag once and posts AdSlideTask to the UI thread.
 * That task picks slideInAnimation or slideOutAnimation from the flag. AdReceivedListener,
 * AdSlideTask and AdHideListener all read the package-private fields declared here. moveOffScreen
 * lifts the ad view above its container so a hidden banner stays out of view.
 */
package com.midavel.ag.util;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.midavel.engine.BaseActivity;
import com.google.ads.AdView;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdBanner {
	private BaseActivity activity;
	AdView adView;
	private RelativeLayout container;
	
	/**
	 * Starts true; in this file only hide() changes it, and only to false.
	 */
	boolean shouldShow = true;
	
	Animation slideInAnimation;
	Animation slideOutAnimation;
	private Runnable slideTask;
	
	public AdBanner(BaseActivity activity, String id) {
		slideTask = new AdSlideTask(this);
		this.activity = activity;
		// The promo configuration may replace the id passed in. resolveAdId reads preferences
		// through activity, so this.activity must be assigned before this call.
		id = resolveAdId(id);
		adView = new AdView(activity, com.google.ads.f.a, id);
		
		com.google.ads.c request = new com.google.ads.c();			
		adView.a(request);
		adView.a(new AdReceivedListener(this, activity));
		adView.bringToFront();
		
		container = new RelativeLayout(activity);			
		// RelativeLayout params are needed here because moveOffScreen and AdSlideTask cast the
		// view's params to MarginLayoutParams.
		adView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(adView);
		
		// Y moves from one full own height below (1.0 of self) up to the resting place, over 1000
		// ms.
		slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
		slideInAnimation.setDuration(1000);
		
		// The reverse of slideInAnimation: from the resting place down by the view's own height,
		// over 1000 ms.
		slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
		slideOutAnimation.setDuration(1000);
		slideOutAnimation.setAnimationListener(new AdHideListener(this, activity));
	}
			
	// Prefers the "admob" id from the promo configuration, if there is one.
	private String resolveAdId(String defaultId) {
		try {
			String jsonStr = activity.getStringPref("KEY_PROMO");
			if (TextUtils.isEmpty(jsonStr)) {
				return defaultId;
			}
			JSONObject jsonObject = new JSONObject(jsonStr);
			if (!jsonObject.has("ads")) {
				return defaultId;
			}
			JSONArray ads = jsonObject.getJSONArray("ads");
			final int length = ads.length();
			// Returns the id of the first non-null entry whose name is exactly "admob". Entries
			// that lack id or name are skipped. Any JSON error, such as a non-object entry, falls
			// through to defaultId.
			for (int i = 0; i < length; i++) {
				if (ads.isNull(i)) {
					continue;
				}
				JSONObject ad = ads.getJSONObject(i);
				if (!ad.has("id") || !ad.has("name")) {
					continue;
				}
				if ("admob".equals(ad.getString("name"))) {
					return ad.getString("id");
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return defaultId;
	}
	
	protected final void moveOffScreen(Activity activity) {
		ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) adView.getLayoutParams();
		// Converts -50 dp to pixels, so at density 2.0 the top margin becomes -100 px.
		mp.topMargin = (int)(-50 * activity.getResources().getDisplayMetrics().density);
		adView.setLayoutParams(mp);
	}

	public final void hide() {
		// A second call returns here, so this method posts the slide-out at most once.
		if (!shouldShow) {
			return;
		}
		shouldShow = false;
		activity.runOnUiThread(slideTask);
	}	

	public final View getView() {
		return container;
	}
}
