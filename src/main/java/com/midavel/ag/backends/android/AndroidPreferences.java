/*
 * Stores strings and integers in one SharedPreferences file. Each put opens its own editor and
 * commits it, a synchronous write to storage before returning, so every put costs a disk write.
 */
package com.midavel.ag.backends.android;

import android.content.SharedPreferences;

import com.midavel.engine.Preferences;

/**
 * {@link Preferences} over SharedPreferences; every put is committed at once.
 */
public class AndroidPreferences implements Preferences {

	private final SharedPreferences prefs;

	public AndroidPreferences(final SharedPreferences prefs) {
		this.prefs = prefs;
	}

	@Override
	public final void putString(final String key, final String value) {
		prefs.edit().putString(key, value).commit();
	}

	@Override
	public final String getString(final String key, final String defValue) {
		return prefs.getString(key, defValue);
	}

	@Override
	public final void putInteger(final String key, final int value) {
		prefs.edit().putInt(key, value).commit();
	}

	/** Returns 0 when the key is missing. */
	@Override
	public final int getInteger(final String key) {
		return prefs.getInt(key, 0);
	}

}
