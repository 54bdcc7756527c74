/*
 * Click handler for a menu button that plays the shared button sound, then moves the menu's game
 * to its achievement screen and logs the visit through the menu's tracker.
 */
package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class AchievementListener implements ClickListener {
	private MenuScene menu;

	AchievementListener(MenuScene menu) {
		this.menu = menu;
	}

	/**
	 * Switches to fingerGame.achievementScreen, then records the "/achievement" page view.
	 */
	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.fingerGame.setScreen(menu.fingerGame.achievementScreen);
		menu.tracker.trackPageView("/achievement");
	}

}
