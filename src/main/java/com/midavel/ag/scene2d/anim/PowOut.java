/*
 * Pooled ease-out curve: apply maps alpha to 1 minus (1 minus alpha) raised to exponent, with
 * exponent twice the power. create and copy take instances from a shared EasingPool, and free
 * returns them to it.
 */
package com.midavel.ag.scene2d.anim;

import com.midavel.ag.ui.scene2d.InputListener;
import com.midavel.ag.utils.Pool;

public final class PowOut implements InputListener {
	private static final Pool pool = new EasingPool();

	private float power;
	private double exponent;

	PowOut() {
	}

	private static PowOut obtain(float power) {
		PowOut easing = ((PowOut) pool.obtain());
		easing.power = power;
		// Power 1 gives exponent 2, the quadratic case apply computes without Math.pow; for alpha
		// 0.5 the result is 0.75.
		easing.exponent = 2f * power;
		return easing;
	}

	public static PowOut create() {
		return PowOut.obtain(1f);
	}

	@Override
	public final void free() {
		// Hands this instance back to the shared pool, where a later obtain may reuse it.
		pool.free(this);
	}

	@Override
	public final float apply(float alpha) {
		// >> standard quad 
		return (power == 1) ? 
				1 - (1 - alpha) * (1 - alpha) :
				(float) (1.0d - Math.pow(1 - alpha, exponent));
	}

	@Override
	public final InputListener copy() {
		return PowOut.obtain(power);
	}
}
