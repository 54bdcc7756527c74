/*
 * Game drives it each frame with both screens until finished; reset rearms it.
 */
package com.midavel.engine;

public interface Transition {

	void update(float dt, Screen from, Screen to);

	boolean isFinished();

	void reset();

}
