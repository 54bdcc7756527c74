package com.midavel.ag.scene.stage.actions;

/**
 * Fades the widget's alpha to 0.
 */
public final class FadeOut extends TemporalAction {

	private float start;

	private FadeOut(float duration) {
		super(duration);
	}

	public static FadeOut obtain(float duration) {
		return new FadeOut(duration);
	}

	@Override
	final void begin() {
		start = target.color.a;
	}

	@Override
	final void update(float percent) {
		target.color.a = start * (1 - percent);
	}
}
