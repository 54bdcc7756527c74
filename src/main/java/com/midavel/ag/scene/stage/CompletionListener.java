/*
 * Callback run by Action.finish each time an action ends.
 */
package com.midavel.ag.scene.stage;

/**
 * Told when an action is done.
 */
public interface CompletionListener {
	void onComplete();
}
