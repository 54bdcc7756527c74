/*
 * Checks the engine's services from a running game: where settings are stored and how they come
 * back, the first-run download event, crash mails, the debug FPS log, hiding the ad banner, and
 * what the back key and destroy release. Each test launches through Play. relaunch ends a launch
 * fully, so the next launch starts from what the first left on disk. The log helpers count
 * Robolectric log lines by tag.
 */
package com.midavel.finger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.midavel.engine.BaseActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EngineServicesTest {

	static Play relaunch(Play p) {
		// Running pause, stop and destroy gives the activity its chance to save state before the
		// new launch reads it.
		p.controller.pause().stop().destroy();
		return new Play();
	}

	static long logged(String tag, String regex) {
		// matches tests the whole message, so the regex must cover all of it.
		return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.matches(regex)).count();
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()));
	}

	static File external() {
		return new File(Environment.getExternalStorageDirectory(), "Acme/com.midavel.finger/settings.xml");
	}

	/**
	 * One or more groups of 16 lowercase hex digits, so a match means the file holds only hex and
	 * its length is a multiple of 16.
	 */
	static final String HEX = "([0-9a-f]{16})+";

	@Test
	public void settingsComeBackFromTheEncryptedExternalFile() throws Exception {
		Play p = new Play();
		p.activity.putPref("BEST", 42L);
		p = relaunch(p);
		// The stored file is only hex, yet the value comes back as the number 42.
		assertTrue(read(external()).matches(HEX));
		assertEquals(42L, p.activity.getLongPref("BEST"));
	}

	@Test
	public void privateFileWithoutExternalStoragePlainJsonAndUnreadableData() throws Exception {
		// Removing the external storage directory makes the game use its private file instead.
		assertTrue(Environment.getExternalStorageDirectory().delete());
		File own = RuntimeEnvironment.getApplication().getFileStreamPath("settings.xml");
		// A plain JSON object in the private file is accepted as settings.
		Files.write(own.toPath(), "{\"NAME\":\"ann\"}".getBytes());
		Play p = relaunch(new Play());
		// After the relaunch the private file has been rewritten as hex, and the name has been
		// kept.
		assertTrue(read(own).matches(HEX));
		assertEquals("ann", p.activity.getStringPref("NAME"));
		p.controller.pause().stop().destroy();
		// Data in neither form leaves every setting at its default: null for strings and 0 for
		// longs.
		Files.write(own.toPath(), "zz".getBytes());
		p = new Play();
		assertNull(p.activity.getStringPref("NAME"));
		assertEquals(0L, p.activity.getLongPref("BEST"));
	}

	@Test
	public void downloadIsTrackedOnTheFirstRunOnly() {
		Play p = new Play();
		// After the first launch the flag is stored as the string "false".
		assertEquals("false", p.activity.getStringPref("ENGINE_FIRST_RUN"));
		relaunch(p);
		// Exactly one event across two launches shows that the second launch did not send it
		// again.
		assertEquals(1, logged(GoogleAnalyticsTracker.TAG, "event unknown download 1\\.0"));
	}

	@Test
	public void crashReportWithoutAMailAppGoesToThePreviousHandler() {
		Throwable[] passed = new Throwable[1];
		// Installed before launch, so the game's own handler keeps this one as the previous
		// handler to pass crashes on to.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> passed[0] = e);
		new Play();
		Intent[] mail = new Intent[1];
		// no mail app: starting the SENDTO activity fails as Android fails it
		ShadowInstrumentation.getInstrumentation().addMonitor(new Instrumentation.ActivityMonitor() {
			@Override
			public Instrumentation.ActivityResult onStartActivity(Intent intent) {
				mail[0] = intent;
				throw new ActivityNotFoundException("no mail app");
			}
		});
		RuntimeException crash = new RuntimeException("boom");
		// Calls the game's handler directly, as the runtime would on a crash.
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
		// The same throwable reaches the earlier handler, even though starting the mail activity
		// failed.
		assertSame(crash, passed[0]);
		assertEquals(Intent.ACTION_SENDTO, mail[0].getAction());
		assertEquals("mailto:support@acme.example", mail[0].getDataString());
		assertEquals("Error Report for Finger_1.0 from unknown", mail[0].getStringExtra(Intent.EXTRA_SUBJECT));
		String text = mail[0].getStringExtra(Intent.EXTRA_TEXT);
		// The body lists device, firmware, kernel and build, then a blank line and the stack
		// trace.
		assertTrue(text, text.contains("Device: " + Build.MODEL + "\nFirmware: " + Build.VERSION.RELEASE + "\nKernel: "));
		assertTrue(text, text.contains("Build: " + Build.DISPLAY + "\n\njava.lang.RuntimeException: boom\n\tat "));
	}

	@Test
	public void fpsIsReportedInDebugModeAtMostEveryFiveSeconds() throws Exception {
		// 1.2 s of play is 36 frames.
		Play p = new Play().seconds(1.2f);
		Field timer = com.midavel.engine.Game.class.getDeclaredField("fpsTimer");
		timer.setAccessible(true);
		// Game times the report on the wall clock: make it 5 s old instead of sleeping
		timer.setLong(p.game, timer.getLong(p.game) - 5001);
		p.frames(1);
		// With debug mode off, no FPS line is logged even though the timer is due.
		assertEquals(0, logged("FPS", ".*"));
		BaseActivity.debugMode = true;
		p.frames(2);
		// Reset before asserting, so this static flag is off for later tests even if the check
		// fails.
		BaseActivity.debugMode = false;
		// Exactly one report with a positive count across two frames shows the timer restarted
		// after it fired.
		assertEquals(1, logged("FPS", "fps: [1-9][0-9]*"));
	}

	static int top(View v) {
		// Assumes the view has margin layout params; the top margin is how far the view is
		// shifted.
		return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin;
	}

	@Test
	public void hideAdSlidesTheBannerOutOnceAndOffScreen() {
		Play p = new Play();
		// The game view's parent holds the banner as its second child, and the ad is the banner's
		// first child.
		ViewGroup layout = (ViewGroup) p.view().getParent();
		ViewGroup banner = (ViewGroup) layout.getChildAt(1);
		View ad = banner.getChildAt(0);
		// Before anything is hidden, the banner's right and bottom edges meet the layout's.
		assertEquals(layout.getWidth(), banner.getRight());
		assertEquals(layout.getHeight(), banner.getBottom());
		p.activity.hideAd();
		assertNotNull(ad.getAnimation());
		// 45 frames with the main looper idled each time, which lets the slide-out end and the
		// listener move the ad.
		p.seconds(1.5f);
		assertEquals(-50, top(ad));
		p.activity.hideAd();
		// A second hide while the ad is already off screen starts no animation and leaves the
		// margin as it is.
		assertNull(ad.getAnimation());
		assertEquals(-50, top(ad));
	}

	@Test
	public void anAdArrivingWhileHiddenGoesOffScreen() {
		Play p = new Play();
		AdView ad = (AdView) ((ViewGroup) ((ViewGroup) p.view().getParent()).getChildAt(1)).getChildAt(0);
		assertEquals(0, top(ad));
		ad.a(new com.google.ads.c());
		p.activity.hideAd();
		// After a single main-looper task the slide-out is still running, yet the ad already sits
		// at -50.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertFalse(ad.getAnimation().hasEnded());
		assertEquals(-50, top(ad));
	}

	@Test
	public void backOnTheMenuFinishesAndDestroyFreesEverything() {
		Play p = new Play();
		// Key code 4 is Android's back key; on the menu it finishes the activity.
		p.key(4);
		assertTrue(p.activity.isFinishing());
		p.controller.pause().stop().destroy();
		assertTrue(external().exists());
		assertFalse(Sounds.music.isPlaying());
		// After destroy the external settings file exists, the music is stopped, and the tracker
		// has logged two lines that are each exactly dispatch or stop.
		assertEquals(2, logged(GoogleAnalyticsTracker.TAG, "dispatch|stop"));
	}
}
