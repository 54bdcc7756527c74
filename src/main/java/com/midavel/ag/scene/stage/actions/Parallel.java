package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.ui.scene2d.Widget;

/**
 * Runs two actions together; done when both are.
 */
public final class Parallel extends Action {

	private final Action[] actions;

	private Parallel(Action first, Action second) {
		actions = new Action[] { first, second };
	}

	public static Parallel parallel(Action first, Action second) {
		return new Parallel(first, second);
	}

	@Override
	public final void setTarget(Widget target) {
		super.setTarget(target);
		for (int i = 0; i < actions.length; i++)
			actions[i].setTarget(target);
	}

	@Override
	public final void act(float delta) {
		boolean all = true;
		for (int i = 0; i < actions.length; i++) {
			if (!actions[i].isDone()) {
				actions[i].act(delta);
				if (actions[i].isDone())
					actions[i].finish();
			}
			all &= actions[i].isDone();
		}
		done = all;
	}

	@Override
	public final void restart() {
		super.restart();
		for (int i = 0; i < actions.length; i++)
			actions[i].restart();
	}
}
