/*
 * A region with the name the atlas finds it by. Original size starts as the packed size and the
 * offset at zero; the pack file's orig and offset lines overwrite them.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.graphics.Texture;

/**
 * A region packed into a texture atlas, with its size before packing.
 */
public final class AtlasRegion extends TextureRegion {

	public int originalWidth, originalHeight, packedWidth, packedHeight;
	public float offsetX, offsetY;
	final String name;

	AtlasRegion(String name, Texture texture, int x, int y, int width, int height) {
		super(texture, x, y, width, height);
		this.name = name;
		packedWidth = originalWidth = width;
		packedHeight = originalHeight = height;
	}
}
