package com.midavel.finger;

import com.midavel.ag.scene.stage.actions.MoveTo;
import com.midavel.ag.scene2d.widget.ClickListener;

final class ModeSwitchListener implements ClickListener {
	private GameScene scene;

	ModeSwitchListener(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public final void onClick() {
		// A cut and a miss each hide their result and slide their image to y = -height over 0.5 s.
		if(scene.state == GameScene.CUT) {
			scene.hideCutResult();
			scene.fingerCutImage.action(MoveTo.obtain(scene.fingerCutImage.x, -scene.fingerCutImage.height, 0.5f));
		} else if(scene.state == GameScene.GAME_OVER) {
			scene.hideMissResult();
			scene.fingerMissImage.action(MoveTo.obtain(scene.fingerMissImage.x, -scene.fingerMissImage.height, 0.5f));
		}
		
		// Any other state goes straight to the sound and a new countdown.
		Sounds.playSound(Sounds.buttonSound);
		scene.resetToGetReady();
	}

}
