package com.midavel.engine;

/**
 * Lifecycle callbacks of a game.
 */
public interface Lifecycle {
	/**
	 * Create method to include Game stuff like Scene initializing
	 */
	void create();

	/**
	 * Render method which is the overall Game loop
	 */
	void render();

	/**
	 * When the Game is paused
	 */
	void pause();

	/**
	 * When the Game is resumed.
	 */
	void resume();

	/**
	 * When the app is being closed
	 */
	void dispose();
}
