/*
 * Base Android activity that loads optional settings from game.properties on the classpath, builds
 * the shared services (tracker, score client, settings store, ad banner), creates the subclass's
 * Game and lays its view out full-screen with the ad anchored bottom-right. Subclasses supply the
 * account, the game and a dispose hook. The public helpers route score, more-games, share and
 * preference calls to services that onCreate builds, so none of them may be called before onCreate
 * has run.
 */
package com.midavel.engine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.midavel.ag.backends.android.AndroidApplication;
import com.midavel.ag.backends.android.AndroidConfig;
import com.midavel.ag.files.FileHandle;
import com.midavel.ag.promo.FetchPromoTask;
import com.midavel.ag.util.AdBanner;
import com.midavel.ag.util.CrashReporter;
import com.midavel.ag.util.DeviceInfo;
import com.midavel.ag.util.ScoreClient;
import com.midavel.ag.util.SettingsStore;
import com.google.android.apps.analytics.b;

import java.io.File;
import java.io.InputStream;
import java.util.Properties;

public abstract class BaseActivity extends AndroidApplication {

	//is it debug mode or release mode
	public static boolean debugMode = true;
	/**
	 * debugMode, channelName and serverHost are static and are overwritten in onCreate when
	 * game.properties is found; Game reads debugMode on every frame.
	 */
	public static String channelName = "unknown";
	// the studio's score and promo server
	public static String serverHost = "m.gamestudio.example";

	/**
	 * submit score
	 * @param score
	 */
	public final void submitScore(final int score) {
		tracker.a("/submit_score");
		feedback.submitScore(score);
	}

	/**
	 * show score board
	 */
	public final void showScore() {
		tracker.a("/show_score");
		feedback.openScoreboard();
	}

	/**
	 * show more games
	 */
	public final void showMore() {
		tracker.a("/more");
		feedback.openMoreApps();
	}

	/**
	 * hide ad
	 */
	public final void hideAd() {
		adBanner.hide();
	}

	/**
	 * share the game
	 */
	public final void share() {
		tracker.a("/share");
		// Each %% in the format yields a literal %, so the referrer value stays URL-encoded inside
		// the link; the first %s is the package name.
		String url = String.format("http://market.android.com/details?id=%s&referrer=utm_source%%3D%s%%26utm_medium%%3D%s%%26utm_campaign%%3D%s", getPackageName(), "share", "m", "c");
		String text = String.format("try addicting game, %s from %s", DeviceInfo.getAppName(this), url); 

		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "");
		sendIntent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lets the user pick any app that accepts a plain-text ACTION_SEND.
		startActivity(Intent.createChooser(sendIntent, "Share via"));
	}

	protected String getAppKey(){
		return "YOUR_AD_APP_KEY";
	}

	protected abstract String getAccount();
	protected abstract Game createGame();
	protected abstract void dispose();

	private Game game;

	private ScoreClient feedback; //score, more
	private SettingsStore prefs;
	private AdBanner adBanner;

	public b tracker;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 

		//load game.properties
		try {	
			final String propFile = "game.properties";
			// The file is looked up as a classpath resource at the root, and backslashes are
			// replaced so the resource path stays valid where File uses them as separators.
			InputStream in = FileHandle.class.getResourceAsStream("/" + new File(propFile).getPath().replace('\\', '/'));
			if (in != null) {
				Properties props = new Properties();
				try {
					props.load(in);
				} finally {
					in.close();
				}
				// If the file exists but has no debug key, parseBoolean(null) gives false, so
				// debugMode turns off; the other two keys keep their defaults when absent.
				debugMode = Boolean.parseBoolean(props.getProperty("debug"));
				channelName = props.getProperty("channel.name", channelName);
				serverHost = props.getProperty("server.host", serverHost);
			}

		} catch (Exception ex) {
			// Any read or parse failure is only printed, and the static defaults stay in effect.
			ex.printStackTrace(System.err);
		}

		// This runs after the properties load, so debugMode reflects game.properties.
		if (!debugMode) {
			new CrashReporter().install(this);
		}

		tracker = b.a();
		tracker.a(getAccount(), this);
		tracker.a("/on_create");

		prefs = new SettingsStore(this);
		// ScoreClient receives serverHost after the properties load, so an overridden host is
		// used.
		feedback = new ScoreClient(this, serverHost);

		adBanner = new AdBanner(this, getAppKey());

		AndroidConfig config = new AndroidConfig();
		config.touchSleepTime = 50;
		config.useCompass = false;
		config.useAccelerometer = false;

		//create game
		game = createGame();

		//create ui
		View gameView = initializeForView(game, config);
		gameView.setKeepScreenOn(true);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);

		// The RelativeLayout fills the window. The game view is added first and the ad view last,
		// so the ad sits above the game at the bottom-right corner.
		RelativeLayout layout = new RelativeLayout(this);
		addContentView(layout, relativeParams);
		relativeParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);        
		layout.addView(gameView, relativeParams );
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
				RelativeLayout.TRUE);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
				RelativeLayout.TRUE);
		layout.addView(adBanner.getView(), lp);


		// When the stored flag reads true, the channel and version name go to tracker once, and
		// the flag is then written false through putPref; onDestroy later calls prefs.save.
		if (prefs.getBoolean("ENGINE_FIRST_RUN")) {

			String download = channelName;
			String version = DeviceInfo.getVersionName(this);
			tracker.a(download, "download", version);
			putPref("ENGINE_FIRST_RUN", false);
		}

		//fetch promo
		new FetchPromoTask().execute();
	}

	@Override
	public void onDestroy() {
		// Failures while saving or cleaning up are printed and swallowed, so super.onDestroy still
		// runs.
		try {
			// prefs stays null if onCreate failed before creating it.
			if (prefs != null) {
				prefs.save();
			}
			dispose();
			tracker.b();
			tracker.d();        	
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
		super.onDestroy();
	}


	/**
	 * The preference helpers delegate to prefs and need onCreate to have run; putPref accepts any
	 * Object and leaves type handling to SettingsStore.
	 */
	public final long getLongPref(final String pref) {
		return prefs.getLong(pref);
	}

	public final String getStringPref(final String pref) {
		return prefs.getString(pref);
	}

	public final void putPref(final String pref, final Object value) {
		prefs.put(pref, value);
	}

}
