/*
 * Waits a set time and then, if it has one, runs an inner action on the same widget. Time past the
 * wait is handed on, so the inner action loses no part of the frame that ends the wait. With no
 * inner action it is done once the wait is over; otherwise it is done when the inner one is.
 */
package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.ui.scene2d.Widget;

/**
 * Waits, then runs an action if it has one.
 */
public final class Delay extends Action {

	private final Action action;
	private final float duration;
	/**
	 * Grows only up to the frame that crosses duration; after that, the first branch of act is
	 * skipped.
	 */
	private float time;

	private Delay(Action action, float duration) {
		this.action = action;
		this.duration = duration;
	}

	/** Waits duration seconds, then runs the action. */
	public static Delay obtain(Action action, float duration) {
		return new Delay(action, duration);
	}

	/** Only waits. */
	public static Delay delay(float duration) {
		return new Delay(null, duration);
	}

	@Override
	public final void setTarget(Widget target) {
		super.setTarget(target);
		if (action != null)
			action.setTarget(target);
	}

	@Override
	public final void act(float delta) {
		if (time < duration) {
			time += delta;
			if (time < duration)
				return;
			// Example: duration 1 s, time 0.9 s, delta 0.3 s. time becomes 1.2 s and the inner
			// action gets 0.2 s; later frames pass delta whole.
			delta = time - duration;
		}
		if (action != null) {
			action.act(delta);
			// The inner action's listener is told here, because the widget only finishes the outer
			// Delay.
			if (action.isDone())
				action.finish();
		}
		done = action == null || action.isDone();
	}

	@Override
	public final void restart() {
		super.restart();
		// Zeroing time makes the wait run again before the inner action restarts.
		time = 0;
		if (action != null)
			action.restart();
	}
}
