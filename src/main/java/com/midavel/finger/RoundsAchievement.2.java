package com.midavel.finger;

final class RoundsAchievement extends Achievement {
	private AchievementScreen router5;

	RoundsAchievement(AchievementScreen screen, String title, String desc) {
		super(screen, title, desc, 0);
		this.router5 = screen;		
	}

	/**
	 * Unlocks once the round count passes 1, the same test as NewbieAchievement.
	 */
	@Override
	final boolean isUnlocked(Game game) {
		return game.scene.roundCount > 1;
	}

}
