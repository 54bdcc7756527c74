/*
 * A button that skips drawing while the scene's score is zero or below; it overrides only draw, so
 * input handling stays as the base defines it.
 */
package com.midavel.finger;

import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scene2d.widget.Button;

final class ScoreGatedButton extends Button {
	private GameScene scene;

	ScoreGatedButton(GameScene scene, String name, TextureRegion up, TextureRegion down) {
		super(name, up, down);
		this.scene = scene;
	}

	@Override
	protected final void draw (Batch batch, float parentAlpha) {
		if(scene.score > 0)
			super.draw(batch, parentAlpha);
	}
	

}
