/*
 * Unlocks when the current score is above 5000, so exactly 5000 does not count; the row is drawn
 * at y 140.
 */
package com.midavel.finger;

final class ScoreFiveThousandAchievement extends Achievement {

	private AchievementScreen screen;

	ScoreFiveThousandAchievement(AchievementScreen screen, String title,
			String description) {
		super(screen, title, description, 140);
		this.screen = screen;
	}

	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.score > 5000;
	}

}
