/*
 * Achievement that passes 380 to its base and reports unlocked once the scene's round exceeds 1,
 * that is from round 2.
 */
package com.midavel.finger;

final class NewbieAchievement extends Achievement {
	private AchievementScreen screen;

	NewbieAchievement(AchievementScreen screen, String title, String desc) {
		super(screen, title, desc, 380);
		this.screen = screen;
	}

	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.round > 1;
	}

}
