// Stand-in for the Google AdMob SDK's obfuscated ad listener interface "d".
package com.google.ads;

/**
 * Told about ads loaded by an {@link AdView}.
 */
public interface d {
	/** An ad arrived. */
	void a();
}
