package com.midavel.engine;

/**
 * Game uses runOnUiThread for screen changes and openUrl for reports.
 */
public interface Platform {

	void openUrl(String url, String text);

	PlatformType getType();

	void runOnUiThread(Runnable runnable);

	Preferences getPreferences(String string);
	
}
