// Stand-in for the Google Analytics SDK's tracker: sends nothing, logs what it is given.
package com.google.android.apps.analytics;

import android.util.Log;

/**
 * A tracker that only logs (tag "GoogleAnalyticsTracker") instead of sending.
 */
public class GoogleAnalyticsTracker {
	/** Log tag of every message; read it in tests with ShadowLog.getLogsForTag(TAG). */
	public static final String TAG = "GoogleAnalyticsTracker";

	/**
	 * Records a page view, logged as "page view &lt;page&gt;".
	 */
	public void trackPageView(String page) {
		// Only logs the page here, while the SDK's tracker stores the hit for a later dispatch.
		log("page view " + page);
	}

	/** Logs one message at info level under {@link #TAG}. */
	protected void log(String message) {
		Log.i(TAG, message);
	}
}
