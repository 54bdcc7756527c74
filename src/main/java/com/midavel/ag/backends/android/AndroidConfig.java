package com.midavel.ag.backends.android;

/**
 * Settings for an {@link AndroidApplication}.
 */
public class AndroidConfig {

	/** milliseconds to sleep after each touch event, 0 for none **/
	public int touchSleepTime;

	/** whether the compass is wanted **/
	public boolean useCompass;

	/** whether the accelerometer is wanted **/
	public boolean useAccelerometer;

}
