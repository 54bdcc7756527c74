/*
 * Scales the target to fixed scaleX and scaleY, starting from the scale it has at its first act.
 * Each axis is blended separately by the progress.
 */
package com.midavel.ag.scene.stage.actions;

/**
 * Scales the widget to scaleX, scaleY.
 */
public final class ScaleTo extends TemporalAction {

	private final float scaleX, scaleY;
	private float startX, startY;

	private ScaleTo(float scaleX, float scaleY, float duration) {
		super(duration);
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public static ScaleTo obtain(float scaleX, float scaleY, float duration) {
		return new ScaleTo(scaleX, scaleY, duration);
	}

	@Override
	final void begin() {
		startX = target.scaleX;
		startY = target.scaleY;
	}

	@Override
	final void update(float percent) {
		// Example: start 1, target 2, percent 0.5 gives 1.5; a target of 0 shrinks that axis to
		// nothing at the end.
		target.scaleX = startX + (scaleX - startX) * percent;
		target.scaleY = startY + (scaleY - startY) * percent;
	}
}
