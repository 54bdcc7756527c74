package com.midavel.finger;

final class ScoreThreeThousandAchievement extends Achievement {

	private AchievementScreen router3;

	ScoreThreeThousandAchievement(AchievementScreen router, String title,
			String description) {
		super(router, title, description, 200);
		this.router3 = router;
	}

	@Override
	final boolean isUnlocked(Game game) {
		// Strictly greater, so a score of exactly 3000 does not unlock it.
		return game.scene.score > 3000;
	}

}
