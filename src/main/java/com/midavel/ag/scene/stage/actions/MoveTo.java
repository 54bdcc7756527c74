/*
 * Moves the target in a straight line to a fixed x, y, starting from where it stands when the
 * action first acts. begin records the start, and update blends start and end by the progress.
 */
package com.midavel.ag.scene.stage.actions;

/**
 * Moves the widget to x, y.
 */
public final class MoveTo extends TemporalAction {

	private final float x, y;
	private float startX, startY;

	private MoveTo(float x, float y, float duration) {
		super(duration);
		this.x = x;
		this.y = y;
	}

	public static MoveTo obtain(float x, float y, float duration) {
		return new MoveTo(x, y, duration);
	}

	@Override
	final void begin() {
		startX = target.x;
		startY = target.y;
	}

	@Override
	final void update(float percent) {
		// Example: start x 10, end 50, percent 0.25 gives 10 + 40 * 0.25 = 20.
		target.x = startX + (x - startX) * percent;
		target.y = startY + (y - startY) * percent;
	}
}
