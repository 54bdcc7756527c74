// Stand-in for the renderer's texture: the game runs without a GL context here, so this keeps
// the texture's size and filters and uploads no pixels.
package com.midavel.ag.graphics;

/**
 * A texture made from a pixmap.
 */
public final class Texture {

	private final int width, height;
	private TextureFilter minFilter = TextureFilter.Nearest, magFilter = TextureFilter.Nearest;
	private boolean disposed;

	/** The byte argument is not used. */
	public Texture(Pixmap pixmap, byte unused) {
		width = pixmap.getWidth();
		height = pixmap.getHeight();
	}

	public final void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public final void dispose() {
		disposed = true;
	}
}
