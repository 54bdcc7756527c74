package com.midavel.finger;

import com.midavel.ag.audio.Sound;
import com.midavel.ag.graphics.g2d.Batch;
import com.midavel.ag.graphics.g2d.TextureRegion;
import com.midavel.ag.scene.stage.Action;
import com.midavel.ag.scene.stage.CompletionListener;
import com.midavel.ag.scene.stage.actions.Delay;
import com.midavel.ag.scene.stage.actions.FadeOut;
import com.midavel.ag.scene.stage.actions.Parallel;
import com.midavel.ag.scene.stage.actions.ScaleTo;
import com.midavel.ag.scene.stage.actions.Sequence;
import com.midavel.ag.scene2d.widget.Image;

/**
 * One link in a chain of images: each shows, animates, then hands off to next.
 */
final class TransitionActor extends Image implements CompletionListener {

	TransitionActor next;

	private boolean active = false;
	private Sound sound;
	private GameScene scene;

	public TransitionActor(GameScene scene, String name, TextureRegion region, Sound sound) {
		super(name, region);
		this.scene = scene;
		this.sound = sound;
	}

	// links the following actor and places it at this actor's position
	final void setNext(TransitionActor next) {
		this.next = next;
		// Position is copied only once, so moving this actor after linking leaves next where it
		// was.
		next.x = x;
		next.y = y;
	}

	@Override
	protected final void draw(Batch batch, float parentAlpha) {
		// Hidden until show() and again after a completed animation hands off.
		if (active) {
			super.draw(batch, parentAlpha);
		}
	}

	final void show() {
		active = true;
		Sounds.playSound(sound);
		// A 0.4 s fade while shrinking to 0.6, then 0.4 s growing back to full scale, 0.8 s in
		// all.
		Action a = Sequence.sequence(
				Parallel.parallel(FadeOut.obtain(0.4f), ScaleTo.obtain(0.6f, 0.6f, 0.4f)),
				Parallel.parallel(Delay.delay(0.4f), ScaleTo.obtain(1f, 1f, 0.4f)));
		a.setCompletionListener(this);
		action(a);
	}

	@Override
	public final void onComplete() {
		// The chain continues only during the countdown; in any other state the actor stays active
		// and the chain stops here.
		if (scene.state == GameScene.COUNT3) {
			active = false;
			if (next != null) {
				next.show();
			} else {
				// The last actor in the chain starts the timer.
				scene.startTimer();
			}
		}

	}

}
