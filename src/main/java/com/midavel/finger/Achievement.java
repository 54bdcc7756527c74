/*
 * Base for one achievement row: a subclass supplies the unlock test, and this class holds the
 * unlocked flag, draws the row and latches the unlock so it is reported only once.
 */
package com.midavel.finger;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;

abstract class Achievement {
	private float shadowColor;
	private float textColor;
	boolean unlocked;
	String title;
	private String description;
	private float textX;
	private float textY;
	private float textOffset;
	private AchievementScreen screen;

	Achievement(AchievementScreen screen, String title, String description, float y){
		this.screen = screen;
		shadowColor = new Color(0,0,0).toFloatBits();
		textColor = new Color(0.3f,0.3f,0.3f).toFloatBits();
		textX = 8;
		this.title = title;
		this.description = description;
		textY = y;
		// The icon width serves as both offsets: text starts 6 units right of the icon, and the
		// title is drawn width - 10 above textY, with the description 25 above it.
		textOffset = Assets.achieveRegion.packedWidth;
	}

	final void draw(Batch batch){
		TextureRegion icon = unlocked?Assets.achieveRegion:Assets.achieveLockedRegion;
		batch.draw(icon, textX, textY, Math.abs(icon.getRegionWidth()), Math.abs(icon.getRegionHeight()));
		Assets.font.setScale(0.65f);
		Assets.font.setColor(shadowColor);
		Assets.font.draw(batch, title, textX + textOffset + 6, textY + textOffset - 10);
		Assets.font.setScale(0.45f);
		Assets.font.setColor(textColor);
		Assets.font.draw(batch, description, textX + textOffset + 6, textY + 25);
	}
	
	/**
	 * Returns true only on the call where the test first passes; after that the flag stays set,
	 * and later calls return false without calling isUnlocked again.
	 */
	final boolean checkUnlock(Game game){
		if(!unlocked){
			if(isUnlocked(game)){
				unlocked = true;
				return true;
			}
		}
		return false;
	}
	
	abstract boolean isUnlocked(Game game);
}
