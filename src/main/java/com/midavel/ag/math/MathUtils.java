/*
 * Draws shared random integers in a closed range and rounds sizes up to a power of two. The one
 * Random is a public static field, so every caller shares it and any caller may replace it.
 */
package com.midavel.ag.math;

import java.util.Random;

/**
 * Random numbers and integer helpers.
 */
public final class MathUtils {

	public static Random random = new Random();

	/** Returns a random number between 0 and range, inclusive. */
	public static int random(int range) {
		// nextInt excludes its bound, so the +1 makes range itself a possible result. range must
		// be 0 or more, because a bound below 1 makes nextInt throw.
		return random.nextInt(range + 1);
	}

	/** Returns the smallest power of two that is at least value. */
	public static int nextPowerOfTwo(int value) {
		if (value <= 1)
			return 1;
		// Subtracting 1 first keeps exact powers unchanged: 5 gives highestOneBit(4) = 4, shifted
		// to 8, and 8 gives highestOneBit(7) = 4, also shifted to 8.
		return Integer.highestOneBit(value - 1) << 1;
	}
}
