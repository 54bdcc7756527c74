/*
 * Graphics queries used for frame delta, fps and window size.
 */
package com.midavel.engine;

public interface GraphicsInfo {

	com.midavel.ag.graphics.GL getGL();

	int getWidth();

	int getHeight();

	boolean isContinuous();

	float getDeltaTime();

	int getFps();

}
