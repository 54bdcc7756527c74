/*
 * Base of everything a stage holds. It has a public position, size, origin, scale, rotation and
 * color that actions and drawing read and write, and a list of running actions. The parent group
 * calls act, draw and the touch methods. action binds an action to this widget and queues it, and
 * act runs the queue each frame.
 */
package com.midavel.ag.ui.scene2d;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.scene.stage.Action;

import java.util.ArrayList;
import java.util.List;

/**
 * A thing on a stage: its position and size in its parent's units, and the actions that animate
 * it. Touch coordinates it receives are relative to its own x, y.
 */
public abstract class Widget {

	public final String name;
	public float x, y, width, height;
	public float originX, originY;
	public float scaleX = 1, scaleY = 1, rotation;
	public final Color color = new Color(1, 1, 1);
	/**
	 * Group skips a widget with this set to false when it looks for a touch target, but a widget
	 * holding a pointer's focus still gets that pointer's events.
	 */
	public boolean touchable = true;
	public boolean disabled;
	public Group parent;
	private final List actions = new ArrayList(4);

	public Widget(String name) {
		this.name = name;
	}

	/** Runs the actions; a finished action is removed, then its completion listener called. */
	protected void act(float delta) {
		for (int i = 0; i < actions.size(); i++) {
			Action action = (Action) actions.get(i);
			action.act(delta);
			if (action.isDone()) {
				// The action is removed before finish, so a listener that adds a new action
				// appends it after this index. Because size is read again on each pass, the new
				// action first acts in this same frame. The i-- keeps the next action from being
				// skipped.
				actions.remove(i--);
				action.finish();
			}
		}
	}

	protected abstract void draw(Batch batch, float parentAlpha);

	protected abstract boolean touchDown(float x, float y, int pointer);

	protected abstract boolean touchUp(float x, float y, int pointer);

	protected abstract boolean touchDragged(float x, float y, int pointer);

	public final void action(Action action) {
		// The target is set before the action is queued, so composite actions have already passed
		// the widget to their children.
		action.setTarget(this);
		actions.add(action);
	}

	public final void clearActions() {
		// Dropped actions are never finished, so their listeners are not called.
		actions.clear();
	}
}
