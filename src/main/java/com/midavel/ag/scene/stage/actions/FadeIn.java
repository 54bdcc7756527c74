/*
 * Drives the target's alpha straight from the progress, 0 at the start and 1 at the end. begin
 * records nothing, so whatever alpha the widget had is overwritten on the first frame.
 */
package com.midavel.ag.scene.stage.actions;

/**
 * Fades the widget's alpha from 0 to 1, whatever it was before.
 */
public final class FadeIn extends TemporalAction {

	private FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn obtain(float duration) {
		return new FadeIn(duration);
	}

	@Override
	final void begin() {
	}

	@Override
	final void update(float percent) {
		// With an easing set, percent is the eased value, so alpha follows the curve.
		target.color.a = percent;
	}
}
