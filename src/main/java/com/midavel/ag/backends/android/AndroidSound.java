/*
 * Plays and unloads one sample by the id that its shared SoundPool returned from load.
 */
package com.midavel.ag.backends.android;

import android.media.SoundPool;

import com.midavel.ag.audio.Sound;

/**
 * A sample loaded into a SoundPool.
 */
public class AndroidSound implements Sound {

	private final SoundPool soundPool;
	private final int soundId;

	public AndroidSound(final SoundPool soundPool, final int soundId) {
		this.soundPool = soundPool;
		this.soundId = soundId;
	}

	/** Plays the sample once at full volume. */
	@Override
	public final void play() {
		// Left and right volume 1, priority 1, no loop, normal rate.
		soundPool.play(soundId, 1, 1, 1, 0, 1);
	}

	@Override
	public final void dispose() {
		soundPool.unload(soundId);
	}

}
