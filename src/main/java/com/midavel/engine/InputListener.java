/*
 * Input callbacks in window pixels, returning true when handled; Game converts touches to stage
 * coordinates.
 */
package com.midavel.engine;

public interface InputListener {
	public boolean touchDragged(final int x, final int y, final int pointer);

	public boolean touchUp(final int x, final int y, final int pointer, final int button);

	public boolean touchDown(final int x, final int y, final int pointer, final int button);

	public boolean keyDown(final int keycode);
}
