/*
 * A finger image placed at a fixed offset from the blade and starting fully transparent. It fires
 * on a random timer, and while fired it makes the blade's fall wait. Once its delay expires and
 * the blade is ready, it runs a rotate-and-fade action. Completion of that action clears the
 * trigger and draws a new delay.
 */
package com.midavel.finger;

import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.math.MathUtils;
import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.scene.stage.CompletionListener;
import com.midavel.ag.scene.stage.actions.Delay;
import com.midavel.ag.scene.stage.actions.FadeOut;
import com.midavel.ag.scene.stage.actions.Parallel;
import com.midavel.ag.scene.stage.actions.RotateBy;
import com.midavel.ag.scene.stage.actions.Sequence;
import com.midavel.ag.scene2d.widget.Image;

public final class Finger extends Image implements CompletionListener {

	private float delay;
	private Blade blade;
	private boolean triggered;
	
	public Finger(String name, TextureRegion region, Blade blade) {
		super(name, region);
		this.blade = blade;
		this.x = blade.x + 124;
		this.y = blade.y - 27;
		color.a = 0;
		resetDelay();
	}
	
	private void resetDelay() {
		triggered = false;
		// Gives a delay from 5 up to just under 10 seconds.
		delay = 5 + ( MathUtils.random.nextFloat() * 5);
	}
	
	@Override
	public final void onComplete() {
		resetDelay();
	}
	
	public final boolean isTriggered() {
		return triggered;
	}
	
	@Override
	protected final void act(float delta) {
		super.act(delta);
		delay -= delta;
		// The delay keeps falling while the blade is busy, so the finger fires on the first frame
		// the blade is ready again. Checking triggered stops a second action from starting while
		// one runs.
		if(delay < 0 && !triggered && blade.isReady()) {
			triggered = true;
			Action a = Parallel.parallel(RotateBy.rotateBy(90, 0.6f), Sequence.sequence(FadeOut.obtain(0.3f), Delay.delay(0.3f)));
			a.setCompletionListener(this);
			action(a);
		}
	}

}
