/*
 * Android activity that creates the Game, supplies the app key and analytics account strings, and
 * on dispose releases the texture atlas and the game's music and sound effects.
 */
package com.midavel.finger;

import com.midavel.engine.BaseActivity;

/**
 * <p>Application 入口</p>
 *
 */
public class GameActivity extends BaseActivity {

	@Override
	protected final com.midavel.engine.Game createGame() {
		return new Game();
	}

	@Override
	protected final String getAppKey() {
		return "YOUR_AD_PUBLISHER_ID";
	}

	@Override
	protected final String getAccount() {
		return "UA-00000000-0";
	}

	@Override
	protected final void dispose() {
		Assets.gameAtlas.dispose();
		Sounds.music.dispose();
		Sounds.loseSound.dispose();
		Sounds.buttonSound.dispose();
		Sounds.defaultSound.dispose();
		Sounds.countSound3.dispose();
		Sounds.countSound2.dispose();
		Sounds.countSound1.dispose();
		Sounds.goSound.dispose();
		Sounds.bladeSound.dispose();
		Sounds.screamSound.dispose();
	}

}
