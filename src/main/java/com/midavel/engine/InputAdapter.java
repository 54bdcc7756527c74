package com.midavel.engine;

/** An implementation of the {@link InputListener} interface that does nothing for its methods. Use this if you are only
 * interested in a subset of method calls. */
public class InputAdapter implements InputListener{

	/**
	 * Final and always false, so subclasses cannot consume keys through this adapter.
	 */
	@Override
	public final boolean keyDown (final int keycode) {
		return false;
	}

	@Override
	public boolean touchDown (final int x, final int y, final int pointer, final int button) {
		return false;
	}

	@Override
	public boolean touchUp (final int x, final int y, final int pointer, final int button) {
		return false;
	}

	@Override
	public boolean touchDragged (final int x, final int y, final int pointer) {
		return false;
	}

}
