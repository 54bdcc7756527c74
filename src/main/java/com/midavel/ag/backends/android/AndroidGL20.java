/*
 * Forwards each GL20 call to the static GLES20 methods; these act on the GL context current on the
 * calling thread, so they belong on the GL thread.
 */
package com.midavel.ag.backends.android;

import android.opengl.GLES20;

import com.midavel.ag.graphics.GL20;

/**
 * {@link GL20} on GLES20.
 */
public class AndroidGL20 implements GL20 {

	@Override
	public final void clear() {
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
	}

	@Override
	public final void enable(final int cap) {
		GLES20.glEnable(cap);
	}

	@Override
	public final void flush() {
		GLES20.glFlush();
	}

	@Override
	public final void bindTexture(final int target) {
		// Texture name 0 is the default texture, so this unbinds any texture from the target.
		GLES20.glBindTexture(target, 0);
	}

}
