package com.midavel.engine;

/** Key-value preferences, identified by a preferences name. */
public interface Preferences {

	void putString(String key, String value);

	String getString(String key, String defValue);

	void putInteger(String key, int value);

	int getInteger(String key);


}
