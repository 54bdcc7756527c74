/*
 * Widget that draws a single line of text with its own BitmapFont and sizes itself to the measured
 * text. setText lays the text out once and copies only the width and height into the label's
 * layout, and draw places the font vertically by alignment before drawing. Touch methods report
 * hits inside the bounds unless the widget is disabled.
 */
package com.midavel.ag.scene2d.widget;

import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.BitmapFont;
import com.midavel.ag.graphics.g2d.FontData;
import com.midavel.ag.graphics.g2d.GlyphLayout;
import com.midavel.ag.ui.scene2d.Widget;

public final class Label extends Widget {

	private CharSequence text;
	private WrapMode wrap;
	private Align alignment = Align.BOTTOM;

	private GlyphLayout layout = new GlyphLayout();
	private float wrapWidth = -1;
	private BitmapFont font;

	public Label(String name, FontData data) {
		super(name);
		this.font = new BitmapFont(data);
	}

	public Label(String name, FontData data, String text) {
		this(name, data);
		setText(text);
	}

	public final void setText(CharSequence text) {
		this.text = text;
		// setText always sets single-line mode, whatever the text contains.
		wrap = WrapMode.singleLine;

		// A flipped font is laid out with width 0, otherwise with the font data's wrap width; only
		// the resulting width and height are kept.
		GlyphLayout tmp = font.layout(text, (font.getData().isFlipped()) ? 0 : font.getData().getWrapWidth());
		layout.width = tmp.width;
		layout.height = tmp.height;

		// The widget takes the text size, so height equals layout.height right after setText.
		this.width = this.layout.width;
		this.height = this.layout.height;
	}

	@Override
	protected final void draw(Batch batch, float parentAlpha) {
		font.setColor(this.color.r, this.color.g, this.color.b, this.color.a * parentAlpha);

		// Because setText makes height equal to layout.height, every case places the text at
		// this.y until height is changed elsewhere; the offsets only matter for a taller widget.
		switch (alignment) {
			case TOP:
				if (!font.getData().isFlipped())
					font.setPosition(this.x, this.y + height - layout.height);
				else
					font.setPosition(this.x, this.y);
				break;
				
			case BOTTOM:
				if (font.getData().isFlipped())
					font.setPosition(this.x, this.y + height - layout.height);
				else
					font.setPosition(this.x, this.y);
				break;

			case CENTER:

				// Splits the spare height evenly; with height 40 and text height 20 the text
				// starts at y plus 10.
				font.setPosition(this.x, this.y + (height - layout.height) / 2f);
		}

		font.draw(batch);
	}

	@Override
	protected final boolean touchDown(float x, float y, int pointer) {
		// A disabled label never handles a touch; otherwise the strict bounds test decides.
		return disabled ? false : x > 0 && y > 0 && x < this.width && y < this.height;
	}

	@Override
	protected final boolean touchUp(float x, float y, int pointer) {
		return disabled ? false : x > 0 && y > 0 && x < this.width && y < this.height;
	}

	@Override
	protected final boolean touchDragged(float x, float y, int pointer) {
		return disabled ? false : x > 0 && y > 0 && x < this.width && y < this.height;
	}
}
