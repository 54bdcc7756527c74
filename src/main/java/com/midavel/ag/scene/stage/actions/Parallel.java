/*
 * Advances both children with the same delta each frame until both are done. A child that ends is
 * finished at once and is not acted on again. The pair is done only in the frame when its last
 * child ends.
 */
package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;

/**
 * Runs two actions together; done when both are.
 */
public final class Parallel extends Composite {

	private Parallel(Action first, Action second) {
		super(first, second);
	}

	public static Parallel parallel(Action first, Action second) {
		return new Parallel(first, second);
	}

	@Override
	public final void act(float delta) {
		boolean all = true;
		for (int i = 0; i < actions.length; i++) {
			// A finished child is skipped, so a short action does not rerun while the longer one
			// goes on.
			if (!actions[i].isDone()) {
				actions[i].act(delta);
				if (actions[i].isDone())
					actions[i].finish();
			}
			// Also counts children finished in earlier frames, so done turns true only once both
			// have ended.
			all &= actions[i].isDone();
		}
		done = all;
	}
}
