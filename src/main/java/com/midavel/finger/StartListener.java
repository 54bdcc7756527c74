package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class StartListener implements ClickListener {
	private MenuScene menu;

	StartListener(MenuScene menu) {
		this.menu = menu;
	}

	/**
	 * Switches fingerGame to its scene screen after the button sound.
	 */
	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.fingerGame.setScreen(menu.fingerGame.scene);
	}

}
