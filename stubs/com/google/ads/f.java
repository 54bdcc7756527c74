// Stand-in for the Google AdMob SDK's obfuscated ad size class "f": only the standard banner size.
package com.google.ads;

/**
 * An ad size in dp.
 */
public final class f {
	/** The standard banner: 320 x 50 dp. */
	public static final f a = new f(320, 50);

	/** Width in dp. */
	public final int width;
	/** Height in dp. */
	public final int height;

	private f(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
