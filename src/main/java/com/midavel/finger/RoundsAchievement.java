/*
 * Unlocks when the play screen's round passes 5, which happens after five scored releases in one
 * game; the row is drawn at y 320.
 */
package com.midavel.finger;

final class RoundsAchievement extends Achievement {
	
	private AchievementScreen screen;

	RoundsAchievement(AchievementScreen screen, String title, String description) {
		super(screen, title, description, 320);
		this.screen = screen;
	}

	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.round > 5;
	}

}
