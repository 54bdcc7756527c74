// Stand-in for the renderer's sprite batch: the game runs without a GL context here, so this
// keeps the batch's state (projection, blending, colour, what was drawn since begin) and draws
// no pixels.
package com.midavel.ag.graphics.g2d;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws texture regions between begin and end.
 */
public final class Batch {

	private final float[] projection = new float[16];
	private boolean blending = true;
	private boolean drawing;
	private float r = 1, g = 1, b = 1, a = 1;
	/** The regions drawn since the last begin. */
	public final List drawn = new ArrayList();

	public Batch() {
		this(1000);
	}

	public Batch(int size) {
	}

	public final void setProjectionMatrix(float[] matrix) {
		System.arraycopy(matrix, 0, projection, 0, 16);
	}

	public final void enableBlending() {
		blending = true;
	}

	public final void disableBlending() {
		blending = false;
	}

	public final void begin() {
		if (drawing)
			throw new IllegalStateException("end must be called before begin.");
		drawing = true;
		drawn.clear();
	}

	public final void end() {
		if (!drawing)
			throw new IllegalStateException("begin must be called before end.");
		drawing = false;
	}

	public final void setColor(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public final void draw(TextureRegion region, float x, float y, float width, float height) {
		draw(region, x, y, 0, 0, width, height, 0, 1, 1);
	}

	public final void draw(TextureRegion region, float x, float y, float originX, float originY, float width,
			float height, float rotation, float scaleX, float scaleY) {
		if (!drawing)
			throw new IllegalStateException("begin must be called before draw.");
		drawn.add(region);
	}
}
