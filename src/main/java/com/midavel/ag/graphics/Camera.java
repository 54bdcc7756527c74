/*
 * Holds a camera's world position and viewport size, and the matrix that subclasses build in
 * update.
 */
package com.midavel.ag.graphics;

import com.midavel.ag.math.Vector2;
import com.midavel.engine.Engine;

/**
 * A camera looking at position; combined maps the view to -1..1 on each axis.
 */
public abstract class Camera {

	public final Vector2 position = new Vector2();
	public float viewportWidth, viewportHeight;
	/** The view-projection matrix, column-major. */
	public final float[] combined = new float[16];

	public abstract void update();

	/** Turns window pixels (y down) of Engine.graphics into world units (y up). */
	public final void unproject(Vector2 point) {
		final float w = Engine.graphics.getWidth();
		final float h = Engine.graphics.getHeight();
		// With an 800x480 window and a 16x9.6 viewport at (0, 0), pixel (400, 240) maps to (0, 0)
		// and pixel (0, 0) to (-8, 4.8).
		point.x = position.x + (point.x / w - 0.5f) * viewportWidth;
		point.y = position.y + ((h - point.y) / h - 0.5f) * viewportHeight;
	}
}
