/*
 * Shows six fixed achievements drawn over one background, and seeds each one's unlocked flag from
 * the game's saved boolean array. unlockAchievements, called from outside, asks every achievement
 * whether it now qualifies. It then updates the shared flag array, which is saved back through the
 * game.
 */
package com.midavel.finger;

public final class AchievementScreen extends BaseScreen {
	
	private Achievement[] achievements;
	private boolean[] unlocked;

	public AchievementScreen(Game game) {
		super(game);
		camera.viewportWidth = 240*4/3f;
		camera.viewportHeight = 360*4/3f;
		camera.position.set(game.stageWidth/2f, game.stageHeight/2f, 0);

		this.setBackground(Assets.achiBackgroundRegion);
		this.achievements = new Achievement[6];
		this.achievements[0] = new NewbieAchievement(this, "Newbie","Escape from the blade.");
		this.achievements[1] = new RoundsAchievement(this, "Lucky Boy","Escape from blade 5 times.");
		this.achievements[2] = new ExperiencedAchievement(this, "Experienced","Escape from blade 15 times.");
		this.achievements[3] = new ScoreThreeThousandAchievement(this, "Veteran","Win 3000 points.");
		this.achievements[4] = new ScoreFiveThousandAchievement(this, "Genius","Win 5000 points.");
		this.achievements[5] = new ScoreTenThousandAchievement(this, "Master","Win 10000 points.");

		this.unlocked = game.getAchievements();
		// A saved array shorter than six is copied into a six-slot array whose extra slots default
		// to false. For example, a saved length of 4 leaves entries 4 and 5 locked, so the loop
		// below never reads past the end.
		if(unlocked.length < achievements.length) {
			boolean[] tmp = new boolean[achievements.length];
			for (int i = 0; i < unlocked.length; i++)
				tmp[i] = unlocked[i];
			this.unlocked = tmp;
		}
		
		for(int i = 0; i < achievements.length; i++)
			achievements[i].unlocked = unlocked[i];
		
	}

	@Override
	public final void updateScreen(float delta) {
		
	}

	@Override
	public final void drawScreen() {
		for(int i = 0; i < achievements.length; i++) 
			achievements[i].draw(batch);
		
	}
	
	/**
	 * Each achievement whose checkUnlock returns true gets its flag set, and the whole array is
	 * saved at once. The title returned is the last such one in array order, or null when none
	 * qualified.
	 */
	public final String unlockAchievements() {
		String lastUnlocked = null;
		for(int i = 0; i < achievements.length; i++) {
			if(achievements[i].checkUnlock(fingerGame)) {
				lastUnlocked = achievements[i].title;
				unlocked[i] = true;
				fingerGame.setAchievements(unlocked);
			}
		}
		return lastUnlocked;
	}

}
