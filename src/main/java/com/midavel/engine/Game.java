/*
 * Abstract game loop that owns the current screen and swaps screens either directly or through a
 * transition. It also caps the frame rate and forwards key and touch input to the current screen
 * in stage coordinates. create registers the game for input and installs the initial screen.
 * render then runs every frame and records its thread on the first call, so later setScreen calls
 * from other threads are posted through the platform. Input is ignored while a transition runs.
 */
package com.midavel.engine;

import android.view.KeyEvent;

import com.midavel.ag.math.Vector2;
import com.midavel.ag.promo.PromoOverlay;

import java.util.ArrayList;
import java.util.List;

public abstract class Game implements InputListener, Lifecycle {

	//uncap the frame rate
	public final void uncapFps() {
		// Integer division makes frameMillis 0 here, so render never sleeps.
		targetFps = 100000000;
		frameMillis = 1000 / targetFps;
	}

	public final void setTransition(final Transition transition) {
		this.transition = transition;
	}

	/**
	 * These fields are package-private so ScreenChanger can set them; pendingScreen only matters
	 * while activeTransition is non-null.
	 */
	Screen currentScreen;
	Screen pendingScreen;
	Transition activeTransition;
	private Transition transition;

	public abstract Screen createInitialScreen();

	private int targetFps = 30;
	/**
	 * 1000 / 30 truncates to 33 ms per frame, which is about 30 fps.
	 */
	private long frameMillis = 1000 / targetFps;

	private List updatables = new ArrayList(8);
	/**
	 * One changer is reused for every request, so a posted change runs with whatever screen and
	 * transition were set last.
	 */
	private ScreenChanger screenChanger = new ScreenChanger(this);
	public float stageWidth, stageHeight;

	@Override
	public final void create() {
		Engine.input.addInputListener(this);
		Engine.input.onStart();
		// Screen's constructor sizes its camera from stageWidth and stageHeight, so both must be
		// set before createInitialScreen runs.
		Screen scr = createInitialScreen();
		// promoOverlay exists before setScreen. With no render thread recorded yet, setScreen runs
		// the changer at once, and the changer calls enter on the screen.
		promoOverlay = new PromoOverlay(this);
		setScreen(scr);
	}

	public PromoOverlay promoOverlay;

	public final Screen getScreen() {
		return currentScreen;
	}

	public final void setScreen(final Screen screen) {
		screenChanger.screen = screen;
		screenChanger.transition = transition;

		// Runs directly before the first frame or on the render thread; otherwise the change is
		// posted through Engine.platform.runOnUiThread.
		if (renderThread == null || renderThread == Thread.currentThread()) {
			screenChanger.run();
		} else {
			Engine.platform.runOnUiThread(screenChanger);
		}
	}

	private Thread renderThread;
	private long lastFrameTime = 0L;
	private long fpsTimer = System.currentTimeMillis();

	@Override
	public final void render() {
		if (renderThread == null) {
			renderThread = Thread.currentThread();
		}

		final float dt = Engine.graphics.getDeltaTime();

		//update all
		for (int i = 0, n = updatables.size(); i < n; i++){
			final Updatable updatable = (Updatable) updatables.get(i);
			updatable.update(dt);
		}

		// While a transition runs it renders both screens itself. When it finishes, the old
		// screen's tweens are dropped and the pending screen becomes current, drawn normally from
		// the next frame.
		if (activeTransition != null) {
			activeTransition.update(dt, currentScreen, pendingScreen);
			if (activeTransition.isFinished()) {
				currentScreen.clearTweens();
				activeTransition = null;
				currentScreen = pendingScreen;
			}
		} else if (currentScreen != null) {
			currentScreen.render(dt);
		}

		//report fps in debug mode
		if (BaseActivity.debugMode) {
			// In debug mode the fps is logged under the tag "FPS", at most once every 5000
			// ms.
			if (System.currentTimeMillis() - fpsTimer > 5000) {
				Engine.platform.log("FPS", "fps: " + Engine.graphics.getFps());
				fpsTimer = System.currentTimeMillis();
			}
		}

		//cap frame
		final long sleepTime = frameMillis - (System.currentTimeMillis() - lastFrameTime);
		if (sleepTime > 0) {
			try {
				Thread.sleep(sleepTime);
			} catch (final InterruptedException ex) {
				//ignore
			}
		}
		lastFrameTime = System.currentTimeMillis();
	}

	public final void exit() {
		// pause clears the current screen's tweens before the activity's finish method is invoked.
		pause();
		if (Engine.platform.getType() == PlatformType.Android) {
			try {
				// Looks up a public finish method by reflection; any failure is logged
				// under the tag "error".
				final java.lang.reflect.Method method = Engine.platform.getClass().getMethod("finish");
				method.invoke(Engine.platform);
			} catch (final Exception ex) {
				Engine.platform.log("error", ex.getMessage());
			}
		}
	}

	/*
	 * when click on back key of phone
	 */
	private void goBack() {
		//destroy current screen
		if (currentScreen != null) {
			currentScreen.dispose();
		}
	}
	
	
	@Override
	public final boolean keyDown(int keycode) {
		if (activeTransition == null && currentScreen != null) {
			if (Engine.platform.getType() == PlatformType.Android) {
				//back
				if (keycode == KeyEvent.KEYCODE_BACK) {
					// goBack disposes the current screen but leaves it current, and the key is
					// reported as handled.
					goBack();
					return true;
				}

			} else if (keycode == KeyEvent.KEYCODE_DEL) {
				goBack();
				return true;
			}
		}
		return false;
	}


	/*
	 * touch on screen - new down, drag, up
	 */

	private Vector2 touchVector = new Vector2();
	@Override
	public final boolean touchDown(final int x, final int y, final int pointer, final int button) {
		if (activeTransition == null && currentScreen != null) {
			final Screen screen = currentScreen;
			// touchVector is shared scratch space; unproject maps window pixels into the current
			// screen camera's stage coordinates.
			Screen.unproject(x, y, screen, touchVector);
			return screen.touchDown(touchVector.x, touchVector.y, pointer, button);
		}
		return false;
	}

	@Override
	public final boolean touchDragged(final int x, final int y, final int pointer) {
		if (activeTransition == null && currentScreen != null) {
			final Screen screen = currentScreen;
			Screen.unproject(x, y, screen, touchVector);
			return screen.touchDragged(touchVector.x, touchVector.y, pointer);
		}
		return false;
	}

	@Override
	public final boolean touchUp(final int x, final int y, final int pointer, final int button) {

		if (activeTransition == null && currentScreen != null) {
			final Screen screen = currentScreen;
			Screen.unproject(x, y, screen, touchVector);
			return screen.touchUp(touchVector.x, touchVector.y, pointer, button);
		}
		return false;
	}


	@Override
	public final void pause() {
		// Pausing drops all pending tweens, so their run callbacks never fire.
		if (currentScreen != null) {
			currentScreen.clearTweens();
		}
	}

	@Override
	public final void resume() {
		if (currentScreen != null) {
			// resume maps to show and dispose maps to hide; Screen.dispose is only called from
			// goBack.
			currentScreen.show();
		}
	}

	@Override
	public final void dispose() {
		if (currentScreen != null) {
			currentScreen.hide();
		}
	}


}
