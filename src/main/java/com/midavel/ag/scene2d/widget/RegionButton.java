/*
 * Button that, when its up region is an AtlasRegion, sizes itself to the region's original
 * unpacked size and draws the packed pixels at their offset within it. For any other region it
 * behaves like Button. The pressed flag still picks between the down and up atlas regions.
 */
package com.midavel.ag.scene2d.widget;

import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;

public final class RegionButton extends Button {

	/** Whether the up and down cases are AtlasRegions. */
	private boolean useAtlas;

	/** The up and down atlas regions. */
	private AtlasRegion upAtlas, downAtlas;

	public RegionButton(String name, TextureRegion up, TextureRegion down) {
		super(name, up, down);
		if (up instanceof AtlasRegion) {
			final AtlasRegion r = (AtlasRegion) up;
			// The original size includes the space trimmed away when the region was packed, so
			// touch bounds and origin cover the whole image.
			width = r.originalWidth;
			height = r.originalHeight;
			originX = width / 2;
			originY = height / 2;

			useAtlas = true;
			this.upAtlas = (AtlasRegion) up;
			// down must also be an AtlasRegion whenever up is, or this cast throws
			// ClassCastException.
			this.downAtlas = (AtlasRegion) down;
		}
	}

	public RegionButton(String name, TextureRegion up) {
		this(name, up, up);
	}

	@Override
	protected final void draw(Batch batch, float parentAlpha) {
		if (useAtlas) {
			final AtlasRegion up = pressed ? downAtlas : upAtlas;

			batch.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);
			if (up.getTexture() != null) {

				// Packed pixels are drawn at their offset, and the origin is shifted back by the
				// same amount so rotation and scale still pivot on the original centre; for a 64
				// by 64 original packed as 50 by 40 at offset 7, 12, drawing starts at x plus 7, y
				// plus 12 with the pivot at 25, 20.
				float x = up.offsetX + this.x;
				float y = up.offsetY + this.y;

				batch.draw(up, x, y, originX - up.offsetX, originY - up.offsetY, up.packedWidth, up.packedHeight,
						this.rotation, this.scaleX, this.scaleY);
			}
		} else
			super.draw(batch, parentAlpha);
	}
}
