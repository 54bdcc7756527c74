/*
 * Holds the engine version string in a public, non-final static field.
 */
package com.midavel.engine;

public final class Version {
	public Version() {}
	/**
	 * Version
	 */
	public static String VERSION = "0.9.1";
}
