/*
 * Click handler that, only when the scene's score is positive, plays the button sound and submits
 * that score through the game.
 */
package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class GameOverListener implements ClickListener {
	private GameScene scene;
	private Game game;

	GameOverListener(GameScene scene, Game game) {
		this.scene = scene;
		this.game = game;
	}

	@Override
	public final void onClick() {
		if(scene.score > 0) {
			Sounds.playSound(Sounds.buttonSound);
			game.submitScore(scene.score);	
		}
	}

}
