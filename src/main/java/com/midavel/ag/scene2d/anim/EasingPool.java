/*
 * Pool whose newObject builds fresh PowOut instances when none are free to hand out.
 */
package com.midavel.ag.scene2d.anim;

import com.midavel.ag.utils.Pool;

final class EasingPool extends Pool {

	EasingPool() {
		super(4, 100);
	}

	@Override
	protected final Object newObject() {
		return new PowOut();
	}
}
