/*
 * Checks the rules a round depends on, outside of play: the blade delay per round, the
 * stage-to-window projection, NumberBuffer formatting, the storage of achievement flags and the
 * achievement thresholds. JUnit builds a new Play for each test.
 */
package com.midavel.finger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.midavel.ag.math.Vector2;
import com.midavel.engine.Screen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules a round rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	private final Play play = new Play();
	private final GameScene scene = play.game.scene;

	/**
	 * Resets the blade, sets the round, runs the scene's timer once and reads the blade's private
	 * delay.
	 */
	private float bladeDelay(int round) {
		scene.blade.reset();
		scene.round = round;
		scene.timer.run();
		return (Float) Play.field(scene.blade, "delay");
	}

	@Test
	public void bladeDelayIsInterpolatedBetweenStepsAndClampedToZero() {
		// 0.2 at round 1, 0.16 at round 7 and 0.085 at round 100, clamped to 0 by round 300.
		assertEquals(0.2f, bladeDelay(1), 1e-6);
		assertEquals(0.16f, bladeDelay(7), 1e-6);
		assertEquals(0.085f, bladeDelay(100), 1e-6);
		assertEquals(0f, bladeDelay(300), 0);
	}

	@Test
	public void projectTurnsStageUnitsIntoWindowPixels() {
		Vector2 out = new Vector2();
		Screen.project(320, 0, play.game.getScreen(), out);
		// Stage x 320 lands on 480 px, a scale of 1.5, and stage y 0 lands on the window's y 800,
		// so y runs the other way in the window.
		assertEquals(480, out.x, 0.01);
		assertEquals(800, out.y, 0.01);
	}

	@Test
	public void numberBufferWritesDigitsAndPrepends() {
		NumberBuffer buffer = new NumberBuffer(20);
		buffer.setValue(0);
		assertEquals("0", new StringBuilder(buffer).toString());
		buffer.setValue(907);
		buffer.prepend("Best: ");
		assertEquals("Best: 907", new StringBuilder(buffer).toString());
		NumberBuffer small = new NumberBuffer(3);
		small.setValue(12345);
		// A capacity of 3 keeps only the last three digits: 12345 gives "345".
		assertEquals("345", new StringBuilder(small).toString());
	}

	@Test
	public void achievementFlagsRoundTrip() {
		// With nothing stored, a single false comes back.
		assertArrayEquals(new boolean[] { false }, play.game.getAchievements());
		play.game.setAchievements(new boolean[] { true, false, true });
		// Storing an empty array leaves the earlier flags in place.
		play.game.setAchievements(new boolean[0]);
		assertArrayEquals(new boolean[] { true, false, true }, play.game.getAchievements());
	}

	@Test
	public void achievementsUnlockJustPastTheirThresholds() {
		Achievement[] all = (Achievement[]) Play.field(play.game.achievementScreen, "achievements");
		// Achievements 0 to 2 need the round to go past 1, 5 and 15; achievements 3 to 5 need the
		// score to go past 3000, 5000 and 10000.
		int[] rounds = { 1, 5, 15 };
		for (int i = 0; i < 3; i++) {
			scene.round = rounds[i];
			assertFalse(all[i].isUnlocked(play.game));
			scene.round = rounds[i] + 1;
			assertTrue(all[i].isUnlocked(play.game));
		}
		int[] scores = { 3000, 5000, 10000 };
		for (int i = 0; i < 3; i++) {
			scene.score = scores[i];
			assertFalse(all[i + 3].isUnlocked(play.game));
			scene.score = scores[i] + 1;
			assertTrue(all[i + 3].isUnlocked(play.game));
		}
	}
}
