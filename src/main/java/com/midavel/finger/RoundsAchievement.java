package com.midavel.finger;

final class RoundsAchievement extends Achievement {
	
	private AchievementScreen router5;

	RoundsAchievement(AchievementScreen router, String title, String description) {
		super(router, title, description, 320);
		this.router5 = router;
	}

	@Override
	final boolean isUnlocked(Game game) {
		// Round starts at 1 and grows per scored release, so this needs five.
		return game.scene.round > 5;
	}

}
