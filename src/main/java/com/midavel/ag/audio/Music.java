/*
 * A track that plays, pauses, loops and rewinds, and is released with dispose.
 */
package com.midavel.ag.audio;

/**
 * A streamed track.
 */
public interface Music {

	/** Plays in a loop from now on. */
	void loop();

	void play();

	void pause();

	boolean isPlaying();

	/** Goes back to the start. */
	void rewind();

	void dispose();

}
