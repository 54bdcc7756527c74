// Stand-in for the Google AdMob SDK's obfuscated ad request class "c": carries nothing.
package com.google.ads;

/**
 * An ad request; it has no options.
 */
public class c {
	/** Makes an empty request. */
	public c() {
	}
}
