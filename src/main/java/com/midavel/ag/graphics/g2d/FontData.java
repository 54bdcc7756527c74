/*
 * Loads a font from a BMFont text file: the common line gives line height and base, each char line
 * a glyph's region on the page texture with its offsets and advance, and kerning lines adjust the
 * advance for pairs. getBounds measures text, and drawLine and drawMultiLine draw it. All of them
 * use the current scale and color set by callers, which BitmapFont saves and restores around its
 * draws.
 */
package com.midavel.ag.graphics.g2d;

import com.midavel.ag.files.FileHandle;
import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.Pixmap;
import com.midavel.ag.graphics.Texture;
import com.midavel.ag.utils.LoadException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A bitmap font read from an AngelCode BMFont text file and its page image. Text is drawn with
 * y at the top of the first line, lines going down by the line height.
 */
public final class FontData {

	/**
	 * Opaque white packed as by Color.toFloatBits; resetColor goes back to it.
	 */
	private static final float WHITE = Color.DEFAULT.toFloatBits();

	/**
	 * One slot per char value; null for chars the file doesn't define.
	 */
	private final Glyph[] glyphs = new Glyph[65536];
	private float lineHeight, base;
	private float scale = 1;
	private float color = WHITE;

	private static final class Glyph {
		TextureRegion region;
		int xoffset, yoffset, xadvance;
		/**
		 * Kerning amounts indexed by the following char, only for chars below 256; null when the
		 * glyph has none.
		 */
		byte[] kerning;
	}

	public FontData(FileHandle fontFile, FileHandle imageFile) {
		// The pixmap is needed only to build the texture and is disposed right after.
		Pixmap pixmap = new Pixmap(imageFile);
		Texture texture = new Texture(pixmap, (byte) 0);
		pixmap.dispose();
		BufferedReader reader = new BufferedReader(new InputStreamReader(fontFile.read()), 512);
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.startsWith("common ")) {
					lineHeight = value(line, "lineHeight");
					base = value(line, "base");
				} else if (line.startsWith("char ")) {
					int id = value(line, "id");
					// Ids outside the char range have no slot and are skipped.
					if (id < 0 || id >= glyphs.length)
						continue;
					Glyph glyph = new Glyph();
					glyph.region = new TextureRegion(texture, value(line, "x"), value(line, "y"), value(line, "width"),
							value(line, "height"));
					glyph.xoffset = value(line, "xoffset");
					glyph.yoffset = value(line, "yoffset");
					glyph.xadvance = value(line, "xadvance");
					glyphs[id] = glyph;
				} else if (line.startsWith("kerning ")) {
					Glyph first = glyphs[value(line, "first")];
					int second = value(line, "second");
					// Only second chars below 256 fit in the kerning table; other pairs are
					// dropped.
					if (first != null && second < 256) {
						if (first.kerning == null)
							first.kerning = new byte[256];
						// Amounts are stored as bytes, -128 to 127.
						first.kerning[second] = (byte) value(line, "amount");
					}
				}
			}
		} catch (Exception ex) {
			throw new LoadException("Error reading font file: " + fontFile, ex);
		} finally {
			try {
				reader.close();
			} catch (IOException ex) {
			}
		}
	}

	private static int value(String line, String key) {
		// For key "x" in "char id=65 x=10 y=0", " x=" is at 10 and start is 10 + 1 + 2 = 13; end
		// is the space at 15, giving "10". The leading space and '=' keep "x" from matching
		// "xoffset", and a last field runs to the end of the line.
		int start = line.indexOf(" " + key + "=") + key.length() + 2;
		int end = line.indexOf(' ', start);
		return Integer.parseInt(line.substring(start, end < 0 ? line.length() : end).trim());
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	final float getScale() {
		return scale;
	}

	/** Sets the color packed as by Color.toFloatBits. */
	public final void setColor(float color) {
		this.color = color;
	}

	final float getColor() {
		return color;
	}

	public final void resetColor() {
		color = WHITE;
	}

	public final boolean isFlipped() {
		return false;
	}

	/** The width that lines wrap at; 0, the glyph data has no wrapping. */
	public final float getWrapWidth() {
		return 0;
	}

	/** The size of the text at the current scale: the widest line, and its lines' height. */
	public final GlyphLayout getBounds(CharSequence text) {
		GlyphLayout layout = new GlyphLayout();
		int lines = 1;
		float width = 0;
		for (int i = 0, n = text.length(); i < n; i++) {
			// A newline restarts the running width, and layout.width keeps the widest line, so
			// "ab\nc" measures as "ab".
			if (text.charAt(i) == '\n') {
				lines++;
				width = 0;
			} else {
				width += advance(text, i);
				layout.width = Math.max(layout.width, width);
			}
		}
		layout.width *= scale;
		// base for the first line plus lineHeight for each further one: base 20, lineHeight 25 and
		// two lines give (20 + 25) * scale.
		layout.height = (base + (lines - 1) * lineHeight) * scale;
		return layout;
	}

	private float advance(CharSequence text, int i) {
		Glyph glyph = glyphs[text.charAt(i)];
		if (glyph == null)
			return 0;
		// 0 at the end of the text, so the last char gets no kerning.
		int next = i + 1 < text.length() ? text.charAt(i + 1) : 0;
		return glyph.xadvance + (glyph.kerning != null && next < 256 ? glyph.kerning[next] : 0);
	}

	/** Draws one line with y at its top. */
	public final void draw(Batch batch, CharSequence text, float x, float y) {
		drawLine(batch, text, 0, x, y);
	}

	private void drawLine(Batch batch, CharSequence text, int start, float x, float y) {
		// The packed color is unpacked into components for the batch on every line.
		Color c = unpack(color);
		batch.setColor(c.r, c.g, c.b, c.a);
		for (int i = start, n = text.length(); i < n && text.charAt(i) != '\n'; i++) {
			Glyph glyph = glyphs[text.charAt(i)];
			if (glyph != null && glyph.region.getRegionWidth() > 0) {
				float height = glyph.region.getRegionHeight() * scale;
				// y is the line's top: the glyph's top sits yoffset below it and its bottom a
				// further height below, and that bottom edge is what the batch gets.
				batch.draw(glyph.region, x + glyph.xoffset * scale, y - glyph.yoffset * scale - height,
						glyph.region.getRegionWidth() * scale, height);
			}
			x += advance(text, i) * scale;
		}
	}

	/** Draws each line of the text, lineHeight apart. */
	public final void drawMultiLine(Batch batch, CharSequence text, float x, float y) {
		// start <= n lets empty text and text ending in a newline draw a final empty line; each
		// pass moves start past the next newline and y down one scaled line height.
		for (int start = 0, n = text.length(); start <= n; y -= lineHeight * scale) {
			drawLine(batch, text, start, x, y);
			while (start < n && text.charAt(start) != '\n')
				start++;
			start++;
		}
	}

	private static Color unpack(float bits) {
		int c = Float.floatToRawIntBits(bits);
		// Red is the low byte, as toFloatBits packs ABGR.
		Color color = new Color((c & 0xff) / 255f, ((c >>> 8) & 0xff) / 255f, ((c >>> 16) & 0xff) / 255f);
		// The top byte with its low bit cleared, over 254, so a packed 0xfe gives alpha 1.
		color.a = ((c >>> 24) & 0xfe) / 254f;
		return color;
	}
}
