/*
 * Base of actions built from two children, held in a fixed two-slot array. It passes the target
 * and every restart down to both, and leaves the order of running them to the subclass.
 */
package com.midavel.ag.scene.stage.actions;

import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.ui.scene2d.Widget;

/**
 * An action made of two others on the same widget.
 */
abstract class Composite extends Action {

	final Action[] actions;

	Composite(Action first, Action second) {
		actions = new Action[] { first, second };
	}

	@Override
	public final void setTarget(Widget target) {
		// Both children get the same widget, so each part animates the composite's target.
		super.setTarget(target);
		for (int i = 0; i < actions.length; i++)
			actions[i].setTarget(target);
	}

	@Override
	public void restart() {
		// Resets this action's own done flag as well as both children, so a replay runs every part
		// again.
		super.restart();
		for (int i = 0; i < actions.length; i++)
			actions[i].restart();
	}
}
