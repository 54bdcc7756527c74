package com.midavel.finger;

final class ScoreFiveThousandAchievement extends Achievement {

	private AchievementScreen router4;

	ScoreFiveThousandAchievement(AchievementScreen router, String title,
			String description) {
		super(router, title, description, 140);
		this.router4 = router;
	}

	@Override
	final boolean isUnlocked(Game game) {
		// Strictly greater, so a score of exactly 5000 does not unlock it.
		return game.scene.score > 5000;
	}

}
