/*
 * Unlocks when the current score is above 10000, so exactly 10000 does not count; the row is drawn
 * at y 80.
 */
package com.midavel.finger;

final class ScoreTenThousandAchievement extends Achievement {

	private AchievementScreen screen;

	ScoreTenThousandAchievement(AchievementScreen screen, String title,
			String description) {
		super(screen, title, description, 80);
		this.screen = screen;
	}

	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.score > 10000;
	}

}
