/*
 * Screen transition that fades a tinted full-screen texture region in over the outgoing screen,
 * then out over the incoming one. Game calls update each frame with both screens until isFinished
 * is true, and reset rearms it for reuse.
 */
package com.midavel.engine;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.graphics.OrthographicCamera;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;

public final class FadeTransition implements Transition {

	public FadeTransition(final TextureRegion region) {
		this(region, Color.DEFAULT);
	}

	private FadeTransition(final TextureRegion region, final Color color) {
		this.region = region;
		this.color = color;
		// A 2x2 camera centred at (1,1) spans 0..2 on both axes, so drawing the region at 0,0 with
		// the viewport size covers the whole window.
		this.camera = new OrthographicCamera(2, 2);
		camera.position.set(1f, 1f, 0f);
		camera.update();
		batch = new Batch(5);
		batch.setProjectionMatrix(camera.combined);
	}

	private Batch batch;
	private OrthographicCamera camera;

	//fading
	private boolean fadingIn = true;

	@Override
	public final void update(final float dt, final Screen from, final Screen to) {
		//update
		if (!finished) {
			if (fadingIn) {
				// At speed 4, alpha climbs from 0 to 1 in 0.25 s and falls back in another 0.25 s,
				// so the whole fade lasts about half a second.
				alpha += dt * speed;
				if (alpha > 1f) {
					alpha = 1f;
					fadingIn = false;
				}
			} else {
				alpha -= dt * speed;
				if (alpha < 0f) {
					alpha = 0f;
					finished = true;
				}
			}
		}

		//render
		if (fadingIn) {
			// The outgoing screen shows while the overlay thickens, and the incoming one shows
			// while it lifts.
			from.render(dt);
		} else {
			to.render(dt);
		}

		batch.enableBlending();
		batch.begin();
		batch.setColor(color.r, color.g, color.b, alpha);
		batch.draw(region, 0f, 0f, camera.viewportWidth, camera.viewportHeight);
		batch.end();
	}

	private float alpha = 0f;
	private boolean finished = false;
	private float speed = 4f;
	private TextureRegion region;
	private Color color;

	@Override
	public final boolean isFinished() {
		return finished;
	}

	@Override
	public final void reset() {
		fadingIn = true;
		alpha = 0f;
		finished = false;
	}

}
