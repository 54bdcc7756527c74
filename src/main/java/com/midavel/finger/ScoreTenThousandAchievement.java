package com.midavel.finger;

final class ScoreTenThousandAchievement extends Achievement {

	private AchievementScreen router2;

	ScoreTenThousandAchievement(AchievementScreen router, String title,
			String description) {
		super(router, title, description, 80);
		router2 = router;
	}

	@Override
	final boolean isUnlocked(Game game) {
		// Strictly greater, so a score of exactly 10000 does not unlock it.
		return game.scene.score > 10000;
	}

}
