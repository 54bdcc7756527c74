package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class ReplayListener implements ClickListener {
	private MenuScene menu;

	ReplayListener(MenuScene menu) {
		this.menu = menu;
	}

	/**
	 * Plays the button sound, then opens the leaderboard through fingerGame.
	 */
	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.fingerGame.showLeaderboard();
	}

}
