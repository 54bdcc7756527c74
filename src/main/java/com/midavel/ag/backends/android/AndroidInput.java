/*
 * Receives the view's touch and key events on the UI thread and hands them to the input listeners
 * in the order they were added, stopping at the first that reports the event handled. No events
 * arrive until onStart has hooked this object onto the view. The listeners live in a copy-on-write
 * list, so one can be added from another thread while events are being delivered.
 */
package com.midavel.ag.backends.android;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.midavel.engine.InputDispatcher;
import com.midavel.engine.InputListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes the view's touch and key events straight to the input listeners.
 */
public class AndroidInput implements InputDispatcher, View.OnTouchListener, View.OnKeyListener {

	/**
	 * Kinds of touch passed to touch, choosing which listener method is called.
	 */
	private static final int PRESS = 0;
	private static final int MOVE = 1;
	private static final int RELEASE = 2;

	private final View view;
	private final AndroidConfig config;
	/** Listeners are added on the GL thread and read on the UI thread. */
	private final List<InputListener> listeners = new CopyOnWriteArrayList<InputListener>();

	public AndroidInput(final View view, final AndroidConfig config) {
		this.view = view;
		this.config = config;
	}

	@Override
	public final void addInputListener(final InputListener listener) {
		listeners.add(listener);
	}

	/** Attaches to the view and gives it focus, on the UI thread. */
	@Override
	public final void onStart() {
		final Runnable attach = new Runnable() {
			@Override
			public void run() {
				view.setOnTouchListener(AndroidInput.this);
				view.setOnKeyListener(AndroidInput.this);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.requestFocus();
			}
		};
		// Game.create calls this on the GL thread, where the view can't be touched.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			attach.run();
		} else {
			view.post(attach);
		}
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		// getActionMasked strips the pointer index, so a second finger going down matches
		// ACTION_POINTER_DOWN; getActionIndex then gives the pointer that changed.
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				touch(PRESS, event, event.getActionIndex());
				break;
			case MotionEvent.ACTION_MOVE:
				// One move event carries every pointer, so each is delivered as a drag.
				for (int i = 0, n = event.getPointerCount(); i < n; i++) {
					touch(MOVE, event, i);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			// A cancel is delivered as a release, so listeners don't keep a touch that will never
			// end.
			case MotionEvent.ACTION_CANCEL:
				touch(RELEASE, event, event.getActionIndex());
				break;
			default:
				break;
		}

		// The sleep blocks the UI thread for touchSleepTime ms after every touch event.
		if (config.touchSleepTime > 0) {
			try {
				Thread.sleep(config.touchSleepTime);
			} catch (final InterruptedException ex) {
				//ignore
			}
		}
		// The touch is always consumed, even when no listener handled it, so the view keeps
		// receiving the rest of the gesture.
		return true;
	}

	/** Key downs go to the listeners; returns whether one handled it. */
	@Override
	public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
		// Key ups return false, leaving them to the system.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		for (final InputListener listener : listeners) {
			if (listener.keyDown(keyCode)) {
				return true;
			}
		}
		return false;
	}

	/** Delivers the pointer at index to each listener until one handles it. */
	private void touch(final int kind, final MotionEvent event, final int index) {
		// Coordinates are truncated to whole view pixels; the pointer id, unlike the index, stays
		// the same for a finger across events.
		final int x = (int) event.getX(index);
		final int y = (int) event.getY(index);
		final int pointer = event.getPointerId(index);
		for (final InputListener listener : listeners) {
			final boolean handled;
			if (kind == PRESS) {
				handled = listener.touchDown(x, y, pointer, 0);
			} else if (kind == MOVE) {
				handled = listener.touchDragged(x, y, pointer);
			} else {
				handled = listener.touchUp(x, y, pointer, 0);
			}
			if (handled) {
				return;
			}
		}
	}

}
