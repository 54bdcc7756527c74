/*
 * Drives the menu through real taps and keys, with a fresh Play for each test because JUnit makes
 * a new instance per test method. Taps are in stage units, placed from the stage width of 320 and
 * the height read from the game. Results are read from the game's fields, the intents the activity
 * starts, the analytics log and the regions a batch records.
 */
package com.midavel.finger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Log;

import com.midavel.ag.audio.Sound;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.engine.Screen;
import com.midavel.engine.Tween;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The menu's buttons, the back key and pause/resume, from the running game. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private final Play play = new Play();
	/**
	 * Example: with a stage height of 533, (533 - 48) / 2 - 5 = 237.5; the taps below aim at
	 * offsets from this value.
	 */
	private final float playY = (play.game.stageHeight - 48) / 2 - 5;

	private boolean logged(String message) {
		// Looks for an exact message match under the analytics tracker's tag.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker"))
			if (item.msg.equals(message))
				return true;
		return false;
	}

	private Intent nextIntent() {
		// Takes the next activity the game started off the queue, so each call sees a later one,
		// or null when none is left.
		return shadowOf(play.activity).getNextStartedActivity();
	}

	@Test
	public void playButtonFadesToTheGame() {
		play.game.setBestScore(123);
		// Two frames after the tap the menu is still current, so the switch is not instant.
		play.tap(160, playY + 24).frames(2);
		assertTrue(play.game.getScreen() instanceof MenuScene);
		// While the switch runs, taps the point the sound test uses for its sound button, then
		// waits 18 frames. Sound stays on, so that tap did not toggle it.
		play.tap(320 - 30, play.game.stageHeight - 30).seconds(0.6f);
		assertTrue(play.game.soundOn);
		assertSame(play.game.scene, play.game.getScreen());
		assertEquals(GameScene.TITLE, play.game.scene.state);
		// The label's text is read by reflection and copied into a String for the comparison.
		assertEquals("Best: 123", new StringBuilder((CharSequence) Play.field(Play.field(play.game.scene, "bestLabel"), "text")).toString());
		assertTrue(logged("page view /game"));
	}

	@Test
	public void achievementsButtonShowsSixRows() {
		// 0.6 s is 18 frames, long enough for the switch to finish.
		play.tap(245 + 24, playY + 45 + 24).seconds(0.6f);
		assertSame(play.game.achievementScreen, play.game.getScreen());
		List drawn = ((Batch) Play.field(play.game.achievementScreen, "batch")).drawn;
		int icons = 0;
		// Counts recorded draws of the unlocked or the locked icon; the test expects exactly six.
		for (Object region : drawn)
			if (region == Assets.achieveRegion || region == Assets.achieveLockedRegion)
				icons++;
		assertEquals(6, icons);
	}

	@Test
	public void scoreMoreAndShareOpenTheirPages() {
		play.tap(160, playY - 120 + 20);
		// The score button opens its page as the next started activity.
		assertEquals("http://m.gamestudio.example/score/com.midavel.finger/list/1?n=Finger", nextIntent().getDataString());
		play.tap(160, playY - 60 + 20);
		assertEquals("http://m.gamestudio.example/more?f=com.midavel.finger", nextIntent().getDataString());
		// The top-left tap starts an intent that carries the share intent in EXTRA_INTENT.
		play.tap(24, play.game.stageHeight - 24);
		Intent share = nextIntent().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("try addicting game, Finger from http://market.android.com/details?id=com.midavel.finger"
				+ "&referrer=utm_source%3Dshare%26utm_medium%3Dm%26utm_campaign%3Dc", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void soundButtonMutesAndRestarts() {
		final int[] plays = { 0 };
		// Replaced by a counter, so button clicks can be counted without audio.
		Sounds.buttonSound = new Sound() {
			public void play() {
				plays[0]++;
			}

			public void dispose() {
			}
		};
		// Example: with a height of 533, this point is (290, 503).
		float soundX = 320 - 40 - 10 + 20, soundY = play.game.stageHeight - 40 - 10 + 20;
		play.tap(soundX, soundY);
		// Muting turns sound off, stops the music, and makes the stage draw the mute region.
		assertFalse(play.game.soundOn);
		assertFalse(Sounds.music.isPlaying());
		List drawn = ((Batch) Play.field(Play.field(play.game.rootNode, "stage"), "batch")).drawn;
		assertTrue(drawn.contains(Assets.gameAtlas.findRegion("button.sound.mute")));
		play.tap(160, playY - 60 + 20);
		// A tap on another button while muted plays no click.
		assertEquals(0, plays[0]);
		play.tap(soundX, soundY);
		assertTrue(play.game.soundOn);
		assertTrue(Sounds.music.isPlaying());
		assertTrue(drawn.contains(Assets.gameAtlas.findRegion("button.sound")));
		play.tap(160, playY - 60 + 20);
		// One click after unmuting shows that the unmuting tap itself played none and the next tap
		// played one.
		assertEquals(1, plays[0]);
	}

	@Test
	public void backKeyGoesToTheMenuThenExits() {
		play.game.setScreen(play.game.achievementScreen);
		// Back from the achievements screen returns to the menu once the switch ends.
		play.seconds(0.6f).key(4).seconds(0.6f);
		assertSame(play.game.rootNode, play.game.getScreen());
		play.game.setScreen(play.game.scene);
		play.seconds(0.6f).key(4).seconds(0.6f);
		assertSame(play.game.rootNode, play.game.getScreen());
		// Back from a sub-screen does not finish the activity; only back on the menu does.
		assertFalse(play.activity.isFinishing());
		play.key(4);
		assertTrue(play.activity.isFinishing());
	}

	@Test
	public void pauseClearsTweensAndResumeShowsTheScreen() {
		final boolean[] ran = { false };
		Screen menu = play.game.getScreen();
		// A tween queued on the menu screen before the pause.
		menu.addTween(new Tween((byte) 0) {
			public void run() {
				ran[0] = true;
			}
		});
		play.controller.pause();
		assertFalse(Sounds.music.isPlaying());
		Sounds.music.play();
		play.controller.resume();
		// Resume leaves the music off, even when it was started by hand while the game was paused.
		assertFalse(Sounds.music.isPlaying());
		play.frames(2);
		// The tween never runs, so the pause dropped it.
		assertFalse(ran[0]);
	}
}
