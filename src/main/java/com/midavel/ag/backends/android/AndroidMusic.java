/*
 * Wraps one prepared MediaPlayer. dispose releases the player and clears the field, so every
 * method checks for null: after dispose, calls do nothing and isPlaying is false.
 */
package com.midavel.ag.backends.android;

import android.media.MediaPlayer;

import com.midavel.ag.audio.Music;

/**
 * A track played by a prepared MediaPlayer; calls after dispose do nothing.
 */
public class AndroidMusic implements Music {

	private MediaPlayer player;

	public AndroidMusic(final MediaPlayer player) {
		this.player = player;
	}

	@Override
	public final void loop() {
		if (player != null) {
			player.setLooping(true);
		}
	}

	@Override
	public final void play() {
		// Starting only when not already playing makes repeated play calls harmless.
		if (player != null && !player.isPlaying()) {
			player.start();
		}
	}

	@Override
	public final void pause() {
		if (player != null && player.isPlaying()) {
			player.pause();
		}
	}

	@Override
	public final boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	/** Goes back to the start. */
	@Override
	public final void rewind() {
		if (player != null) {
			player.seekTo(0);
		}
	}

	@Override
	public final void dispose() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

}
