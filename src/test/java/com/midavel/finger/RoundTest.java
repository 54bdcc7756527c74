/*
 * Plays whole rounds through touches at one point of the play area, stepping frames at 30 per
 * second. MathUtils.random is seeded so the countdown and blade timing repeat on every run, and
 * the scream sound is swapped for a counter. The tests cover the title-to-countdown path, scoring
 * when the blade falls, the cut and miss endings with replay, signed score submission and stored
 * achievements. Private widgets are read through Play.field.
 */
package com.midavel.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;

import com.midavel.ag.audio.Sound;
import com.midavel.ag.math.MathUtils;
import com.midavel.ag.ui.scene2d.Widget;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Random;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A round of play through touches on the game view. */
@RunWith(RobolectricTestRunner.class)
public class RoundTest {

	private Play play;
	private GameScene scene;
	private int screams;

	@Before
	public void toTheGame() {
		// Seeded before Play is built, so every random draw in the round repeats from run to run.
		MathUtils.random = new Random(7);
		play = new Play();
		scene = play.game.scene;
		play.game.setScreen(scene);
		play.seconds(0.6f);
		// Counts plays instead of making sound, so the cut test can assert exactly one scream.
		Sounds.screamSound = new Sound() {
			public void play() {
				screams++;
			}

			public void dispose() {
			}
		};
	}

	private void press() {
		// (210, 287) lies inside the play area, while the first test shows that (40, 40) does
		// nothing; one frame lets the touch be handled.
		play.touch(MotionEvent.ACTION_DOWN, 210, 287).frames(1);
	}

	private void release() {
		play.touch(MotionEvent.ACTION_UP, 210, 287).frames(1);
	}

	private void until(BooleanSupplier condition, float seconds) {
		// Counts 30 frames per second, so 7 s allows up to 210 frames; the loop stops as soon as
		// the condition holds, and the assert fails if it never does.
		for (int i = 0; i < seconds * 30 && !condition.getAsBoolean(); i++)
			play.frames(1);
		assertTrue(condition.getAsBoolean());
	}

	private String text(Object label) {
		// The label holds a CharSequence, so it is copied into a String to compare it.
		return new StringBuilder((CharSequence) Play.field(label, "text")).toString();
	}

	/** Holds through the countdown and releases once the blade falls. */
	private void scoreRound() {
		press();
		until(() -> scene.blade.isFalling(), 7);
		release();
	}

	@Test
	public void pressInThePlayAreaRunsTheCountdownAndDropsTheBlade() {
		// The title only takes a press once the finger has faded in, which may take up to 11 s.
		until(() -> scene.blade.finger.color.a > 0, 11);
		Widget count3 = (Widget) Play.field(scene, "count3Image");
		play.touch(MotionEvent.ACTION_DOWN, 40, 40).touch(MotionEvent.ACTION_UP, 40, 40).frames(1);
		assertEquals(GameScene.TITLE, scene.state);
		press();
		assertEquals(GameScene.COUNT3, scene.state);
		assertNull(((Widget) Play.field(scene, "arrow")).parent);
		assertEquals(0, scene.dialog.color.a, 0);
		until(() -> count3.color.a > 0.5f, 0.4f);
		// 2.3 s after the "3" shows, the blade must still be up; it must start falling within 4.5
		// s more.
		play.seconds(2.3f);
		assertFalse(scene.blade.isFalling());
		until(() -> scene.blade.isFalling(), 4.5f);
		// The GO image is caught in the middle of its scale-up, and after another 0.4 s it settles
		// at scale 1.
		assertTrue(scene.goImage.scaleX > 1 && scene.goImage.scaleX < 3);
		assertTrue(scene.goImage.color.a > 0.5f);
		play.seconds(0.4f);
		assertEquals(1, scene.goImage.scaleX, 0);
	}

	@Test
	public void releaseWhileTheBladeFallsScoresThenTheNextRoundFollows() {
		scoreRound();
		float fingerTime = scene.fingerTime;
		assertEquals(GameScene.GO, scene.state);
		// The score is the truncated fingerTime * 40 plus 20; a fingerTime of 0.5 gives 20 + 20 =
		// 40.
		assertEquals((int) (fingerTime * 40) + 20, scene.score);
		assertEquals(2, scene.round);
		assertEquals(4.05f, scene.maxRange, 1e-6);
		assertEquals("Score: " + scene.score, text(Play.field(scene, "scoreLabel")));
		// Only one round has been scored, so the best score equals it.
		assertEquals(scene.score, play.game.getBestScore());
		// Waits for the blade to rise again before the next press.
		until(() -> !scene.blade.isFalling(), 1);
		press();
		until(() -> scene.state == GameScene.COUNT3, 3);
		until(() -> ((Widget) Play.field(scene, "count3Image")).color.a > 0.5f, 0.4f);
		until(() -> scene.blade.isFalling(), 7);
		release();
		until(() -> scene.state == GameScene.GET_READY, 3);
		// The second release adds to the total, so the score now exceeds the first round's.
		assertTrue(scene.score > (int) (fingerTime * 40) + 20);
	}

	@Test
	public void holdingUntilTheBladeIsDownCutsAndReplayResets() {
		press();
		until(() -> scene.state == GameScene.CUT, 8);
		assertEquals(1, screams);
		play.seconds(0.9f);
		assertEquals(0, scene.fingerCutImage.y, 0);
		assertEquals(1, scene.bloodImage.color.a, 1e-6);
		assertEquals(1, scene.gameOverImage.color.a, 1e-6);
		assertEquals("Score: 0", text(scene.gameOverScore));
		// With a score of 0 the submit button takes no touches; the submit test shows that a 0
		// score starts nothing.
		assertFalse(((Widget) Play.field(scene, "submitButton")).touchable);
		release();
		play.tap((Widget) Play.field(scene, "replayButton")).seconds(0.6f);
		assertEquals(GameScene.GET_READY, scene.state);
		// Replay moves the cut finger back below the stage, to y = -height.
		assertEquals(-scene.fingerCutImage.height, scene.fingerCutImage.y, 0);
	}

	@Test
	public void releaseBeforeTheBladeFallsMissesAndReplayResets() {
		press();
		play.seconds(1);
		// Letting go after 1 s, before the blade falls, ends the round at once.
		release();
		assertEquals(GameScene.GAME_OVER, scene.state);
		play.seconds(6);
		assertFalse(scene.blade.isFalling());
		assertEquals(0, scene.fingerMissImage.y, 0);
		assertEquals(1, scene.dialog.color.a, 1e-6);
		play.tap((Widget) Play.field(scene, "replayButton")).seconds(0.6f);
		assertEquals(GameScene.GET_READY, scene.state);
		assertEquals(0, scene.score);
		assertEquals(0, scene.dialog.color.a, 0);
	}

	@Test
	public void submitSendsTheSignedScore() throws Exception {
		scoreRound();
		until(() -> !scene.blade.isFalling(), 1);
		// Letting go during the second countdown ends the game while keeping round one's score to
		// submit.
		press();
		until(() -> scene.state == GameScene.COUNT3, 3);
		release();
		assertEquals(GameScene.GAME_OVER, scene.state);
		play.seconds(0.3f).tap((Widget) Play.field(scene, "submitButton"));
		Uri uri = shadowOf(play.activity).getNextStartedActivity().getData();
		assertEquals("/score/com.midavel.finger", uri.getPath());
		assertEquals("Finger", uri.getQueryParameter("n"));
		String score = uri.getQueryParameter("score");
		assertEquals(String.valueOf(scene.score), score);
		// The code is the MD5 of score + t + salt, read as an unsigned BigInteger and printed as
		// 32 hex digits so leading zeros survive.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((score + uri.getQueryParameter("t") + "<SIGNING_SALT>").getBytes());
		assertEquals(String.format("%032x", new BigInteger(1, md5)), uri.getQueryParameter("code"));
		// A zero score makes submit start no activity.
		scene.score = 0;
		play.tap((Widget) Play.field(scene, "submitButton"));
		assertNull(shadowOf(play.activity).getNextStartedActivity());
	}

	@Test
	public void anAchievementUnlocksOnceAndIsStored() {
		scoreRound();
		assertEquals("You win achievement \"Newbie\"", text(Play.field(scene, "hintLabel")));
		// The flags are stored as 1 or 0, comma-separated, one per achievement; only the first
		// unlocks after round one.
		assertEquals("1,0,0,0,0,0", play.activity.getSharedPreferences("com.midavel.finger", 0).getString("ACHIEVEMENTS", null));
		// Nothing new unlocks on a second call, so it returns null.
		assertNull(play.game.unlockAchievements());
		// A fresh screen reads the flags back from storage.
		Achievement[] read = (Achievement[]) Play.field(new AchievementScreen(play.game), "achievements");
		assertTrue(read[0].unlocked);
		assertFalse(read[1].unlocked);
	}
}
