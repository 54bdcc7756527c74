/*
 * Runs the finger game. The player holds a finger in the play area, a countdown plays, and a timer
 * with a random delay is scheduled; releasing while the blade falls scores, releasing earlier ends
 * the game, and still holding when onRoundFinished runs cuts the finger. The touch handlers move
 * state from TITLE or GET_READY to COUNT3 on a press, to GO on a scored release, and to GAME_OVER
 * on an early release, while onRoundFinished sets CUT. onCountdownEnd, startTimer and
 * onRoundFinished are entered from outside this class.
 */
package com.midavel.finger;

import android.graphics.RectF;

import com.midavel.ag.graphics.Color;
import com.midavel.ag.math.MathUtils;
import com.midavel.ag.math.Vector2;
import com.midavel.ag.ui.scene2d.Group;
import com.midavel.ag.ui.scene2d.Stage;
import com.midavel.ag.scene.stage.actions.Delay;
import com.midavel.ag.scene.stage.actions.FadeIn;
import com.midavel.ag.scene.stage.actions.FadeOut;
import com.midavel.ag.scene.stage.actions.Forever;
import com.midavel.ag.scene.stage.actions.MoveTo;
import com.midavel.ag.scene.stage.actions.ScaleTo;
import com.midavel.ag.scene.stage.actions.Sequence;
import com.midavel.ag.scene2d.widget.Button;
import com.midavel.ag.scene2d.widget.Image;
import com.midavel.ag.scene2d.widget.Label;
import com.midavel.ag.scene2d.anim.PowOut;

/**
 * Play screen. Every actor lives on the stage, sized stageWidth x stageHeight. The state field
 * holds one of the constants declared below.
 */
public class GameScene extends BaseScreen {

	Image dialog;
	Image gameOverImage;
	Label gameOverScore;
	Image fingerCutImage;
	Image fingerMissImage;
	Image bloodImage;
	private Label scoreLabel;
	private Label bestLabel;
	private Image getReadyImage;
	private TransitionActor count3Image;
	private TransitionActor count2Image;
	private TransitionActor count1Image;
	Image goImage;
	private Image frame;
	private Image arrow;

	private Button submitButton;
	private Button replayButton;

	private Vector2 touchPoint = new Vector2();
	public int score;
	private int bestScore;

	private boolean pressed;
	private RectF playArea;
	private NumberBuffer scoreText = new NumberBuffer(20);
	private NumberBuffer bestText = new NumberBuffer(20);
	private String howToText = "1. Put your finger below.\n"
			+ "2. Release your finger\n" + "    after \"3,2,1,Go\".\n"
			+ "3. Submit the score on\n" + "    the global leader\n"
			+ "    board.";
	private Stage stage;
	Blade blade;

	public GameScene(Game g) {
		super(g);
		setBackground(Assets.gameBackgroundRegion);

		float width = g.stageWidth;
		float height = g.stageHeight;

		stage = new Stage(width, height);
		
		frame = new Image("frame", Assets.frameRegion);
		// The frame is centred horizontally and sits 10 units below the vertical middle; the
		// blade, arrow, dialog, buttons and playArea are all placed as offsets from it.
		frame.x = (width - frame.width) / 2;
		frame.y = (height - frame.height) / 2 - 10;

		Image foregroundImage = new Image("fore", Assets.gameForegroundRegion);
		foregroundImage.x = 0;
		// The top of the foreground ends 110 units above the frame's bottom edge.
		foregroundImage.y = frame.y - (foregroundImage.height - 110);

		// The blade starts 36 units in from the frame's left edge, with its top 40 units below the
		// frame's top; the blade and the finger each hold a reference to the other.
		blade = new Blade("cutter", frame.x + 36, frame.y + frame.height
				- Assets.cutterRegion.packedHeight - 40, this);
		Finger finger = new Finger("light", Assets.lightRegion, blade);
		blade.finger = finger;

		fingerCutImage = new Image("finger.cut", Assets.fingerCutRegion);
		fingerMissImage = new Image("finger.miss", Assets.fingerMissRegion);
		fingerCutImage.x = -20;
		// Both result images start just below the screen (y = -height) and slide up to y = 0 when
		// a round is lost.
		fingerCutImage.y = -fingerCutImage.height;
		fingerMissImage.x = (width - fingerMissImage.width) / 2;
		fingerMissImage.y = -fingerMissImage.height;

		// Add Count Down Animation
		count3Image = new TransitionActor(this, "count.3",
				Assets.countDown3Region, Sounds.countSound3);
		count2Image = new TransitionActor(this, "count.3",
				Assets.countDown2Region, Sounds.countSound2);
		count1Image = new TransitionActor(this, "count.3",
				Assets.countDown1Region, Sounds.countSound1);
		// Only count3Image gets a centred position here; setNext chains 3 to 2 and 2 to 1.
		count3Image.x = (width - count3Image.width) / 2;
		count3Image.y = (height - count3Image.height) / 2;
		count3Image.setNext(count2Image);
		count2Image.setNext(count1Image);

		goImage = new Image("go", Assets.goRegion);
		goImage.x = (width - goImage.width) / 2;
		goImage.y = (height - goImage.height) / 2;
		goImage.color.a = 0;

		getReadyImage = new Image("get.ready", Assets.getReadyRegion);
		// Starts just past the right edge; showGetReady slides it across.
		getReadyImage.x = width;
		getReadyImage.y = (height - getReadyImage.height) / 2;

		stage.addActor(blade);
		stage.addActor(frame);
		stage.addActor(finger);
		stage.addActor(fingerMissImage);
		stage.addActor(foregroundImage);
		stage.addActor(count3Image);
		stage.addActor(count2Image);
		stage.addActor(count1Image);
		stage.addActor(goImage);
		stage.addActor(getReadyImage);

		dialog = new Image("dialog", Assets.dialogBackgroundRegion);
		dialog.x = (width - dialog.width) / 2;
		// The dialog's bottom edge sits 25 units below the frame's middle.
		dialog.y = frame.y + frame.height / 2 - 25;

		arrow = new Image("arrow", Assets.arrowRegion);
		arrow.x = frame.x + 94;
		arrow.y = frame.y + 138;
		// The arrow loops forever, moving 14 units left and 14 up over 0.6 s, then back again.
		Sequence tapAction = Sequence.sequence(
				MoveTo.obtain(frame.x + 80, frame.y + 152, 0.6f),
				MoveTo.obtain(frame.x + 94, frame.y + 138, 0.6f));
		arrow.action(Forever.obtain(tapAction));

		gameOverImage = new Image("game.over", Assets.gameOverRegion);
		gameOverImage.x = (width - gameOverImage.width) / 2;
		gameOverImage.y = dialog.y + dialog.height - gameOverImage.height - 10;

		gameOverScore = new Label("game.over.score", Assets.font);
		bloodImage = new Image("blood", Assets.bloodRegion);
		// Both buttons start untouchable; showResultButtons enables them and disableButtons turns
		// them off again.
		submitButton = new ScoreGatedButton(this, "button.submit",
				Assets.submitUpRegion, Assets.submitDownRegion);
		// These default positions split the width into thirds, but showResultButtons moves both
		// buttons before they appear.
		submitButton.x = width / 3 - submitButton.width / 2;
		submitButton.y = frame.y + 150;
		submitButton.listener = new GameOverListener(this, g);
		submitButton.touchable = false;
		replayButton = new Button("button.restart", Assets.replayUpRegion,
				Assets.replayDownRegion);
		replayButton.x = width * 2 / 3 - replayButton.width / 2;
		replayButton.y = submitButton.y;
		replayButton.listener = new ModeSwitchListener(this);
		replayButton.touchable = false;

		stage.addActor(bloodImage);
		stage.addActor(dialog);
		stage.addActor(fingerCutImage);
		stage.addActor(submitButton);
		stage.addActor(replayButton);
		stage.addActor(arrow);
		stage.addActor(gameOverImage);
		stage.addActor(gameOverScore);

		Color black = new Color(0, 0, 0);
		scoreLabel = new Label("label.score", Assets.font);
		scoreLabel.x = 5;
		scoreLabel.y = g.stageHeight - 17;
		scoreLabel.color.set(black);
		bestLabel = new Label("label.best", Assets.font);
		bestLabel.x = 200;
		bestLabel.y = scoreLabel.y;
		bestLabel.color.set(black);
		stage.addActor(scoreLabel);
		stage.addActor(bestLabel);

		// A 72 x 73 unit box inside the frame, from (frame.x+114, frame.y+79) to (frame.x+186,
		// frame.y+152). RectF.contains counts the lower edges as inside and the upper edges as
		// outside.
		playArea = new RectF(frame.x + 114, frame.y + 79, frame.x + 186,
				frame.y + 152);
		state = 0;
		
		achievementHint = new Group("achievement.hint.group");
		Image hintBackground = new Image("achievement.hint.background", Assets.achiDialogRegion);
		Assets.font.setScale(0.7f);
		Label hintTitle = new Label("achievement.hint.title", Assets.font,
				"Congratulations!");
		Assets.font.setScale(0.7f);
		// The size is measured at font scale 0.7 so the title can be centred in the background, 32
		// units below its top.
		hintTitle.width = Assets.font.getBounds("Congratulations!").width;
		hintTitle.height = Assets.font.getBounds("Congratulations!").height;
		hintTitle.x = (hintBackground.width - hintTitle.width) / 2;
		hintTitle.y = hintBackground.height - 32;
		
		achievementHint.width = hintBackground.width;
		achievementHint.height = hintBackground.height;
		
		hintLabel = new Label("hint", Assets.font);
		hintLabel.x = 5;
		hintLabel.y = 17;
		
		// Starts at y = stageHeight, just above the top edge, and slides down when an achievement is
		// reported.
		achievementHint.y = g.stageHeight;
		// Centred horizontally over the stage.
		achievementHint.x = (g.stageWidth - hintBackground.width) / 2;
		
		achievementHint.addActor(hintBackground);
		achievementHint.addActor(hintTitle);
		achievementHint.addActor(hintLabel);
		
		stage.addActor(achievementHint);
	}

	private Group achievementHint;
	private Label hintLabel;
	
	/**
	 * Shows the score with a "Score: " prefix. When the score passes the best, the best is
	 * updated, shown and saved through fingerGame, so this method only ever raises the stored
	 * best.
	 */
	private void updateScore(int score) {
		this.score = score;
		scoreText.setValue(score);
		scoreText.prepend("Score: ");
		Assets.font.setScale(0.52f);
		scoreLabel.setText(scoreText);
		if (this.score > bestScore) {
			bestScore = this.score;
			bestText.setValue(bestScore);
			bestText.prepend("Best: ");
			Assets.font.setScale(0.52f);
			bestLabel.setText(bestText);
			fingerGame.setBestScore(bestScore);
		}
	}

	@Override
	public final void enter() {
		super.enter();
		// Each entry hides the result widgets, resets the blade and moves the result images back
		// below the screen, so a replay starts from the same layout.
		submitButton.color.a = 0;
		replayButton.color.a = 0;
		gameOverImage.color.a = 0;
		gameOverScore.color.a = 0;
		bloodImage.color.a = 0;
		blade.reset();
		fingerCutImage.y = -fingerCutImage.height;
		fingerMissImage.y = -fingerMissImage.height;
		// From TITLE the how-to dialog stays visible and the get-ready slide is skipped; any other
		// state shows the slide and hides the dialog.
		if (state != TITLE) {
			showGetReady();
			dialog.color.a = 0;
		}
		// The best score is reloaded on each entry, before resetRound sets the score to 0; 0 does
		// not exceed a non-negative best, so the stored value is kept.
		bestScore = fingerGame.getBestScore();
		bestText.setValue(bestScore);
		bestText.prepend("Best: ");
		Assets.font.setScale(0.52f);
		bestLabel.setText(bestText);
		resetRound();
		tracker.trackPageView("/game");
	}

	/**
	 * Round 1 uses a delay range of 0 to 4 s; touchUp changes the range after each scored release.
	 */
	final void resetRound() {
		updateScore(0);
		round = 1;
		minRange = 0;
		maxRange = 4;
	}

	@Override
	public final void drawScreen() {
		// The stage draws outside the screen batch; the how-to text is drawn on top.
		batch.end();
		stage.draw();
		batch.begin();
		
		// The how-to text is drawn only in TITLE, with the heading centred 12 units below the
		// dialog's top and the body 42 units below it.
		if(state == TITLE){
			Assets.font.resetColor();
			Assets.font.setScale(0.8f);
			Assets.font.draw(batch, "HowTo",
					game.stageWidth / 2 - Assets.font.getBounds("HowTo").width / 2,
					dialog.y + dialog.height - 12);
			Assets.font.setScale(0.58f);
			Assets.font.drawMultiLine(batch, howToText,
					dialog.x + 5, dialog.y + dialog.height - 42);
		}
	}

	@Override
	public final void updateScreen(float deltaTime) {
		stage.act(deltaTime);
	}

	int state;
	int round;
	/**
	 * The delay startTimer chose for this round; it also adds to the score, 40 points per second.
	 */
	float fingerTime;
	/**
	 * Bounds in seconds for the random delay; touchUp recomputes them after each scored release.
	 */
	float minRange = 0;
	float maxRange = 4;
	static final int TITLE = 0;
	static final int GET_READY = 1;
	static final int COUNT3 = 2;
	static final int GO = 3;
	static final int CUT = 4;
	static final int GAME_OVER = 5;
	/**
	 * One timer is reused for every round: startTimer sets its delay and adds it as a tween, and
	 * an early release removes it.
	 */
	DifficultyTimer timer = new DifficultyTimer(this);

	/**
	 * Acts only while the finger is still held: it sets CUT, slides the cut-finger image up over
	 * 0.8 s and fades in the blood, then shows the buttons and the score. If the finger was
	 * already released, nothing happens.
	 */
	public final void onRoundFinished() {
		if (pressed) {
			state = CUT;
			Sounds.playSound(Sounds.screamSound);
			fingerCutImage.y = -fingerCutImage.height;
			fingerCutImage.action(MoveTo.obtain(fingerCutImage.x, 0, 0.8f));
			FadeIn tweenFadeIn = FadeIn.obtain(0.3f);
			tweenFadeIn.setInterpolator(PowOut.create());
			bloodImage.action(tweenFadeIn);
			showResultButtons();
			showGameOverText();
		}
	}

	final void disableButtons() {
		replayButton.touchable = false;
		submitButton.touchable = false;
		replayButton.action(FadeOut.obtain(0.3f));
		submitButton.action(FadeOut.obtain(0.3f));
	}

	/**
	 * A cut is cleared by fading out the blood, and a miss by fading out the dialog; both fade the
	 * game-over text and disable the buttons.
	 */
	final void hideCutResult() {
		disableButtons();
		bloodImage.action(FadeOut.obtain(0.3f));
		gameOverImage.action(FadeOut.obtain(0.3f));
		gameOverScore.action(FadeOut.obtain(0.3f));
	}

	final void hideMissResult() {
		disableButtons();
		dialog.action(FadeOut.obtain(0.3f));
		gameOverImage.action(FadeOut.obtain(0.3f));
		gameOverScore.action(FadeOut.obtain(0.3f));
	}

	final void resetToGetReady() {
		state = GET_READY;
		resetRound();
	}

	// Schedules the timer with a random delay taken from the current range.
	final void startTimer() {
		// Does nothing outside COUNT3.
		if (state == COUNT3) {
			// The delay is zero whenever random(round + 1) returns 1.
			if (MathUtils.random(round + 1) == 1) {
				fingerTime = 0.0f;
			} else {
				// Otherwise it is minRange plus a random fraction of the range; for example, a
				// fraction of 0.5 with range 0 to 4 gives 2 s.
				fingerTime = minRange + MathUtils.random.nextFloat() * (maxRange - minRange);
			}
			timer.setDelay(fingerTime);
			addTween(timer);
		}
	}

	private void showResultButtons() {
		float width = game.stageWidth;
		// Replay is always shown, growing from scale 0 to 1.1 and back to 1 over 0.15 s.
		replayButton.touchable = true;
		replayButton.scaleX = 0;
		replayButton.scaleY = 0;
		replayButton.color.a = 1;
		Sequence tweenGroup = Sequence
				.sequence(ScaleTo.obtain(1.1f, 1.1f, 0.1f), ScaleTo.obtain(1, 1, 0.05f));
		replayButton.action(tweenGroup);
		// After a miss the buttons sit on the dialog's bottom edge, with replay centred when there
		// is no score to submit. After a cut, replay sits 20 units right of centre and 140 units
		// above the blood image's y.
		if (state == GAME_OVER) {
			if (score > 0) {
				replayButton.x = dialog.x + 10;
			} else {
				replayButton.x = width / 2 - replayButton.width / 2;
			}
			replayButton.y = dialog.y + 10;
		} else {
			replayButton.x = width / 2 - replayButton.width / 2 + 20;
			replayButton.y = bloodImage.y + 140;
		}

		// Submit appears only for a positive score, with its pop wrapped in a 0.05 s Delay. After
		// a miss it goes at the dialog's right edge next to replay; after a cut it goes directly
		// below replay.
		if (score > 0) {
			submitButton.touchable = true;
			submitButton.scaleX = 0;
			submitButton.scaleY = 0;
			submitButton.color.a = 1;
			Delay delaySubmitButton = Delay.obtain(Sequence
					.sequence(ScaleTo.obtain(1.1f, 1.1f, 0.1f),
							ScaleTo.obtain(1, 1, 0.05f)), 0.05f);
			submitButton.action(delaySubmitButton);
			if (state == GAME_OVER) {
				submitButton.x = dialog.x + dialog.width - submitButton.width
						- 10;
				submitButton.y = replayButton.y;
			} else {
				submitButton.x = replayButton.x;
				submitButton.y = replayButton.y - replayButton.height - 10;
			}
		}
	}

	private void showGameOverText() {
		float width = game.stageWidth;
		// After a miss the text goes at the top of the dialog, and after a cut 260 units above the
		// blood. The score label reuses scoreText, is centred (shifted 20 right in CUT) and sits
		// 42 units below the image.
		if (state == GAME_OVER) {
			gameOverImage.y = dialog.y + dialog.height - gameOverImage.height - 10;
		} else {
			gameOverImage.y = bloodImage.y + 260;
		}
		Assets.font.setScale(1.0f);
		gameOverScore.setText(scoreText);
		gameOverScore.x = (width - gameOverScore.width) / 2
				+ (state == CUT ? 20 : 0);
		gameOverScore.y = gameOverImage.y - 42;
		gameOverImage.action(FadeIn.obtain(0.3f));
		gameOverScore.action(FadeIn.obtain(0.3f));
	}

	/**
	 * clearActions stops any slide still running. The image then moves in from the right edge to
	 * the centre in 0.1 s, waits 0.4 s, and leaves past the left edge in 0.1 s.
	 */
	private void showGetReady() {
		state = GET_READY;
		getReadyImage.clearActions();
		getReadyImage.x = game.stageWidth;
		Sequence tweenGroup = Sequence.sequence(MoveTo.obtain(
				(game.stageWidth - getReadyImage.width) / 2,
				getReadyImage.y, 0.1f), Delay.obtain(
				MoveTo.obtain(-getReadyImage.width, getReadyImage.y,
						0.1f), 0.4f));
		getReadyImage.action(tweenGroup);
	}

	/**
	 * After a scored release, a finger still held goes straight into the next countdown; otherwise
	 * the get-ready prompt returns and the player must press again.
	 */
	public final void onCountdownEnd() {
		if (state == GO) {
			if (pressed) {
				state = COUNT3;
				count3Image.show();
			} else {
				showGetReady();
			}
		}
	}

	private boolean isInPlayArea(float x, float y) {
		return playArea.contains(x, y);
	}

	/**
	 * In TITLE or GET_READY, the native compute check decides whether a press starts the
	 * countdown. The first press from TITLE also removes the arrow and hides the dialog. In GO
	 * only presses inside playArea count. In the other states, touches go to the stage's buttons in
	 * stage coordinates.
	 */
	@Override
	public final boolean touchDown(float x, float y, int pointer, int button) {
		if (state == GET_READY || state == TITLE) {
			if (compute(x, y)) {
				pressed = true;
				if(state == TITLE){
					stage.removeActor(arrow);
					dialog.color.a = 0.0f;
				}
				state = COUNT3;
				count3Image.show();
				return true;
			}
		} else if (state == GO) {
			if (isInPlayArea(x, y)) {
				pressed = true;
				return true;
			}
		} else {
			toStageCoordinates(x, y, this, touchPoint);
			return stage.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button);
		}
		// Presses that were rejected in TITLE, GET_READY or GO fall through to the base handler.
		return super.touchDown(x, y, pointer, button);
	}

	// Moving the finger out of the play area counts as releasing it.
	@Override
	public final boolean touchDragged(float x, float y, int pointer) {
		if(pressed && !isInPlayArea(x, y)){
			return touchUp(x, y, pointer, 0);
		}
		return super.touchDragged(x, y, pointer);
	}

	@Override
	public final boolean touchUp(float x, float y, int pointer, int button) {
		// In CUT and GAME_OVER, touches go to the result buttons in stage coordinates.
		if (state == CUT || state == GAME_OVER) {
			toStageCoordinates(x, y, this, touchPoint);
			return stage.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button);
		} else {
			if (pressed) {
				// pressed is cleared first, so a later drag or second release does nothing here.
				pressed = false;
				// Releasing while the blade falls scores the round.
				if (blade.isFalling()) {
					state = GO;
					// Example: round 2, fingerTime 1.5 and score 80 give 1.5*40 = 60, plus 2*20 =
					// 40, plus 80, for a total of 180.
					updateScore((int) (fingerTime * 40) + round * 20 + score);
					// For any positive round the minimum is negative and is clamped to 0; the
					// maximum is 4 + 0.05 per round, so round 4 gives 0 to 4.2 s.
					minRange = 0f - round * 0.1f;
					maxRange = 4f + round * 0.05f;
					if (minRange < 0) {
						minRange = 0f;
					}
					// round is increased before the achievement check, so the check sees the new
					// round.
					round++;
					String achievementName = fingerGame.unlockAchievements();
					// A non-null name slides the banner down over 1 s until its top is 30 units
					// below the stage's top edge, then after 2.5 s slides it back up over 1 s.
					if(achievementName != null){
						Assets.font.setScale(0.43f);
						hintLabel.setText("You win achievement \"" + achievementName + "\"");
						hintLabel.x = (achievementHint.width - hintLabel.width) / 2;
						achievementHint.action(Sequence.sequence(MoveTo.obtain(achievementHint.x, achievementHint.y - achievementHint.height - 30, 1), Delay.obtain(MoveTo.obtain(achievementHint.x, game.stageHeight, 1), 2.5f)));
					}
				} else {
					// A release before the blade falls is a miss only in COUNT3: the pending timer
					// is removed, the blade is cancelled, and the miss image, dialog, buttons and
					// score are shown. In any other state the release is consumed with no effect.
					if (state == COUNT3) {
						removeTween(timer);
						blade.cancel();
						state = GAME_OVER;
						Sounds.playSound(Sounds.defaultSound);
						fingerMissImage.y = -fingerMissImage.height;
						fingerMissImage
								.action(MoveTo.obtain(fingerMissImage.x, 0, 0.8f));
						dialog.action(FadeIn.obtain(0.3f));
						showResultButtons();
						showGameOverText();
					}
				}
				return true;
			}
		}
		return super.touchUp(x, y, pointer, button);
	}

	private native boolean compute(float x, float y);

}
