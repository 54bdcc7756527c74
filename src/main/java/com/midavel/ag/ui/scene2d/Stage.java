/*
 * Owns the root group, a camera and a batch for one width x height world. act and each touch go
 * straight to the root. draw updates the camera, gives its combined matrix to the batch, and draws
 * the root between begin and end.
 */
package com.midavel.ag.ui.scene2d;

import com.midavel.ag.graphics.OrthographicCamera;
import com.midavel.ag.graphics.g2d.Batch;

/**
 * A root group of widgets in a width x height world, drawn with its own camera and batch.
 * Touch coordinates are in stage units, y up.
 */
public final class Stage {

	private final Group root = new Group("root");
	private final OrthographicCamera camera;
	private final Batch batch = new Batch();

	public Stage(float width, float height) {
		camera = new OrthographicCamera(width, height);
		// Centres the camera on the middle of the world's width and height.
		camera.position.set(width / 2, height / 2, 0);
	}

	public final void act(float delta) {
		root.act(delta);
	}

	public final void draw() {
		camera.update();
		batch.setProjectionMatrix(camera.combined);
		batch.begin();
		// Alpha 1 at the root makes each widget's drawn alpha the product of its own alpha and its
		// ancestors'.
		root.draw(batch, 1);
		batch.end();
	}

	public final void addActor(Widget actor) {
		root.addActor(actor);
	}

	public final void removeActor(Widget actor) {
		root.removeActor(actor);
	}

	public final void clear() {
		root.clear();
	}

	public final boolean touchDown(int x, int y, int pointer, int button) {
		// Coordinates pass to the root unchanged and the button is ignored; with the root at the
		// origin, stage and root units are the same.
		return root.touchDown(x, y, pointer);
	}

	public final boolean touchUp(int x, int y, int pointer, int button) {
		return root.touchUp(x, y, pointer);
	}

	public final boolean touchDragged(int x, int y, int pointer) {
		return root.touchDragged(x, y, pointer);
	}
}
