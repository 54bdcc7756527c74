package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.ui.scene2d.Widget;

/**
 * Runs two actions one after the other.
 */
public final class Sequence extends Action {

	private final Action[] actions;
	private int index;

	private Sequence(Action first, Action second) {
		actions = new Action[] { first, second };
	}

	public static Sequence sequence(Action first, Action second) {
		return new Sequence(first, second);
	}

	@Override
	public final void setTarget(Widget target) {
		super.setTarget(target);
		for (int i = 0; i < actions.length; i++)
			actions[i].setTarget(target);
	}

	@Override
	public final void act(float delta) {
		if (done)
			return;
		actions[index].act(delta);
		if (actions[index].isDone()) {
			actions[index].finish();
			done = ++index == actions.length;
		}
	}

	@Override
	public final void restart() {
		super.restart();
		index = 0;
		for (int i = 0; i < actions.length; i++)
			actions[i].restart();
	}
}
