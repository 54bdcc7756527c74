/*
 * Drives the target's alpha as one minus the progress, so it reaches 0 at the end. begin records
 * nothing, so whatever alpha the widget had is replaced on the first frame.
 */
package com.midavel.ag.scene.stage.actions;

/**
 * Fades the widget's alpha from 1 to 0, whatever it was before.
 */
public final class FadeOut extends TemporalAction {

	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut obtain(float duration) {
		return new FadeOut(duration);
	}

	@Override
	final void begin() {
	}

	@Override
	final void update(float percent) {
		// Example: halfway through, percent 0.5 gives alpha 0.5; at the end it gives 0.
		target.color.a = 1 - percent;
	}
}
