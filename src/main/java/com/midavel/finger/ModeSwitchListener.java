package com.midavel.finger;

import com.midavel.ag.scene.stage.actions.MoveTo;
import com.midavel.ag.scene2d.widget.ClickListener;

final class ModeSwitchListener implements ClickListener {
	private GameScene scene;

	ModeSwitchListener(GameScene scene) {
		this.scene = scene;
	}

	@Override
	public final void clicked() {
		// State 4 runs onWinOver and state 5 onLoseOver; each slides its image to y = -height over
		// 0.5 s.
		if(scene.state == 4) {
			scene.onWinOver();
			scene.cutImage.addAction(MoveTo.moveTo(scene.cutImage.x, -scene.cutImage.height, 0.5f));
		} else if(scene.state == 5) {
			scene.onLoseOver();
			scene.missImage.addAction(MoveTo.moveTo(scene.missImage.x, -scene.missImage.height, 0.5f));
		}
		
		// Any other state goes straight to the sound and a new countdown.
		Sounds.playSound(Sounds.buttonSound);
		scene.startCountDown();
	}

}
