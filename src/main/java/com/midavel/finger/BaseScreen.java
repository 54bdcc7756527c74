package com.midavel.finger;

import com.midavel.engine.Engine;
import com.midavel.engine.Screen;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public abstract class BaseScreen extends Screen {
	
	public Game game2;
	private GameActivity activity;
	public GoogleAnalyticsTracker tracker2;

	public BaseScreen(Game game) {
		super(game, (byte) 0);
		this.game2 = game;
		// Engine.platform must be the GameActivity, or this cast throws ClassCastException.
		this.activity = (GameActivity) Engine.platform;
		this.tracker2 = activity.tracker;
	}
	
	/**
	 * Backs out to rootNode and only exits when rootNode is already showing.
	 */
	@Override
	public final void dispose() {
		if(game2.getScreen() == game2.rootNode) {
			game2.exit();
		} else {
			game2.promoOverlay.show(game2.rootNode);
		}
	}

}
