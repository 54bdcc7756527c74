/*
 * Names a rectangle of a texture by its x, y, width and height in pixels. The fields are final, so
 * a region never changes once made.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.graphics.Texture;

/**
 * A rectangle of a texture, in pixels from its top-left corner.
 */
public class TextureRegion {

	private final Texture texture;
	final int regionX, regionY, regionWidth, regionHeight;

	public TextureRegion(Texture texture, int x, int y, int width, int height) {
		this.texture = texture;
		this.regionX = x;
		this.regionY = y;
		this.regionWidth = width;
		this.regionHeight = height;
	}

	/**
	 * The copy refers to the same texture, not a copy of it.
	 */
	public TextureRegion(TextureRegion region) {
		this(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
	}

	public final int getRegionWidth() {
		return regionWidth;
	}

	public final int getRegionHeight() {
		return regionHeight;
	}

	public final Texture getTexture() {
		return texture;
	}
}
