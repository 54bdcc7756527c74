package com.midavel.engine;

/**
 * A countdown that a screen runs once its remaining time has passed.
 */
public abstract class Tween implements Updatable, Runnable {

	/**
	 * Counts down by dt; Screen runs the tween once this reaches 0 or less.
	 */
	private float remaining;
	protected float duration = 0;

	@Override
	public final void update(final float dt) {
		remaining -= dt;
	}

	public final float getRemaining () {
		return remaining;
	}

	/**
	 * duration is still 0 here, so a subclass that sets duration must call reset, or the tween
	 * fires on its first update.
	 */
	private Tween() {
		reset();
	}

	/**
	 * The byte argument is not used.
	 */
	public Tween(final byte unused) {
		this();
	}

	public final void reset () {
		remaining = duration;
	}

}
