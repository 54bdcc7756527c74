package com.midavel.finger;

import com.midavel.ag.scene2d.widget.ClickListener;

final class StartListener implements ClickListener {
	private MenuScene menu;

	StartListener(MenuScene menu) {
		this.menu = menu;
	}

	/**
	 * Switches game2 to its scene screen after the button sound.
	 */
	@Override
	public final void onClick() {
		Sounds.playSound(Sounds.buttonSound);
		menu.game2.setScreen(menu.game2.scene);
	}

}
