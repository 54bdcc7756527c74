/*
 * Tests the app's promo flow against a local HTTP server that serves a temporary folder. Each test
 * writes promo.json and a.png into that folder, and @Before points BaseActivity.serverHost at the
 * server. The test then starts the app through Play and polls for the background work to finish,
 * draining the main looper on every turn. The tests check the stored config, how the best promo is
 * chosen, where the image lands, the overlay's layout and buttons, the analytics log lines and the
 * banner's ad id. Private state is read by reflection through get.
 */
package com.midavel.finger;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import com.midavel.ag.promo.PromoOverlay;
import com.midavel.ag.ui.scene2d.Widget;
import com.midavel.engine.BaseActivity;
import com.midavel.server.PromoServer;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.*;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The promo against the promo server's stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class PromoTest {
	/**
	 * A relative path is resolved against the JVM's working directory, so the tests must run from
	 * the module root.
	 */
	static final Path ICON = Paths.get("src/main/assets/promo/promo_download.png"); // 128 x 48
	/**
	 * JUnit makes a fresh folder for each test and deletes it afterwards, so promo files never
	 * carry over between tests.
	 */
	@Rule public TemporaryFolder dir = new TemporaryFolder();
	PromoServer server;
	/**
	 * JUnit builds a new instance for each test, so this captures the host before start changes
	 * it, and stop puts it back.
	 */
	String host = BaseActivity.serverHost;

	@Before public void start() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back with getPort; tests only create
		// Play after this has run.
		server = PromoServer.start(dir.getRoot(), 0);
		BaseActivity.serverHost = "127.0.0.1:" + server.getPort();
	}

	@After public void stop() {
		server.stop();
		BaseActivity.serverHost = host;
	}

	/**
	 * Builds one entry in the lenient syntax that org.json accepts (single quotes, bare keys);
	 * game("com.x.a", 1, 0, "a.png") gives
	 * {pkgname:'com.x.a',priority:1,interval:0,promo_image:'a.png'}.
	 */
	static String game(String pkg, int priority, int interval, String image) {
		return String.format("{pkgname:'%s',priority:%d,interval:%d,promo_image:'%s'}", pkg, priority, interval, image);
	}

	/**
	 * The ads entry carries the admob id AD1 checked in the banner test; tests that never call
	 * serve get a 404, because promo.json does not exist.
	 */
	String serve(String... games) throws Exception {
		Path root = dir.getRoot().toPath();
		Files.copy(ICON, root.resolve("a.png"), StandardCopyOption.REPLACE_EXISTING);
		String json = "{games:[" + String.join(",", games) + "],ads:[{name:'admob',id:'AD1'}]}";
		Files.write(root.resolve("promo.json"), json.getBytes());
		return json;
	}

	/**
	 * Polls at most 100 times, 50 ms apart (about 5 s), and idles the main looper each turn so
	 * callbacks posted from background threads run; the final assert fails the test if the
	 * condition never came true.
	 */
	static void await(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/**
	 * getDeclaredField does not see inherited fields, so this walks up the superclasses; the most
	 * derived declaration wins, and NoSuchFieldException is rethrown only once Object is reached.
	 */
	static Object get(Object o, String name) throws Exception {
		for (Class c = o.getClass();; c = c.getSuperclass())
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				if (c == Object.class) throw e;
			}
	}

	static File image() {
		return PromoOverlay.getImageFile("a.png").file();
	}

	static Play fetched() throws Exception {
		Play p = new Play();
		// The pref appears only once the config has been fetched and stored.
		await(() -> p.activity.getStringPref("KEY_PROMO") != null);
		return p;
	}

	/** From the game screen (the menu's Play button) back. */
	static Play back(Play p) {
		// Key code 4 is Android's KEYCODE_BACK; each second of play lets the screen change settle.
		return p.tap(160, 261).seconds(1).key(4).seconds(1);
	}

	static Play overlay() throws Exception {
		Play p = new Play();
		// Leaves the game screen only after the image is on disk, so the return happens with the
		// download done.
		await(() -> image().exists());
		return back(p);
	}

	static List<Widget> widgets(Play p) throws Exception {
		// Children come in the order image, close, download, as the tests index them.
		return (List<Widget>) get(get(get(p.game.promoOverlay, "stage"), "root"), "children");
	}

	static Object adView(Play p) throws Exception {
		return get(get(p.activity, "adBanner"), "adView");
	}

	static boolean tracked(String page) {
		// Page views show up as "page view <page>" lines under that log tag.
		return ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream().anyMatch(l -> l.msg.equals("page view " + page));
	}

	@Test public void fetchStoresThePromoConfig() throws Exception {
		String json = serve(game("com.x.a", 1, 0, "a.png"));
		// The served text is lenient JSON, so the expected value is normalized through JSONObject
		// the same way the stored pref is.
		assertEquals(new JSONObject(json).toString(), fetched().activity.getStringPref("KEY_PROMO"));
	}

	@Test public void fetchAnsweredNot200StoresNothing() throws Exception {
		Play p = new Play();
		await(() -> !ShadowLog.getLogsForTag("gamestudio").isEmpty());
		// With nothing served, promo.json is missing and the server answers 404.
		assertEquals("server status code 404", ShadowLog.getLogsForTag("gamestudio").get(0).msg);
		assertNull(p.activity.getStringPref("KEY_PROMO"));
	}

	@Test public void bestPromoImageIsDownloadedToExternalStorage() throws Exception {
		serve(game("com.x.a", 1, 0, "a.png"));
		new Play();
		await(() -> image().exists());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Gamestudio/Promo/a.png"), image());
		assertArrayEquals(Files.readAllBytes(ICON), Files.readAllBytes(image().toPath()));
	}

	@Test public void imageGoesToFilesFolderWithoutExternalStorageAndNamesLeavingItAreRefused() throws Exception {
		// The "none" folder is never created, so there is no external storage directory.
		ShadowEnvironment.setExternalStorageDirectory(dir.getRoot().toPath().resolve("none"));
		// com.x.b has the better priority (0 against 1), yet com.x.a still wins, so the entry
		// whose name leaves the folder is refused.
		serve(game("com.x.a", 1, 0, "a.png"), game("com.x.b", 0, 0, "../a.png"));
		Play p = new Play();
		File file = new File(p.activity.getFilesDir(), "a.png");
		await(file::exists);
		assertEquals("com.x.a", PromoOverlay.findBestPromo().getString("pkgname"));
	}

	@Test public void bestPromoSkipsNegativePriorityNoImageInstalledAndRecentlyShown() throws Exception {
		// Tracing the skips: com.x.a has a negative priority, com.x.b has no image, com.x.c is
		// installed below, and com.x.d has a 2-day interval but was shown 1 day ago; only com.x.e,
		// with priority 5, is left.
		serve(game("com.x.e", 5, 0, "a.png"), game("com.x.a", -1, 0, "a.png"), game("com.x.b", 0, 0, ""),
				game("com.x.c", 0, 0, "a.png"), game("com.x.d", 0, 2 * 86400, "a.png"));
		Play p = fetched();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.x.c";
		shadowOf(p.activity.getPackageManager()).installPackage(installed);
		// The shown time is in milliseconds (86400000 is one day), while the interval above is in
		// seconds.
		p.activity.putPref("KEY_PROMO_SHOWN_com.x.d", System.currentTimeMillis() - 86400000L);
		assertEquals("com.x.e", PromoOverlay.findBestPromo().getString("pkgname"));
	}

	@Test public void bestPromoHasTheLowestPriorityThenIsTheMostOverdue() throws Exception {
		// com.x.x loses on priority 2; z and y tie on 1, and both are past their 3600 s interval
		// (shown 2 h and 3 h ago), so y, overdue by one more hour, wins.
		serve(game("com.x.x", 2, 0, "a.png"), game("com.x.z", 1, 3600, "a.png"), game("com.x.y", 1, 3600, "a.png"));
		Play p = fetched();
		long now = System.currentTimeMillis();
		p.activity.putPref("KEY_PROMO_SHOWN_com.x.z", now - 2 * 3600000L);
		p.activity.putPref("KEY_PROMO_SHOWN_com.x.y", now - 3 * 3600000L);
		assertEquals("com.x.y", PromoOverlay.findBestPromo().getString("pkgname"));
	}

	@Test public void backFromTheGameShowsTheDuePromo() throws Exception {
		serve(game("com.x.a", 1, 3600, "a.png"));
		Play p = overlay();
		assertSame(p.game.promoOverlay, p.game.getScreen());
		List<Widget> w = widgets(p);
		Widget image = w.get(0), close = w.get(1), download = w.get(2);
		// Centred on the 320-wide stage: (320 - 128) / 2 = 96.
		assertEquals((320 - 128) / 2f, image.x, 0);
		assertEquals((p.game.stageHeight - 48) / 2, image.y, 0.01);
		// buttons from promo/promo_*.png, centred on the image's top-left and bottom-right corners
		assertEquals("btn.close 48.0 at 96.0,290.67", String.format("%s %s at %s,%.2f", close.name, close.width,
				close.x + close.width / 2, close.y + close.height / 2));
		// 224 = 96 + 128 is the image's right edge, and 242.67 sits 48 (the image height) below
		// the close button's 290.67, which puts the two buttons on opposite corners.
		assertEquals("btn.download 128.0 at 224.0,242.67", String.format("%s %s at %s,%.2f", download.name,
				download.width, download.x + download.width / 2, download.y + download.height / 2));
		// Showing the promo records its time per package; the interval check in the skip test
		// reads this pref.
		assertTrue(p.activity.getLongPref("KEY_PROMO_SHOWN_com.x.a") > 0);
		assertTrue(tracked("/promo_shown"));
		assertTrue(((MarginLayoutParams) ((View) adView(p)).getLayoutParams()).topMargin < 0); // slid off
	}

	@Test public void undecodableImageIsDeletedAndTheMenuShows() throws Exception {
		serve(game("com.x.a", 1, 0, "a.png"));
		// Written after serve's copy, so the download receives bytes that are not a PNG.
		Files.write(dir.getRoot().toPath().resolve("a.png"), "not a png".getBytes());
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as a device: no bitmap from bad data
		Play p = overlay();
		// The screen falls back to the menu, and the undecodable file is removed from disk.
		assertSame(p.game.rootNode, p.game.getScreen());
		assertFalse(image().exists());
	}

	@Test public void downloadOpensTheStoreAndCloseGoesBack() throws Exception {
		serve(game("com.x.a", 1, 0, "a.png"));
		Play p = overlay();
		p.tap(widgets(p).get(2)).seconds(1);
		Intent intent = shadowOf(p.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The referrer is URL-encoded: %3D is '=' and %26 is '&'.
		assertEquals("http://market.android.com/details?id=com.x.a&referrer=utm_source%3Dpromo%26utm_medium%3D"
				+ "com.midavel.finger%26utm_campaign%3Dpromo_from_com.midavel.finger", intent.getDataString());
		assertSame(p.game.rootNode, p.game.getScreen());
		assertTrue(tracked("/promo_goto"));
		// With interval 0 the promo is due again at once, so a second return from the game shows
		// the overlay again.
		assertSame(p.game.promoOverlay, back(p).game.getScreen());
		p.tap(widgets(p).get(1)).seconds(1);
		assertSame(p.game.rootNode, p.game.getScreen());
	}

	@Test public void adBannerTakesTheAdmobIdFromThePromoConfig() throws Exception {
		serve(game("com.x.a", 1, 0, "a.png"));
		Play p = fetched();
		// The first banner is built before any config is stored, so it keeps the default id; a
		// second activity, started after the fetch, reads AD1 from the stored config.
		assertEquals("YOUR_AD_PUBLISHER_ID", get(adView(p), "adUnitId"));
		// Runs the first activity through the end of its lifecycle before a second Play is built.
		p.controller.pause().stop().destroy();
		assertEquals("AD1", get(adView(new Play()), "adUnitId"));
	}
}
