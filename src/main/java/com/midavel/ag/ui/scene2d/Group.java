/*
 * Keeps an ordered list of child widgets and forwards the frame, the draw and each touch to them.
 * act runs the group's own actions, then every child's. draw shifts each child by the group's x, y
 * for the call and multiplies alpha down the tree. A touch goes first to the widget focused for
 * that pointer, or else to touchable children from last added to first, each given coordinates
 * relative to itself.
 */
package com.midavel.ag.ui.scene2d;

import com.midavel.ag.graphics.g2d.Batch;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget holding others, drawn in the order added and offset by the group's x, y. Touches go to
 * the widget that has the pointer's focus, else to the touchable children from the top.
 */
public class Group extends Widget {

	private final List children = new ArrayList(16);
	/**
	 * One slot per pointer, so only pointers 0 to 19 can be used.
	 */
	private final Widget[] focused = new Widget[20];

	public Group(String name) {
		super(name);
	}

	public final void addActor(Widget actor) {
		actor.parent = this;
		children.add(actor);
	}

	public final void removeActor(Widget actor) {
		children.remove(actor);
		actor.parent = null;
		// Clears any pointer focused on the removed widget, so later events for that pointer fall
		// back to the children search.
		for (int i = 0; i < focused.length; i++)
			if (focused[i] == actor)
				focused[i] = null;
	}

	public final void clear() {
		children.clear();
		java.util.Arrays.fill(focused, null);
	}

	/** Sends the pointer's later events to the widget; null ends it. */
	public final void focus(Widget actor, int pointer) {
		focused[pointer] = actor;
	}

	@Override
	protected void act(float delta) {
		super.act(delta);
		for (int i = 0; i < children.size(); i++)
			((Widget) children.get(i)).act(delta);
	}

	@Override
	protected void draw(Batch batch, float parentAlpha) {
		for (int i = 0, n = children.size(); i < n; i++) {
			Widget child = (Widget) children.get(i);
			// Example: a group at (100, 50) draws a child at (10, 5) at (110, 55). The shift is
			// undone right after, so the stored position stays relative to the group.
			child.x += x;
			child.y += y;
			// The group's own alpha is multiplied in, so a faded group fades all its children.
			child.draw(batch, parentAlpha * color.a);
			child.x -= x;
			child.y -= y;
		}
	}

	@Override
	protected boolean touchDown(float x, float y, int pointer) {
		return touch(0, x, y, pointer);
	}

	@Override
	protected boolean touchUp(float x, float y, int pointer) {
		return touch(1, x, y, pointer);
	}

	@Override
	protected boolean touchDragged(float x, float y, int pointer) {
		return touch(2, x, y, pointer);
	}

	private boolean touch(int type, float x, float y, int pointer) {
		Widget focus = focused[pointer];
		// A focused widget gets the event even if it is not touchable and even if no other child
		// would take it.
		if (focus != null)
			return touch(focus, type, x, y, pointer);
		// Searches from the end, so the child drawn last, on top, is tried first; the first child
		// that returns true stops the search.
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget child = (Widget) children.get(i);
			if (child.touchable && touch(child, type, x, y, pointer))
				return true;
		}
		return false;
	}

	private static boolean touch(Widget child, int type, float x, float y, int pointer) {
		// Converts to the child's own coordinates: a touch at (30, 40) on a child at (10, 5)
		// arrives as (20, 35).
		x -= child.x;
		y -= child.y;
		if (type == 0)
			return child.touchDown(x, y, pointer);
		return type == 1 ? child.touchUp(x, y, pointer) : child.touchDragged(x, y, pointer);
	}
}
