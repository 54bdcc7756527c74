/*
 * Achievement that passes 260 to its base and reports unlocked once the scene's round exceeds 15,
 * so round 16 is the first that qualifies.
 */
package com.midavel.finger;

final class ExperiencedAchievement extends Achievement {
	private AchievementScreen screen;

	ExperiencedAchievement(AchievementScreen screen, String title, String desc) {
		super(screen, title, desc, 260);
		this.screen = screen;
	}

	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.round > 15;
	}

}
