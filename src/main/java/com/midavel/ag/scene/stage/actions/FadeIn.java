package com.midavel.ag.scene.stage.actions;

/**
 * Fades the widget's alpha to 1.
 */
public final class FadeIn extends TemporalAction {

	private float start;

	private FadeIn(float duration) {
		super(duration);
	}

	public static FadeIn obtain(float duration) {
		return new FadeIn(duration);
	}

	@Override
	final void begin() {
		start = target.color.a;
	}

	@Override
	final void update(float percent) {
		target.color.a = start + (1 - start) * percent;
	}
}
