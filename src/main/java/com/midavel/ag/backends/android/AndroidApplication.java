/*
 * Runs the engine inside an Android activity. initializeForView stores the listener, builds a GLES
 * 2 view that renders through this class, and fills Engine's static slots with this activity and
 * the Android input, audio, file and GL objects. The GL thread then calls onSurfaceChanged, whose
 * first call runs listener.create, and onDrawFrame each frame, which measures delta time and
 * frames per second before calling listener.render. The activity's onPause and onResume pass on to
 * the view and the listener, and a pause while finishing also disposes it. Until initializeForView
 * has run, onPause and onResume do nothing.
 */
package com.midavel.ag.backends.android;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;

import com.midavel.engine.Engine;
import com.midavel.engine.GraphicsInfo;
import com.midavel.engine.Lifecycle;
import com.midavel.engine.Platform;
import com.midavel.engine.PlatformType;
import com.midavel.engine.Preferences;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * An activity running a {@link Lifecycle} on a GLSurfaceView: it drives create and render from the
 * GL thread and pause, resume and dispose from the activity's lifecycle.
 */
public abstract class AndroidApplication extends Activity implements Platform, GraphicsInfo, GLSurfaceView.Renderer {

	private Lifecycle listener;
	private GLSurfaceView view;
	private AndroidGL20 gl20;

	private int width, height;
	private boolean created;

	/**
	 * -1 marks that no frame has been drawn yet, so the first frame reports a delta of 0 and
	 * starts the fps count.
	 */
	private long lastFrameTime = -1;
	private float deltaTime;
	private long fpsStart;
	/**
	 * frames counts the frames drawn since fpsStart; fps holds the count of the last full second.
	 */
	private int frames, fps;

	/**
	 * Sets up the engine implementations and returns the view to render into; the caller adds it
	 * to the window.
	 */
	public final View initializeForView(final Lifecycle listener, final AndroidConfig config) {
		this.listener = listener;
		view = new GLSurfaceView(this);
		// GLSurfaceView needs the context version before setRenderer; version 2 matches the GLES20
		// calls of AndroidGL20.
		view.setEGLContextClientVersion(2);
		view.setRenderer(this);
		gl20 = new AndroidGL20();

		// From here on the Engine's static slots point at this activity's objects; the one
		// AndroidGL20 serves as both gl20 and gl.
		Engine.platform = this;
		Engine.graphics = this;
		Engine.input = new AndroidInput(view, config);
		Engine.audio = new AndroidAudio(getAssets());
		Engine.files = new AndroidFiles(getAssets());
		Engine.gl20 = gl20;
		Engine.gl = gl20;
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// listener is null if onCreate failed before initializeForView.
		if (listener != null) {
			view.onPause();
			listener.pause();
			// Dispose only when the activity is finishing, not on a pause that a resume may
			// follow.
			if (isFinishing()) {
				listener.dispose();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (listener != null) {
			view.onResume();
			listener.resume();
		}
	}

	@Override
	public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
	}

	/** Stores the size; the first call creates the listener. */
	@Override
	public final void onSurfaceChanged(final GL10 gl, final int width, final int height) {
		this.width = width;
		this.height = height;
		// The surface can change size many times; created limits create to the first call, and
		// later calls only update the size.
		if (!created) {
			created = true;
			listener.create();
		}
	}

	/** Measures the frame time on SystemClock.uptimeMillis, then renders. */
	@Override
	public final void onDrawFrame(final GL10 gl) {
		final long now = SystemClock.uptimeMillis();
		if (lastFrameTime < 0) {
			deltaTime = 0;
			fpsStart = now;
		} else {
			// Milliseconds to seconds: frames 16 ms apart give a delta of 0.016.
			deltaTime = (now - lastFrameTime) / 1000f;
		}
		lastFrameTime = now;

		// Once a second has passed, the count so far becomes fps; with 60 frames drawn since
		// fpsStart, fps is 60 and counting restarts, this frame included.
		if (now - fpsStart >= 1000) {
			fps = frames;
			frames = 0;
			fpsStart = now;
		}
		frames++;

		listener.render();
	}

	@Override
	public final com.midavel.ag.graphics.GL getGL() {
		return gl20;
	}

	@Override
	public final int getWidth() {
		return width;
	}

	@Override
	public final int getHeight() {
		return height;
	}

	@Override
	public final boolean isContinuous() {
		return true;
	}

	@Override
	public final float getDeltaTime() {
		return deltaTime;
	}

	@Override
	public final int getFps() {
		return fps;
	}

	/** Logs the text at info level under the tag. */
	@Override
	public final void log(final String tag, final String text) {
		Log.i(tag, text);
	}

	@Override
	public final PlatformType getType() {
		return PlatformType.Android;
	}

	@Override
	public final Preferences getPreferences(final String name) {
		// Each call wraps the named private shared preferences in a new AndroidPreferences.
		return new AndroidPreferences(getSharedPreferences(name, MODE_PRIVATE));
	}

}
