/*
 * Click handler that leaves the promo overlay by switching its game back to the screen it was
 * shown over.
 */
package com.midavel.ag.promo;

import com.midavel.ag.scene2d.widget.ClickListener;

final class ClosePromoListener implements ClickListener {
	private PromoOverlay overlay;

	ClosePromoListener(PromoOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick() {
		overlay.game.setScreen(overlay.parent);
	}
}
