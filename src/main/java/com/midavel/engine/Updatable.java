/*
 * Receives each frame's delta time from Game or Screen.
 */
package com.midavel.engine;

public interface Updatable {
	public void update(final float dt);
}
