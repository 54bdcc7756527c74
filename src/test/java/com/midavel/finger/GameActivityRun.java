/*
 * Launches the game, runs ten frames and prints the current screen's class name and whether music
 * is playing. It has no assertions, so it fails only if launching or a frame throws.
 */
package com.midavel.finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game (mvn -q test -Dtest=GameActivityRun) and prints what shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameActivityRun {

	@Test
	public void start() {
		Play play = new Play().frames(10);
		System.out.println("screen: " + play.game.getScreen().getClass().getSimpleName());
		System.out.println("music playing: " + Sounds.music.isPlaying());
	}
}
