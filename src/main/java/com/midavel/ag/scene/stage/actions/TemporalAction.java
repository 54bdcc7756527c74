/*
 * Base of timed actions. On its first act it reads a start value from the widget, then sets the
 * widget from a progress between 0 and 1 each frame. act adds delta to the elapsed time, sets done
 * when time reaches the duration, eases the progress if an InputListener is set, and calls update.
 * finish frees that InputListener before telling the listener, and restart rewinds time so the
 * start value is read again.
 */
package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.ui.scene2d.InputListener;

/**
 * An action that moves a value from where the widget is when it starts to an end over a duration.
 */
abstract class TemporalAction extends Action {

	private final float duration;
	private float time;
	private boolean began;
	private InputListener interpolator;

	TemporalAction(float duration) {
		this.duration = duration;
	}

	/** Eases the progress; the easing is freed when the action is done. */
	public final void setInterpolator(InputListener interpolator) {
		this.interpolator = interpolator;
	}

	@Override
	public final void act(float delta) {
		if (done)
			return;
		// The start is read on the first act, not when the action is added. It therefore reflects
		// any earlier step that moved the widget meanwhile, such as a preceding step in a
		// Sequence.
		if (!began) {
			begin();
			began = true;
		}
		time += delta;
		done = time >= duration;
		// Example: duration 0.5 s and time 0.2 s give 0.4. Once time reaches 0.5 s or more,
		// percent is exactly 1, so the end value is always set on the last frame.
		float percent = done ? 1 : time / duration;
		update(interpolator == null ? percent : interpolator.apply(percent));
	}

	/** Reads the start value from the widget. */
	abstract void begin();

	abstract void update(float percent);

	@Override
	public final void finish() {
		if (interpolator != null) {
			// Dropped after freeing so this action never uses the pooled instance again;
			// afterwards it updates with plain progress.
			interpolator.free();
			interpolator = null;
		}
		super.finish();
	}

	@Override
	public final void restart() {
		super.restart();
		time = 0;
		began = false;
	}
}
