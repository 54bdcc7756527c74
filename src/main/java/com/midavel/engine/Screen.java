package com.midavel.engine;

import android.opengl.GLES20;

import com.midavel.ag.graphics.Camera;
import com.midavel.ag.graphics.GL20;
import com.midavel.ag.graphics.OrthographicCamera;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.math.Vector2;
import com.google.android.apps.analytics.b;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class of a game screen: runs its updatables and tweens, draws an optional
 * background and then the screen's own drawing.
 */
public abstract class Screen {
	/**
	 * Game that owns this screen
	 */
	public Game game;
	/**
	 * Batch to do all Stage draw!
	 */
	protected Batch batch = new Batch();
	protected Camera camera;

	private List updatables = new ArrayList(8);
	private List tweens = new ArrayList(8);

	//drawn behind the screen
	private TextureRegion background;
	public final void setBackground(final TextureRegion back) {
		background = back;
	}

	/**
	 * The running activity
	 */
	public static BaseActivity app;

	/**
	 * Analytics to record activities
	 */
	public b tracker;

	/**
	 * Engine.platform must already be a BaseActivity, or this cast fails; tracker is copied from it
	 * once, at construction.
	 */
	private Screen(final Game game) {
		camera = new OrthographicCamera(game.stageWidth, game.stageHeight);
		camera.position.set(game.stageWidth / 2, game.stageHeight / 2, 0f);
		app = (BaseActivity) Engine.platform;
		this.game = game;
		this.tracker = app.tracker;
	}

	/**
	 * Set up the Class Variables here
	 *
	 * @param game
	 */

	public Screen(final Game game, final byte v) {
		// The byte argument is not used.
		this(game);
	}

	/**
	 * Adds a tween. When the tween has run it will automatically removed
	 * @param tween
	 */
	public final void addTween(final Tween tween) {
		// A null tween is ignored.
		if (tween != null) {
			tweens.add(tween);
		}
	}

	/**
	 * Removes a tween action
	 */
	public final void removeTween(final Tween tween) {
		// Removes only the first entry that is the same object.
		for (int i = 0; i < tweens.size(); i ++) {
			if (tweens.get(i) == tween) {
				tweens.remove(i);
				break;
			}
		}
	}


	public void clearTweens() {
		this.tweens.clear();
	}


	public void show() {

	}

	public void hide() {

	}

	/**
	 * Called when the screen is set as the current screen
	 */
	public void enter() {

	}

	/**
	 * Render method
	 *
	 * @param dt we need delta time to calc movements
	 */
	public final void render(final float dt) {
		// Order: updatables, tweens, clear, updateScreen, camera update, background without
		// blending, then drawScreen inside an open batch with blending on.
		for (int i = 0, n = updatables.size(); i < n; i ++) {
			final Updatable updatable = (Updatable) updatables.get(i);
			updatable.update(dt);
		}

		Tween tween;
		// The index advances only when nothing is removed, so no tween is skipped; e.g. remaining
		// 0.1 with dt 0.16 drops to -0.06, then runs and is removed in the same frame.
		for (int i = 0; i < tweens.size();) {
			tween = (Tween)tweens.get(i);
			tween.update(dt);
			if (tween.getRemaining() <= 0f) {
				tween.run();
				tweens.remove(i);
			} else {
				i ++;
			}
		}

		final GL20 gl = Engine.gl20;
		gl.clear();
		gl.enable(GLES20.GL_TEXTURE_2D);
		updateScreen(dt);
		//update
		camera.update();
		if (batch != null) {
			batch.setProjectionMatrix(camera.combined);

			// render background
			if (background != null) {
				batch.disableBlending();
				batch.begin();

				// The background is centered on the camera: a 480x320 viewport at (240,160) draws
				// from (0,0).
				final float width = camera.viewportWidth;
				final float height = camera.viewportHeight;
				batch.draw(background, camera.position.x - 0.5f * width, camera.position.y - 0.5f * height, width, height);

				batch.end();
			}
			batch.enableBlending();
			batch.begin();

		}
		// drawScreen runs between begin and end, so subclasses draw with batch without calling
		// begin themselves; it still runs when batch is null.
		drawScreen();
		if (batch != null) {
			batch.end();
		}
	}

	/**
	 * convert touch point to screen point
	 *
	 * @param x
	 * @param y
	 * @param screen
	 */
	public static void unproject(final int x, final int y, final Screen screen, final Vector2 out) {
		out.set(x, y, 0f);
		screen.camera.unproject(out);
	}


	/**
	 * convert a screen point to stage units: the stage spans the camera's view
	 */
	public static void toStageCoordinates(final float x, final float y, final Screen screen, final Vector2 out) {
		final Camera cam = screen.camera;
		out.set(x - (cam.position.x - cam.viewportWidth / 2), y - (cam.position.y - cam.viewportHeight / 2), 0f);
	}

	/**
	 * project a point of the screen to window coordinates
	 *
	 * @param x
	 * @param y
	 * @param screen
	 */
	public static void project(final float x, final float y, final Screen screen, final Vector2 out){
		out.set(x, y, 0);
		final Camera cam = screen.camera;
		final int curW = Engine.graphics.getWidth();
		final int curH = Engine.graphics.getHeight();
		final float[] viewProjection = cam.combined;

		out.mul(viewProjection);

		// Maps -1..1 to 0..curW and 0..curH, so 0 lands at half the size; y is then flipped.
		out.x = (1 + out.x) * curW / 2 + 0;
		out.y = (1 + out.y) * curH / 2 + 0;
		out.z = (1 + out.z) / 2;

		//invert coordinate
		out.y = Engine.graphics.getHeight() - out.y;

	}


	public boolean touchDown(final float x, final float y, final int pointer, final int button) {
		return false;
	}

	public boolean touchDragged(final float x, final float y, final int pointer) {
		return false;
	}

	public boolean touchUp(final float x, final float y, final int pointer, final int button) {
		return false;
	}


	public abstract void updateScreen(float dt);
	public abstract void drawScreen();
	public abstract void dispose();
}
