package com.midavel.engine;

/** Runnable used internally to transfer screen handling to the main rendering thread.
 *
 */
final class ScreenChanger implements Runnable {
	Screen screen;
	Transition transition;
	private Game game;

	ScreenChanger (final Game game) {
		this.game = game;
	}

	@Override
	public final void run() {
		// sets the current Screen
		if (game.activeTransition == null && (game.currentScreen != screen)) {

			if (transition != null && game.currentScreen != null) {
				transition.reset();
				game.activeTransition = transition;
				game.pendingScreen = screen;
			} else {
				if (game.currentScreen != null) {
					game.currentScreen.clearTweens();
				}
				game.currentScreen = screen;
			}
			// enter is called on the new screen in both cases.
			screen.enter();
		}
	}
}
