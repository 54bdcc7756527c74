/*
 * Builds an orthographic matrix centred on position; update must be called again after the
 * position or viewport changes.
 */
package com.midavel.ag.graphics;

/**
 * A camera without perspective; its callers set the position.
 */
public final class OrthographicCamera extends Camera {

	public OrthographicCamera(float viewportWidth, float viewportHeight) {
		this.viewportWidth = viewportWidth;
		this.viewportHeight = viewportHeight;
		update();
	}

	@Override
	public final void update() {
		final float[] m = combined;
		java.util.Arrays.fill(m, 0f);
		// A width of 16 gives 0.125, mapping the viewport to -1..1; entries 12 and 13 shift by the
		// position so it lands at 0.
		m[0] = 2f / viewportWidth;
		m[5] = 2f / viewportHeight;
		m[10] = -1f;
		m[12] = -2f * position.x / viewportWidth;
		m[13] = -2f * position.y / viewportHeight;
		m[15] = 1f;
	}
}
