/*
 * Runs its first child until it is done, then its second. Each child is finished as it ends, and
 * the pair is done once the index steps past the last child. Leftover time from the frame in which
 * a child ends is not passed on, so the next child starts acting on the following frame.
 */
package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;

/**
 * Runs two actions one after the other.
 */
public final class Sequence extends Composite {

	/**
	 * Points at the running child; it equals actions.length once the sequence is done.
	 */
	private int index;

	private Sequence(Action first, Action second) {
		super(first, second);
	}

	public static Sequence sequence(Action first, Action second) {
		return new Sequence(first, second);
	}

	@Override
	public final void act(float delta) {
		if (done)
			return;
		actions[index].act(delta);
		if (actions[index].isDone()) {
			actions[index].finish();
			// Example: when the first child ends, index becomes 1 and done stays false. When the
			// second ends, index 2 equals the length and done turns true.
			done = ++index == actions.length;
		}
	}

	@Override
	public final void restart() {
		super.restart();
		// Sends the index back to the first child; Composite has already reset both children and
		// done.
		index = 0;
	}
}
