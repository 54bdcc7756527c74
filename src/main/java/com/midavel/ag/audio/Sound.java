/*
 * A clip that plays on demand until dispose releases it.
 */
package com.midavel.ag.audio;

/**
 * A short clip kept in memory.
 */
public interface Sound {

	void play();

	void dispose();

}
