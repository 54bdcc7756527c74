/*
 * The few GL calls the game uses, so a backend implements only these; AndroidGL20 forwards them to
 * GLES20.
 */
package com.midavel.ag.graphics;

/**
 * The OpenGL ES 2.0 calls the screens make.
 */
public interface GL20 extends GL {

	/** Clears the color buffer. */
	void clear();

	void enable(int cap);

	void flush();

	/** Binds texture 0 to the target. */
	void bindTexture(int target);

}
