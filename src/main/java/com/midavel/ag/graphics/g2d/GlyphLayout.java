/*
 * The width and height of text as measured by FontData.getBounds, already scaled.
 */
package com.midavel.ag.graphics.g2d;

/**
 * The size of a laid out text.
 */
public final class GlyphLayout {

	public float width, height;

}
