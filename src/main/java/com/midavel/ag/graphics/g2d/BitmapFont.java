/*
 * Keeps one text with its color, scale and position, and draws it through a shared FontData.
 * layout records the text and the font's scale at that moment. draw puts that scale and this color
 * into the FontData, draws, then restores the previous scale and color, so other users of the data
 * are unaffected.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.graphics.Color;

/**
 * Draws one text of a font at a position: layout keeps the text with the scale in force then.
 */
public final class BitmapFont {

	private final FontData data;
	private final Color color = new Color(1, 1, 1);
	private CharSequence text = "";
	private float scale = 1;
	private float x, y, height;

	public BitmapFont(FontData data) {
		this.data = data;
	}

	public final FontData getData() {
		return data;
	}

	/** Keeps the text and the data's current scale, and returns its size. */
	public final GlyphLayout layout(CharSequence text, float wrapWidth) {
		this.text = text;
		this.scale = data.getScale();
		GlyphLayout layout = data.getBounds(text);
		height = layout.height;
		return layout;
	}

	public final void setColor(float r, float g, float b, float a) {
		color.r = r;
		color.g = g;
		color.b = b;
		color.a = a;
	}

	/** Sets the bottom-left corner of the text. */
	public final void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public final void draw(Batch batch) {
		float oldScale = data.getScale(), oldColor = data.getColor();
		data.setScale(scale);
		data.setColor(color.toFloatBits());
		// FontData draws with y at the top of the first line, so adding the height turns the
		// bottom-left corner into the top: y 10 and height 30 draw from 40 downward.
		data.drawMultiLine(batch, text, x, y + height);
		data.setScale(oldScale);
		data.setColor(oldColor);
	}
}
