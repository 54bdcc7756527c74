/*
 * Unlocks when the current score is above 3000, so exactly 3000 does not count; the row is drawn
 * at y 200.
 */
package com.midavel.finger;

final class ScoreThreeThousandAchievement extends Achievement {

	private AchievementScreen screen;

	ScoreThreeThousandAchievement(AchievementScreen screen, String title,
			String description) {
		super(screen, title, description, 200);
		this.screen = screen;
	}

	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.score > 3000;
	}

}
