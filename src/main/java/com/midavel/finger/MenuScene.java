/*
 * Main menu. It builds a stage of play, achievement, more, score, share and sound buttons, each
 * wired to its own listener, and passes frame updates, drawing and every touch to that stage.
 * Entering the menu also logs a page view.
 */
package com.midavel.finger;

import com.midavel.ag.math.Vector2;
import com.midavel.ag.ui.scene2d.Stage;
import com.midavel.ag.scene2d.widget.RegionButton;

/**
 * Main menu. Its stage uses the same stageWidth x stageHeight units as the play screen.
 */
public final class MenuScene extends BaseScreen {

	private Stage stage;
	private Vector2 touchPoint = new Vector2();

	public MenuScene(Game g) {
		super(g);
		setBackground(Assets.menuBackgroundRegion);

		stage = new Stage(g.stageWidth, g.stageHeight);

		float width = game.stageWidth;
		float height = game.stageHeight;

		RegionButton playButton = new RegionButton("button.play",
				Assets.playUpRegion, Assets.playDownRegion);
		// Play is centred, 5 units below the middle. Achievement sits 45 units above it, 75 units
		// in from the right edge. More and score are centred and stacked 60 units apart below it.
		playButton.x = (width - playButton.width) / 2;
		playButton.y = (height - playButton.height) / 2 - 5;
		playButton.listener = new StartListener(this);
		stage.addActor(playButton);

		RegionButton achievementButton = new RegionButton("button.achieve",
				Assets.achieveRegion, Assets.achieveRegion);
		achievementButton.x = width - 75;
		achievementButton.y = playButton.y + 45;
		achievementButton.listener = new AchievementListener(this);
		stage.addActor(achievementButton);
		
		RegionButton moreButton = new RegionButton("button.more",
				Assets.moreUpRegion, Assets.moreDownRegion);
		moreButton.x = (width - moreButton.width) / 2;
		moreButton.y = playButton.y - 60;
		moreButton.listener = new MoreListener(this);
		stage.addActor(moreButton);

		RegionButton scoreButton = new RegionButton("button.score",
				Assets.scoreUpRegion, Assets.scoreDownRegion);
		scoreButton.x = (width - scoreButton.width) / 2;
		scoreButton.y = moreButton.y - 60;
		scoreButton.listener = new ReplayListener(this);
		stage.addActor(scoreButton);

		RegionButton shareButton = new RegionButton("button.share", Assets.shareRegion);
		// Share sits flush in the top-left corner, and the sound toggle sits 10 units in from the
		// top-right corner.
		shareButton.x = 0;
		shareButton.y = height - shareButton.height;
		shareButton.listener = new ShareListener(this);
		stage.addActor(shareButton);
	
		SoundToggleButton sndButton = new SoundToggleButton(this, "sound");
		sndButton.x = game.stageWidth - sndButton.width - 10;
		sndButton.y = game.stageHeight - sndButton.height - 10;
		stage.addActor(sndButton);
	}

	@Override
	public final void drawScreen() {
		// Only the stage is drawn here, so everything this screen adds is drawn as a stage actor.
		stage.draw();
	}

	@Override
	public final void updateScreen(float delta) {
		stage.act(delta);
	}

	@Override
	public final boolean touchDown(float x, float y, int pointer, int button) {
		// Screen coordinates are converted before reaching the stage, which hit-tests in stage units.
		toStageCoordinates(x, y, this, touchPoint);
		// The cast to int drops the fractional part of the stage coordinates before the hit test.
		return stage.touchDown((int) touchPoint.x, (int) touchPoint.y, pointer, button);
	}

	@Override
	public final boolean touchUp(float x, float y, int pointer, int button) {
		// Release and drag events are converted the same way as presses, so a button sees its
		// press and release in the same units.
		toStageCoordinates(x, y, this, touchPoint);
		return stage.touchUp((int) touchPoint.x, (int) touchPoint.y, pointer, button);
	}

	@Override
	public final boolean touchDragged(float x, float y, int pointer) {
		toStageCoordinates(x, y, this, touchPoint);
		return stage.touchDragged((int) touchPoint.x, (int) touchPoint.y, pointer);
	}
	
	@Override
	public final void show() {
		super.show();
		// Music is stopped while the menu is shown or its tweens are cleared, and restarted when
		// it is hidden or entered.
		Sounds.stopMusic(Sounds.music);
	}

	@Override
	public final void clearTweens() {
		// The base clearTweens runs before the music is stopped.
		super.clearTweens();
		Sounds.stopMusic(Sounds.music);
	}

	@Override
	public final void hide() {
		super.hide();
		// The base hide runs first, and then the music starts again.
		Sounds.restartMusic(Sounds.music);
	}

	@Override
	public final void enter() {
		super.enter();
		Sounds.restartMusic(Sounds.music);
		// enter also logs a page view for the menu.
		tracker.trackPageView("/menu");
	}

}
