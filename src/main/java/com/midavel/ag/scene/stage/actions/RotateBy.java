/*
 * Turns the target by a relative number of degrees, starting from the rotation it has when the
 * action first acts.
 */
package com.midavel.ag.scene.stage.actions;

/**
 * Turns the widget by a number of degrees.
 */
public final class RotateBy extends TemporalAction {

	private final float degrees;
	private float start;

	private RotateBy(float degrees, float duration) {
		super(duration);
		this.degrees = degrees;
	}

	public static RotateBy rotateBy(float degrees, float duration) {
		return new RotateBy(degrees, duration);
	}

	@Override
	final void begin() {
		start = target.rotation;
	}

	@Override
	final void update(float percent) {
		// Example: start 30, degrees 90, percent 0.5 gives 75; at the end it gives 120.
		target.rotation = start + degrees * percent;
	}
}
