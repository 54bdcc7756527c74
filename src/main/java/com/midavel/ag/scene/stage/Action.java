/*
 * Base of per-frame animations bound to one widget. The owner sets the target, calls act each
 * frame until isDone reports true, then calls finish once, which tells the optional listener.
 * Subclasses set done themselves and clear their own progress in restart.
 */
package com.midavel.ag.scene.stage;

import com.midavel.ag.ui.scene2d.Widget;

/**
 * Animates its target widget each frame until it is done.
 */
public abstract class Action {

	/**
	 * Set before the first act; subclasses read and write the widget's fields directly.
	 */
	protected Widget target;
	protected boolean done;
	private CompletionListener listener;

	public void setTarget(Widget target) {
		this.target = target;
	}

	public abstract void act(float delta);

	public final boolean isDone() {
		return done;
	}

	public final void setCompletionListener(CompletionListener listener) {
		this.listener = listener;
	}

	/** Called once when the action is done: tells the completion listener. */
	public void finish() {
		// The listener is optional; with none set, finishing tells no one.
		if (listener != null)
			listener.onComplete();
	}

	/** Starts again, from where the widget is then. */
	public void restart() {
		// Only the done flag is reset here. Subclasses override this to zero their own timers and
		// indexes, and they call this too.
		done = false;
	}
}
