/*
 * Widget that draws one texture region at the region's own size, with a fast path when there is no
 * rotation or scale. It reports touch-down inside its bounds as handled, so a touch on the image
 * is taken by it, but never handles release or drag.
 */
package com.midavel.ag.scene2d.widget;

import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.ui.scene2d.Widget;

public class Image extends Widget {

	protected TextureRegion region;

	public Image(String name, TextureRegion region) {
		super(name);
		// Math.abs keeps the size positive for regions with negative width or height.
		this.width = Math.abs(region.getRegionWidth());
		this.height = Math.abs(region.getRegionHeight());
		originX = width / 2;
		originY = height / 2;

		this.region = new TextureRegion(region);
	}

	@Override
	protected void draw(Batch batch, float parentAlpha) {
		// Nothing is drawn while the region has no texture, and the colour is set only when
		// drawing.
		if (region.getTexture() != null) {
			batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);
			// Without rotation or scale the simple draw is used; otherwise the region is rotated
			// and scaled around originX, originY.
			if (this.rotation == 0.0f && this.scaleX == 1.0f && this.scaleY == 1.0f) {
				batch.draw(region, this.x, this.y, width, height);
			} else {
				batch.draw(region, this.x, this.y, this.originX, this.originY, width, height, this.rotation, this.scaleX,
						this.scaleY);
			}
		}
	}

	@Override
	protected final boolean touchDown(float x, float y, int pointer) {
		// Strict bounds: a touch exactly on an edge is not handled.
		return x > 0 && y > 0 && x < this.width && y < this.height;
	}

	@Override
	protected final boolean touchUp(float x, float y, int pointer) {
		return false;
	}

	@Override
	protected final boolean touchDragged(float x, float y, int pointer) {
		return false;
	}
}
