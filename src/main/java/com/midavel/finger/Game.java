/*
 * Sizes the stage, loads assets and sounds, builds the menu, play and achievement screens, and
 * returns the menu as the first screen. Score, leaderboard, share and more requests are passed on
 * to the platform activity. The best score and the achievement flags are kept in the platform
 * preferences.
 */
package com.midavel.finger;

import com.midavel.engine.Engine;
import com.midavel.engine.FadeTransition;
import com.midavel.engine.Preferences;
import com.midavel.engine.Screen;

/**
 * <p>游戏入口类</p>
 *
 */
public class Game extends com.midavel.engine.Game {
	
	private Preferences prefs;
	public boolean soundOn = true;
	private GameActivity activity;
	public GameScene scene;
	public Screen rootNode;
	public AchievementScreen achievementScreen;

	@Override
	public final Screen createInitialScreen() {
		// The scenes use stageWidth and stageHeight as their size. Width is fixed at 320
		// and height keeps the screen's aspect ratio: a 480x800 screen gives 800/480*320 = 533.33.
		stageWidth = 320;
		stageHeight = (float) Engine.graphics.getHeight()
				/ Engine.graphics.getWidth() * 320;
		uncapFps();
		Assets.load();
		Sounds.init(this);
		// The platform object is cast, so a platform of any other type throws ClassCastException
		// here.
		activity = (GameActivity) Engine.platform;
		prefs = Engine.platform.getPreferences("com.midavel.finger");
		rootNode = new MenuScene(this);
		scene = new GameScene(this);
		// The play screen kept is the one the native call returns, which may not be the object
		// constructed just above.
		scene = jniInitEngine(this, scene);
		achievementScreen = new AchievementScreen(this);
		setTransition(new FadeTransition(Assets.overlayRegion));

		return rootNode;
	}

	private native GameScene jniInitEngine(Game game, GameScene scene);
	
	public final void showMore(){
		activity.showMore();
		
	}

	public final void submitScore(int score){
		activity.submitScore(score);
	}
	
	public final void showLeaderboard(){
		activity.showScore();
	}

	public final void shareScore(){
		activity.share();
	}
	
	public final String unlockAchievements(){
		return achievementScreen.unlockAchievements();
	}
	
	public final int getBestScore(){
		return prefs.getInteger("BEST_SCORE");
	}
	
	public final void setBestScore(int score){
		prefs.putInteger("BEST_SCORE", score);
	}

	public final boolean[] getAchievements(){
		// Flags are stored as a comma-separated list, so "1,0,1" gives {true,false,true}; any
		// entry other than 1 is false, and an empty stored string gives one false entry.
		String[] states = prefs.getString("ACHIEVEMENTS", "").split(",");
		boolean[] result = new boolean[states.length]; 
		for (int i = 0; i < states.length; i++) {
			result[i] = states[i].trim().equals("1");
		}
		return result;
	}
	
	public final void setAchievements(boolean[] achievements){
		// A null or empty array leaves the stored value as it was; otherwise {true,false} builds
		// "1,0," and then drops the trailing comma.
		if(achievements == null || achievements.length <= 0)return;
		StringBuilder buffer = new StringBuilder(achievements.length * 2);
		for (int i = 0; i < achievements.length; i++) {
			buffer.append(achievements[i]?"1,":"0,");
		}
		buffer.deleteCharAt(buffer.length() - 1);
		prefs.putString("ACHIEVEMENTS", buffer.toString());
	}
	
	static {
		// Loaded in the static initialiser, so the native method is linked before any Game
		// instance can call it.
		System.loadLibrary("fg");
	}

}
