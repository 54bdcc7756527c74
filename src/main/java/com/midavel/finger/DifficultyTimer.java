/*
 * A tween that, when it fires, looks up the blade's start delay for the current round in a step
 * table and drops the blade. It also plays the go sound with a shrinking, fading go image, which
 * ResetListener hides afterwards. setDelay sets the tween's duration and restarts it.
 */
package com.midavel.finger;

import com.midavel.engine.Tween;
import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.scene.stage.CompletionListener;
import com.midavel.ag.scene.stage.actions.Delay;
import com.midavel.ag.scene.stage.actions.FadeOut;
import com.midavel.ag.scene.stage.actions.Parallel;
import com.midavel.ag.scene.stage.actions.ScaleTo;
import com.midavel.ag.scene.stage.actions.Sequence;

final class DifficultyTimer extends Tween {

	final GameScene scene;
	private CompletionListener resetListener;
	private int[] roundSteps;
	private float[] delaySteps;

	DifficultyTimer(GameScene scene) {
		super((byte) 0);
		this.scene = scene;
		this.resetListener = new ResetListener(this);
		this.roundSteps = new int[] { 1, 5, 10, 20, 30, 70, 3000 };
		this.delaySteps = new float[] { 0.2f, 0.17f, 0.145f, 0.125f, 0.12f, 0.1f, 0.05f };

	}

	final void setDelay(float delay) {
		super.duration = delay;
		super.reset();
	}

	@Override
	public final void run() {
		int i = 0;
		// Only the first four steps are searched, so any round above 30 interpolates between steps
		// 30 and 70.
		for (i = 0; i < roundSteps.length - 3; i++) {
			if (roundSteps[i] > scene.round) {
				i--;
				break;
			} else if (roundSteps[i] == scene.round)
				break;
		}
		// interpolate the blade delay between the surrounding steps
		int fromRound = roundSteps[i];
		// Example at round 7: fromRound=5, toRound=10, giving 0.17 + (0.145 - 0.17) * 2 / 5 = 0.16.
		int toRound = roundSteps[i + 1];

		float fromDelay = delaySteps[i];
		float roundsPast = scene.round - fromRound;
		float change = (delaySteps[i + 1] - delaySteps[i]) * roundsPast / (toRound - fromRound);
		float delay = fromDelay + change;
		// Rounds above 70 keep the 30-to-70 slope. Round 270 gives 0.12 - 0.02 * 240 / 40 = 0, and
		// anything past that would turn negative without this clamp.
		scene.blade.drop(delay > 0 ? delay : 0, scene.round);

		// The image starts at triple size, shrinks to normal while fading over 0.1 s, then waits
		// 0.2 s before the reset listener runs.
		scene.goImage.scaleX = 3;
		scene.goImage.scaleY = 3;
		Action goAction = Sequence.sequence(
				Parallel.parallel(FadeOut.obtain(0.1f), ScaleTo.obtain(1f, 1f, 0.1f)),
				Delay.obtain(Delay.delay(0), 0.2f));
		goAction.setCompletionListener(resetListener);
		scene.goImage.action(goAction);
		Sounds.playSound(Sounds.goSound);

	}
}
