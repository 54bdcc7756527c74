/*
 * A mutable color; DEFAULT is one shared opaque white.
 */
package com.midavel.ag.graphics;

/**
 * An RGBA color, each component from 0 to 1.
 */
public final class Color {

	public static final Color DEFAULT = new Color(1, 1, 1);

	public float r, g, b, a;

	public Color(float r, float g, float b) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = 1;
	}

	public final Color set(Color color) {
		r = color.r;
		g = color.g;
		b = color.b;
		a = color.a;
		return this;
	}

	/** Packs the color into a float as ABGR, 8 bits each. */
	public final float toFloatBits() {
		// Opaque white packs to 0xffffffff. Clearing bit 24 gives 0xfeffffff, whose exponent bits
		// are not all ones, so the float is never NaN and its bits survive; alpha loses its lowest
		// bit.
		int bits = ((int) (255 * a) << 24) | ((int) (255 * b) << 16) | ((int) (255 * g) << 8) | (int) (255 * r);
		return Float.intBitsToFloat(bits & 0xfeffffff);
	}
}
