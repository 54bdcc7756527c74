// Stand-in for the Google Analytics SDK's obfuscated tracker class "b": sends nothing, logs what it is given.
package com.google.android.apps.analytics;

import android.content.Context;

/**
 * The shared tracker the app uses, under the SDK's obfuscated names.
 */
public class b extends GoogleAnalyticsTracker {
	private static b instance;

	/**
	 * Returns the one shared tracker, created on first use.
	 */
	public static synchronized b a() {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	/**
	 * Starts the tracker for an account, logged as "start &lt;account&gt;".
	 */
	public void a(String account, Context context) {
		log("start " + account);
	}

	/**
	 * Records a page view, the same as {@link #trackPageView(String)}.
	 */
	public void a(String page) {
		trackPageView(page);
	}

	/**
	 * Records an event, logged as "event &lt;category&gt; &lt;action&gt; &lt;label&gt;".
	 */
	public void a(String category, String action, String label) {
		log("event " + category + " " + action + " " + label);
	}

	/**
	 * Dispatches what was recorded, logged as "dispatch".
	 */
	public void b() {
		log("dispatch");
	}

	/**
	 * Stops the tracker, logged as "stop".
	 */
	public void d() {
		log("stop");
	}
}
