/*
 * Widget that draws an up or down texture region depending on whether it is pressed and turns a
 * press followed by a release into a ClickListener callback. touchDown takes the parent's touch
 * focus for the pressing pointer so the matching touchUp reaches this button, and touchUp releases
 * the focus, clears pressed and calls the listener. Draw uses a fast path when there is no
 * rotation or scale.
 */
package com.midavel.ag.scene2d.widget;

import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.ui.scene2d.Widget;

public class Button extends Widget {

	private TextureRegion upRegion, downRegion;
	
	/**
	 * Called from touchUp; may be null, in which case a release only clears the pressed state.
	 */
	public ClickListener listener;

	/** Indicates whether the button is currently being pressed, and keeps track
	 * of which pointer pressed it. */
	public boolean pressed = false;
	/**
	 * Holds -1 until the first press records the pointer that pressed the button.
	 */
	private int pointer = -1;

	public Button(String name, TextureRegion up, TextureRegion down) {
		super(name);
		// Size always comes from the up region; Math.abs keeps it positive for regions with
		// negative width or height.
		this.width = Math.abs(up.getRegionWidth());
		this.height = Math.abs(up.getRegionHeight());
		originX = width / 2;
		originY = height / 2;

		upRegion = new TextureRegion(up);
		downRegion = new TextureRegion(down);
	}

	/** Constructs a Button with the same up and down texture. */
	public Button(String name, TextureRegion up) {
		this(name, up, up);
	}

	/** Draws the button, based on whether it is currently pressed down or not. */
	@Override
	protected void draw(Batch batch, float parentAlpha) {
		// The down region is drawn while pressed and the up region otherwise, tinted by the widget
		// colour with its alpha multiplied by parentAlpha.
		final TextureRegion region = pressed ? downRegion : upRegion;

		batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);
		if (region.getTexture() != null) {
			// Without rotation or scale the simple draw is used; otherwise the region is drawn
			// rotated and scaled around originX, originY.
			if (this.rotation == 0.0f && this.scaleX == 1.0f && this.scaleY == 1.0f) {
				batch.draw(region, this.x, this.y, width, height);
			} else {
				batch.draw(region, this.x, this.y, this.originX, this.originY, width, height, this.rotation, this.scaleX,
						this.scaleY);
			}
		}
	}

	/** Returns <code>true</code> if the button was not pressed yet and the
	 * coordinates are within its bounds. Sets the pressed flag, gives the
	 * button the touch focus and remembers the active pointer. */
	@Override
	protected final boolean touchDown(float x, float y, int pointer) {
		if (pressed)
			return false;

		// Bounds are strict, so a touch exactly on an edge misses; with width 64, x of 0 or 64
		// does not press.
		pressed = x > 0 && y > 0 && x < this.width && y < this.height;

		if (pressed) {
			parent.focus(this, pointer);
			this.pointer = pointer;
		}
		return pressed;
	}

	/** Returns <code>true</code> if the button was pressed while the event
	 * occured. Releases the touch focus for the active pointer, clears the
	 * pressed flag and notifies the listener, if one is set. */
	@Override
	protected final boolean touchUp(float x, float y, int pointer) {
		if (!pressed)
			return false;

		// A release from any pointer clears pressed and fires onClick, but focus is released only
		// for the pointer that pressed; no bounds check is made, so releasing outside the button
		// still counts as a click.
		if (pointer == this.pointer) {
			parent.focus(null, pointer);
		}

		pressed = false;
		if (listener != null) {
			listener.onClick();
		}
		return true;
	}

	@Override
	protected final boolean touchDragged(float x, float y, int pointer) {
		// While pressed, drags are reported as handled so they stay with this button.
		return pressed;
	}
}
