/*
 * Completion callback that hides the scene's go image by setting its alpha to zero once the
 * timer's go animation ends.
 */
package com.midavel.finger;

import com.midavel.ag.scene.stage.CompletionListener;

final class ResetListener implements CompletionListener {
	private DifficultyTimer owner;

	ResetListener(DifficultyTimer owner) {
		this.owner = owner;
	}
	

	@Override
	public final void onComplete() {
		owner.scene.goImage.color.a = 0;
	}

}
