/*
 * Screen base that keeps the typed Game. Disposing it exits while the root node is current, and
 * otherwise shows the promo overlay on the root node.
 */
package com.midavel.finger;

import com.midavel.engine.Screen;

public abstract class BaseScreen extends Screen {
	
	public Game fingerGame;

	public BaseScreen(Game game) {
		super(game, (byte) 0);
		this.fingerGame = game;
	}
	
	@Override
	public final void dispose() {
		if(fingerGame.getScreen() == fingerGame.rootNode) {
			fingerGame.exit();
		} else {
			fingerGame.promoOverlay.show(fingerGame.rootNode);
		}
	}

}
