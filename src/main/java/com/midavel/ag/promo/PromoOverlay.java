/*
 * Full-screen promo screen that shows a downloaded promo image with close and download buttons on
 * a stage sized to 320 units on the shorter side. Static helpers read the promo list that
 * FetchPromoTask saved under KEY_PROMO, pick the best candidate and locate its image file. show
 * must be called to open it: it falls back to the given parent screen whenever there is no promo,
 * package name, image file or working UI, and otherwise records the show time and switches to this
 * screen. The button listeners read parent, shown and storeUrl to leave the overlay or open the
 * store.
 */
package com.midavel.ag.promo;

import android.content.pm.PackageManager;
import android.opengl.GLES20;
import android.os.Environment;
import android.text.TextUtils;

import com.midavel.engine.Engine;
import com.midavel.engine.Game;
import com.midavel.engine.Screen;
import com.midavel.ag.files.FileHandle;
import com.midavel.ag.graphics.GL20;
import com.midavel.ag.graphics.Pixmap;
import com.midavel.ag.graphics.Texture;
import com.midavel.ag.graphics.TextureFilter;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.math.MathUtils;
import com.midavel.ag.math.Vector2;
import com.midavel.ag.ui.scene2d.Stage;
import com.midavel.ag.scene2d.widget.Button;
import com.midavel.ag.scene2d.widget.Image;
import com.midavel.ag.utils.LoadException;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PromoOverlay extends Screen {
	private Stage stage;
	private FileHandle imageFile;
	private float imageX, imageY;
	/**
	 * These start as the real screen size and are replaced by stage units in the constructor.
	 */
	private float screenWidth = Engine.graphics.getWidth();
	private float screenHeight = Engine.graphics.getHeight();
	private TextureRegion imageRegion, closeRegion, downloadRegion;
	private String utmSource = "promo", utmCampaign, packageName;
	private Button closeButton, downloadButton;
	/**
	 * Reused by every touch handler to receive stage coordinates without allocating.
	 */
	private Vector2 tmp = new Vector2();
	Screen parent;
	boolean shown;
	String storeUrl;

	public PromoOverlay(Game game) {
		super(game, (byte) 0);
		this.packageName = app.getPackageName();
		this.utmCampaign = "promo_from_" + packageName;

		// >> stage is scaled to 320 on the shorter side
		if (screenHeight > screenWidth) {
			// Example: a 480 by 800 portrait screen gives a stage of 320 by 320 * 800 / 480, about
			// 533.33 units.
			screenHeight = 320f * screenHeight / screenWidth;
			screenWidth = 320f;
		} else {
			screenWidth = 320f * screenWidth / screenHeight;
			screenHeight = 320f;
		}
		stage = new Stage(screenWidth, screenHeight);
	}

	public final void show(Screen parent) {
		String pkgName = null;
		final JSONObject promo = PromoOverlay.findBestPromo();
		if (promo == null) {
			game.setScreen(parent);
			return;
		} else
			try {
				// A promo without pkgname leaves pkgName null, which sends the user back to parent
				// below.
				pkgName = promo.getString("pkgname");
			} catch (JSONException e) {
			}

		if (TextUtils.isEmpty(pkgName)) {
			game.setScreen(parent);
			return;
		}

		// >> check if image exists
		final String imageName = PromoOverlay.getImageName(promo);
		this.imageFile = PromoOverlay.getImageFile(imageName);
		// >> without a downloaded image, go straight back to the previous screen
		if (TextUtils.isEmpty(imageName) || !imageFile.exists()) {
			game.setScreen(parent);
			return;
		}

		// >> display our promo
		this.parent = parent;
		shown = true;
		// The %%3D and %%26 produce the encoded = and & inside the referrer value; the arguments
		// fill utm_source, utm_medium and utm_campaign in order, so packageName becomes the
		// medium.
		storeUrl = String.format("http://market.android.com/details?id=%s&referrer=utm_source%%3D%s%%26utm_medium%%3D%s%%26utm_campaign%%3D%s", pkgName, utmSource, packageName, utmCampaign);

		// If the image or button assets fail to load, nothing is recorded and the parent screen is
		// shown again.
		if (!buildUi())
			game.setScreen(parent);
		else {
			// >> remember when last shown for this promo
			app.putPref("KEY_PROMO_SHOWN_" + pkgName, System.currentTimeMillis());
			tracker.trackPageView("/promo_shown");
			game.setScreen(this);
		}
	}

	private boolean buildUi() {
		try {
			// buildUi can run more than once, from show and from hide, so the stage and the
			// previous textures are cleared first.
			stage.clear();
			// >> release the textures of the last build
			if (imageRegion != null)
				imageRegion.getTexture().dispose();
			// downloadRegion shares the atlas texture with closeRegion, so this one dispose frees
			// both button images.
			if (closeRegion != null)
				closeRegion.getTexture().dispose();

			Pixmap pmp = null;
			try {
				pmp = new Pixmap(imageFile);
			} catch (LoadException ex) {
				// A file that fails to decode is deleted, so show will refuse it next time and
				// FetchPromoTask will download it again.
				if (imageFile.exists())
					imageFile.delete();
				throw ex;
			}

			// The image is padded to power-of-two texture sizes; for example a 300 by 200 image
			// goes into a 512 by 256 texture and the region keeps only the 300 by 200 part.
			int potWidth = MathUtils.nextPowerOfTwo(pmp.getWidth());
			int potHeight = MathUtils.nextPowerOfTwo(pmp.getHeight());

			Pixmap paddedPmp = new Pixmap(potWidth, potHeight, pmp.getFormat());
			paddedPmp.drawPixmap(pmp, 0, pmp.getWidth(), pmp.getHeight());

			Texture t = new Texture(paddedPmp, (byte) 0);
			t.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			imageRegion = new TextureRegion(t, 0, 0, pmp.getWidth(), pmp.getHeight());
			pmp.dispose();
			paddedPmp.dispose();

			// Centres the image on the stage; a 300 by 200 image on a 320 by 533.33 stage lands at
			// x 10 and y about 166.67.
			imageX = 0.5f * (screenWidth - imageRegion.getRegionWidth());
			imageY = 0.5f * (screenHeight - imageRegion.getRegionHeight());
			Image imageWidget = new Image("image", imageRegion);
			imageWidget.x = imageX;
			imageWidget.y = imageY;
			stage.addActor(imageWidget);

			// >> buttons
			Pixmap close = new Pixmap(Engine.files.internal("promo/promo_close.png"));
			Pixmap download = new Pixmap(Engine.files.internal("promo/promo_download.png"));
			
			// >> atlasing
			Pixmap atlas = new Pixmap(128, 256, close.getFormat());
			// The close image is drawn at row 0 and the download image 64 rows down, matching the
			// two regions cut below.
			atlas.drawPixmap(close, 0, close.getWidth(), close.getHeight());
			atlas.drawPixmap(download, 64, download.getWidth(), download.getHeight());

			Texture atlasTex = new Texture(atlas, (byte) 0);
			atlasTex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
			closeRegion = new TextureRegion(atlasTex, 0, 0, close.getWidth(), close.getHeight());
			downloadRegion = new TextureRegion(atlasTex, 0, 64, download.getWidth(), download.getHeight());

			close.dispose();
			download.dispose();
			atlas.dispose();

			closeButton = new Button("btn.close", closeRegion);
			downloadButton = new Button("btn.download", downloadRegion);
			// The close button is centred on the image corner at (imageX, imageY + image height),
			// with x clamped at 0 so it stays on the stage.
			closeButton.x = Math.max(0, imageX - 0.5f * closeButton.width);
			closeButton.y = imageY + imageRegion.getRegionHeight() - 0.5f * closeButton.height;
			// The download button is centred on the opposite corner at (imageX + image width,
			// imageY), with x clamped so its right edge does not pass the stage width.
			downloadButton.x = imageX + imageRegion.getRegionWidth() - 0.5f * downloadButton.width;
			downloadButton.x = Math.min(downloadButton.x, screenWidth - downloadButton.width);
			downloadButton.y = imageY - 0.5f * downloadButton.height;

			closeButton.listener = new ClosePromoListener(this);
			downloadButton.listener = new OpenStoreListener(this);
			stage.addActor(closeButton);
			stage.addActor(downloadButton);
			return true;
		} catch (Exception ex) {
			ex.printStackTrace(System.err);
		}
		return false;
	}

	@Override
	public final void enter() {
		super.enter();
		// Ads are hidden while the promo covers the screen.
		app.hideAd();
	}

	@Override
	public final void hide() {
		super.hide();
		// Rebuilding here disposes the current textures and loads fresh ones from imageFile; the
		// result of the rebuild is ignored.
		buildUi();
	}

	@Override
	public final void dispose() {
		// >> show previous
		game.setScreen(parent);
	}

	@Override
	public final void updateScreen(float delta) {
		stage.act(delta);
	}

	@Override
	public final void drawScreen() {
		GL20 gl = Engine.gl20;
		gl.flush();
		gl.bindTexture(GLES20.GL_TEXTURE_2D);

		stage.draw();
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer, int button) {
		// >> handle stage
		toStageCoordinates(x, y, this, tmp);
		// Screen coordinates are converted into stage units in tmp and truncated to whole numbers
		// before the stage hit-tests them; the result says whether any actor took the touch.
		if (stage.touchDown((int) tmp.x, (int) tmp.y, pointer, button))
			return true;
		return false;
	}

	@Override
	public final boolean touchUp(float x, float y, int pointer, int button) {
		// >> handle stage
		toStageCoordinates(x, y, this, tmp);
		// Same conversion as touchDown, so a release reaches the pressed button in stage units.
		if (stage.touchUp((int) tmp.x, (int) tmp.y, pointer, button))
			return true;
		return false;
	}

	@Override
	public final boolean touchDragged(float x, float y, int pointer) {
		// >> handle stage
		toStageCoordinates(x, y, this, tmp);
		// Same conversion as touchDown; a pressed button keeps consuming drags.
		if (stage.touchDragged((int) tmp.x, (int) tmp.y, pointer))
			return true;

		return false;
	}

	private static boolean isPackageInstalled(final String packageName) {
		try {
			// createPackageContext throws NameNotFoundException when no package of that name is
			// installed, which is the only case reported as not installed.
			app.createPackageContext(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
		return true;
	}

	public static String getImageName(JSONObject promo) {
		String imageName = null;
		try {
			// A missing or non-string promo_image key leaves imageName null.
			imageName = promo.getString("promo_image");
		} catch (Exception e) {
		}
		// A name that resolves outside the app's files directory, such as "../x.png", is rejected
		// as null, so callers treat the promo as having no image.
		if (!TextUtils.isEmpty(imageName) && !isInsideFolder(app.getFilesDir(), imageName))
			return null;
		return imageName;
	}

	private static boolean isInsideFolder(File base, String name) {
		try {
			String basePath = base.getCanonicalPath();
			String path = new File(base, name).getCanonicalPath();
			// Adding the separator rejects the base folder itself and sibling folders that share
			// its prefix, such as files2 next to files.
			return path.startsWith(basePath + File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	public static FileHandle getImageFile(String imageName) {
		// Images go under Gamestudio/Promo on external storage when it is writable, otherwise
		// directly in the app's files directory.
		if (Environment.getExternalStorageDirectory().canWrite()) {
			return Engine.files.external("Gamestudio/Promo/" + imageName);
		} else {
			File f = app.getFilesDir();
			return Engine.files.absolute(f.getAbsolutePath() + "/" + imageName);
		}
	}

	/**
	 * Scans the stored promo list and returns the entry with the lowest non-negative priority that
	 * has a valid image name, whose package is not installed and whose interval has passed since
	 * it was last shown; ties on priority go to the most overdue. It returns null when nothing is
	 * stored or no entry qualifies.
	 */
	public final static JSONObject findBestPromo() {
		JSONObject best = null;
		try {
			String promoData;
			promoData = app.getStringPref("KEY_PROMO");
			if (TextUtils.isEmpty(promoData))
				return null;

			JSONObject promos = new JSONObject(promoData);
			JSONArray games = promos.getJSONArray("games");
			final int len = games.length();
			for (int i = 0; i < len; i++) {
				if (games.isNull(i))
					continue;

				final JSONObject promo = games.getJSONObject(i);

				// >> skip promos we don't want
				if (promo.getInt("priority") < 0)
					continue;

				// >> no image?
				if (TextUtils.isEmpty(PromoOverlay.getImageName(promo)))
					continue;

				// >> always choose the min priority
				if (best != null && best.getInt("priority") < promo.getInt("priority"))
					continue;

				final long currentTime = System.currentTimeMillis();
				final String pkgName = promo.getString("pkgname");
				// >> skip promos currently installed
				if (PromoOverlay.isPackageInstalled(pkgName))
					continue;
				
				final long shownTime = app.getLongPref("KEY_PROMO_SHOWN_" + pkgName);
				// >> skip promos that are too soon to be shown again
				final long intervalMillis = getIntervalMillis(promo);
				final long delta = currentTime - shownTime;
				// Example: an interval of 3600 gives 3,600,000 ms, so a promo shown 1,000,000 ms
				// ago is skipped.
				if (delta <= intervalMillis)
					continue;

				// A lower priority number replaces the current best outright; only equal
				// priorities reach the overdue comparison.
				if (best == null || promo.getInt("priority") < best.getInt("priority"))
					best = promo;
				else {
					final String bestPkgName = best.getString("pkgname");
					// >> prefer the promo that is the most overdue,
					// based on the last shown time, current time, and the renewal interval
					final long bestTime = app.getLongPref("KEY_PROMO_SHOWN_" + bestPkgName);
					// Overdue time is how far past its interval each promo is; for example 5000 ms
					// for this one beats 2000 ms for the best, so this one is chosen.
					final long thisDelta = currentTime - shownTime - intervalMillis;
					final long bestDelta = currentTime - bestTime - getIntervalMillis(best);
					if (thisDelta > bestDelta)
						best = promo;
				}
			}

		} catch (Exception e) {
			// A missing priority, pkgname or interval, or malformed JSON, ends the scan here and
			// returns whatever best was found before it.
			e.printStackTrace(System.err);
		}
		return best;
	}

	private static long getIntervalMillis(final JSONObject promo) throws JSONException {
		// The interval is stored in seconds; multiplying by 1000L keeps the product in long so
		// large intervals do not overflow int.
		return promo.getInt("interval") * 1000L;
	}

}
