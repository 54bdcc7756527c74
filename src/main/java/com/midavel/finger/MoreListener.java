/*
 * Click handler tied to a MenuScene; it reads the game and tracker from the menu on each click and
 * plays the shared button sound first.
 */
package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class MoreListener implements ClickListener {
	private MenuScene menu;

	MoreListener(MenuScene menu) {
		this.menu = menu;
	}

	/**
	 * Calls fingerGame.showMore() before recording the "/more" page view.
	 */
	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.fingerGame.showMore();
		menu.tracker.trackPageView("/more");
	}

}
