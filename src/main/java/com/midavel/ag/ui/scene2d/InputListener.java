/*
 * Easing curve used by TemporalAction: apply maps raw progress to eased progress each frame, and
 * free is called once the action finishes.
 */
package com.midavel.ag.ui.scene2d;

/**
 * Eases an action's progress.
 */
public interface InputListener {

	/** Maps progress from 0 to 1 onto eased progress. */
	float apply(float alpha);

	InputListener copy();

	/** Gives the instance back to its pool. */
	void free();
}
