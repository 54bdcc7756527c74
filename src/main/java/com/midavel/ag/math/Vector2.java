/*
 * Holds a mutable x, y, z point that set fills and mul transforms in place by a 4x4 matrix; both
 * return this so calls can be chained.
 */
package com.midavel.ag.math;

/**
 * A point; z is carried through projections.
 */
public final class Vector2 {

	public float x, y, z;

	public final Vector2 set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	/** Multiplies by a 4x4 column-major matrix, with w = 1. */
	public final Vector2 mul(float[] m) {
		// Every sum reads the old x, y, z, because all three arguments are evaluated before set
		// stores any of them. m[12] to m[14] add the translation, and the matrix's fourth row is
		// never read, so there is no divide by w.
		return set(m[0] * x + m[4] * y + m[8] * z + m[12],
				m[1] * x + m[5] * y + m[9] * z + m[13],
				m[2] * x + m[6] * y + m[10] * z + m[14]);
	}
}
