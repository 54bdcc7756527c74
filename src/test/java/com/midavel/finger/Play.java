/*
 * Launches GameActivity under Robolectric and then acts as its host by hand. It reports the
 * surface size, draws frames while moving the clock and draining the main looper, and turns
 * stage-unit touches and key codes into view events. Every step returns this, so tests can chain
 * taps, keys and waits; field reads private state by reflection.
 */
package com.midavel.finger;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.midavel.engine.BaseActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Plays the host's part for tests: launches GameActivity, runs frames on an advancing clock as
 * the GL thread would, and touches the game view in stage units (a 480 x 800 window shows 320 x
 * 533 units, y up).
 */
final class Play {

	/**
	 * 480 pixels over 320 units; the 800 pixel height then shows about 533 units.
	 */
	static final float PIXELS_PER_UNIT = 1.5f;
	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	final Game game;

	Play() {
		// Gives every data source default media info, which the shadow media player needs before
		// the game's sounds can be opened.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		// Called by hand because no GL thread reports the surface; these sizes fix the units the
		// game uses.
		activity.onSurfaceChanged(null, 480, 800);
		try {
			Field f = BaseActivity.class.getDeclaredField("game");
			f.setAccessible(true);
			// The game lives in a private BaseActivity field, so it is read by reflection.
			game = (Game) f.get(activity);
		} catch (ReflectiveOperationException ex) {
			throw new AssertionError(ex);
		}
		// Three frames let the first screen settle before a test acts.
		frames(3);
	}

	/** Runs n frames of 1/30 s each. */
	Play frames(int n) {
		for (int i = 0; i < n; i++) {
			activity.onDrawFrame(null);
			// 33 ms per frame is close to 1/30 s. Idling the looper afterwards runs tasks the
			// frame posted, such as animation callbacks.
			ShadowSystemClock.advanceBy(Duration.ofMillis(33));
			shadowOf(Looper.getMainLooper()).idle();
		}
		return this;
	}

	/** Runs frames for about the given seconds. */
	Play seconds(float seconds) {
		// Rounds to whole frames: 0.6 s gives 18 frames and 1.5 s gives 45.
		return frames(Math.round(seconds * 30));
	}

	View view() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The content view's first child is the layout, and the layout's first child is the game
		// view.
		return ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	Play touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Units become pixels and y is flipped: y 0 maps to pixel 800, the bottom, and y 100 maps
		// to pixel 650.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * PIXELS_PER_UNIT, 800 - y * PIXELS_PER_UNIT, 0);
		view().dispatchTouchEvent(event);
		event.recycle();
		return this;
	}

	/** Presses and releases at a point, with a frame between. */
	Play tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The frame between down and up lets the game handle each event in its own frame.
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		return frames(1);
	}

	/** Taps the middle of a widget. */
	Play tap(com.midavel.ag.ui.scene2d.Widget widget) {
		// The widget's x, y are relative to its parent, so this hits the widget's middle only when
		// every ancestor sits at the origin.
		return tap(widget.x + widget.width / 2, widget.y + widget.height / 2);
	}

	/** Reads a field, private or inherited, of an object. */
	static Object field(Object object, String name) {
		// Walks up from the object's own class, so a subclass field hides a field with the same
		// name further up.
		for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(object);
			} catch (NoSuchFieldException ex) {
				// look in the superclass
			} catch (IllegalAccessException ex) {
				throw new AssertionError(ex);
			}
		}
		throw new AssertionError("no field " + name);
	}

	Play key(int keyCode) {
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
		// Both key events are dispatched before the single frame runs.
		return frames(1);
	}
}
