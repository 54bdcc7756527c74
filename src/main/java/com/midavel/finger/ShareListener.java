/*
 * Click handler that plays the button sound, logs a share page view through the menu's tracker,
 * then asks the game to share the score.
 */
package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class ShareListener implements ClickListener {
	private MenuScene menu;

	ShareListener(MenuScene menu) {
		this.menu = menu;
	}

	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.tracker.trackPageView("/share");
		menu.fingerGame.shareScore();
	}

}
