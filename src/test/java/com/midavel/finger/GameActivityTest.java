/*
 * Launches the game through Play, which also runs three frames, and checks that the first screen
 * is a MenuScene.
 */
package com.midavel.finger;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	@Test
	public void startsOnTheMenu() {
		Play play = new Play();
		assertTrue(play.game.getScreen() instanceof MenuScene);
	}
}
