/*
 * Registers input listeners; Game adds itself, then calls onStart.
 */
package com.midavel.engine;

public interface InputDispatcher {

	void addInputListener(final InputListener listener);

	void onStart();

}
