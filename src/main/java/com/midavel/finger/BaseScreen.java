package com.midavel.finger;

import com.midavel.engine.Engine;
import com.midavel.engine.Screen;

public abstract class BaseScreen extends Screen {
	
	public Game fingerGame;
	private GameActivity activity;

	public BaseScreen(Game game) {
		super(game, (byte) 0);
		this.fingerGame = game;
		// Engine.platform must be the GameActivity, or this cast throws ClassCastException.
		this.activity = (GameActivity) Engine.platform;
	}
	
	/**
	 * Backs out to rootNode and only exits when rootNode is already showing.
	 */
	@Override
	public final void dispose() {
		if(fingerGame.getScreen() == fingerGame.rootNode) {
			fingerGame.exit();
		} else {
			fingerGame.promoOverlay.show(fingerGame.rootNode);
		}
	}

}
