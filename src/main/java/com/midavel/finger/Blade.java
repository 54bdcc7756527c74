/*
 * Moves the blade through one round. drop arms it with a start delay, and act counts that delay
 * down, then holds while the finger is triggered. Next it speeds the blade downward until it sits
 * 220 below rest, reports the round finished, raises it at 200 per second, then reports the
 * countdown end and becomes ready again. The finger field must be set before a drop's delay runs
 * out.
 */
package com.midavel.finger;

import com.midavel.ag.scene2d.widget.Image;

public final class Blade extends Image {

	
	private float restY;
	private float speed;
	private float delay;
	private boolean ready = true;
	private boolean falling;
	private boolean returning;
	private boolean soundPlayed;
	private GameScene scene;
	Finger finger;

	public Blade(String name, float x, float y, GameScene scene) {
		super(name, Assets.cutterRegion);
		this.scene = scene;
		this.x = x;
		this.y = y;
		restY = y;
	}
	
	/**
	 * Ignored unless ready. The starting speed grows with the round: round 10 gives 600 + 30 =
	 * 630.
	 */
	public final void drop(float minDelay, int roundCount) {
		if(ready) {
			delay = minDelay;
			ready = false;
			returning = false;
			falling = true;
			speed = 600 + roundCount * 3;
		}
	}
	
	public final boolean isFalling() {
		return falling;
	}
	
	/**
	 * Only aborts during the start delay; once the blade is moving, this does nothing.
	 */
	public final void cancel() {
		if(falling && delay > 0) {
			ready = true;
			falling = false;
		}
	}
	
	public final boolean isReady() {
		return ready;
	}
	
	public final void reset() {
		ready = true;
		falling = false;
		returning = false;
		soundPlayed = false;
		y = restY;
	}

	@Override
	protected final void act(float delta) {
		super.act(delta);
		if(!ready) {
			if(falling) {
				if(delay > 0) {
					delay -= delta;
				} else if(!finger.isTriggered()){
					if(!soundPlayed) {
						soundPlayed = true;
						Sounds.playSound(Sounds.bladeSound);
					}
					speed += 1400 * delta;
					y -= speed * delta;
					if (restY - y > 220) {
						falling = false;
						y = restY - 220;
						scene.onRoundFinished();
						falling = false;
						returning = true;
					}
				}
				
			} else if(returning) {
				y += 200 * delta;
				if(y > restY) {
					y = restY;
					returning = false;
					soundPlayed = false;
					scene.onCountdownEnd();
					ready = true;
				}
			}
		} 
		
	}


}
