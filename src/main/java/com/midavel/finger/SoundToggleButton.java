package com.midavel.finger;

import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.ui.scene2d.Widget;

/**
 * Sound toggle whose regions are looked up in Assets.gameAtlas at construction, so Assets.load()
 * must run first.
 */
final class SoundToggleButton extends Widget {
	private MenuScene menu;
	private AtlasRegion soundOnRegion = Assets.gameAtlas.findRegion("button.sound");
	private AtlasRegion soundOffRegion = Assets.gameAtlas.findRegion("button.sound.mute");

	public SoundToggleButton(MenuScene menu, String name) {
		super(name);
		this.menu = menu;
		this.width = soundOnRegion.getRegionWidth();
		this.height = soundOnRegion.getRegionHeight();
		originX = width/2;
		originY = height/2;
	}

	@Override
	protected final void draw (Batch batch, float parentAlpha) {
		// The icon follows menu.fingerGame.soundOn, the flag flipped in touchDown.
		TextureRegion region = menu.fingerGame.soundOn ? soundOnRegion : soundOffRegion;
		if (region.getTexture() != null) {
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			// The plain draw is used only when both scales are one and rotation is zero; any other
			// transform draws around the origin.
			if (scaleX == 1 && scaleY == 1 && rotation == 0)
				batch.draw(region, x, y, width, height);
			else {
				batch.draw(region, x, y, originX, originY, width, height, rotation, scaleX, scaleY);
			}
		}
	}

	@Override
	protected final boolean touchDown (float x, float y, int pointer) {
		// The hit test is strict, so touches exactly on an edge are ignored.
		boolean isTouched = x > 0 && y > 0 && x < width && y < height;
		if(isTouched) {
			// Each hit flips soundOn, then restarts or pauses the music to match the new value.
			menu.fingerGame.soundOn = !menu.fingerGame.soundOn;
			if(menu.fingerGame.soundOn) {
				Sounds.restartMusic(Sounds.music);
			} else {
				Sounds.stopMusic(Sounds.music);
			}
		}
		return isTouched;
	}

	/**
	 * Up and drag events are never consumed; only touchDown reacts.
	 */
	@Override
	protected final boolean touchUp (float x, float y, int pointer) {
		return false;
	}
	
	@Override
	protected final boolean touchDragged (float x, float y, int pointer) {
		return false;
	}


}
