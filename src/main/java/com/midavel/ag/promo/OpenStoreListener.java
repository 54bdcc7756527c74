/*
 * Click handler for the download button: it returns to the parent screen if the overlay is
 * showing, opens the overlay's store URL in a viewing activity, and records a page view.
 */
package com.midavel.ag.promo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.midavel.engine.Screen;
import com.midavel.ag.scene2d.widget.ClickListener;

final class OpenStoreListener implements ClickListener {
	private PromoOverlay overlay;

	OpenStoreListener(PromoOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick() {
		if (overlay.shown)
			overlay.game.setScreen(overlay.parent);

		Activity app = Screen.app;
		String url = overlay.storeUrl;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		// If no activity can open the URL the exception is swallowed, and the page view below is
		// still tracked.
		try {
			app.startActivity(intent);
		} catch (ActivityNotFoundException e) {
		}
		overlay.tracker.trackPageView("/promo_goto");
	}
}
