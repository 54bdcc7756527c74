package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class AchievementListener implements ClickListener {
	private MenuScene menu;

	AchievementListener(MenuScene menu) {
		this.menu = menu;
	}

	/**
	 * Switches to game2.achievementScreen, then records the "/achievement" page view.
	 */
	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.game2.setScreen(menu.game2.achievementScreen);
		menu.tracker2.trackPageView("/achievement");
	}

}
