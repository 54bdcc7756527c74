package com.midavel.engine;

/**
 * Game uses runOnUiThread for screen changes and log for reports.
 */
public interface Platform {

	void log(String tag, String message);

	PlatformType getType();

	void runOnUiThread(Runnable runnable);

	Preferences getPreferences(String string);
	
}
