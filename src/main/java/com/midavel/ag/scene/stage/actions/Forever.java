/*
 * Runs one inner action on the same widget over and over. Each time the inner action reports done,
 * it is finished, so its listener fires every cycle, and then restarted. Forever's own done flag
 * is never set, so a widget keeps it until clearActions.
 */
package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.ui.scene2d.Widget;

/**
 * Runs an action again each time it is done, for ever.
 */
public final class Forever extends Action {

	private final Action action;

	private Forever(Action action) {
		this.action = action;
	}

	public static Forever obtain(Action action) {
		return new Forever(action);
	}

	@Override
	public final void setTarget(Widget target) {
		super.setTarget(target);
		action.setTarget(target);
	}

	@Override
	public final void act(float delta) {
		action.act(delta);
		if (action.isDone()) {
			action.finish();
			// Restart resets only the inner action's own state; a temporal action then reads its
			// start value from the widget afresh on its next act.
			action.restart();
		}
	}
}
