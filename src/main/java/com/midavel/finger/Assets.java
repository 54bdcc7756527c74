/*
 * Keeps every texture region and the bitmap font as static fields, shared by all screens and
 * widgets. They stay null until load() runs. load reads the font, picks one texture filter from
 * screen height and device memory, and opens two atlases. It then looks up each region by its
 * name, taking the achievement screen's images from the misc atlas and everything else from the
 * game atlas.
 */
package com.midavel.finger;

import com.midavel.engine.Engine;
import com.midavel.ag.graphics.TextureFilter;
import com.midavel.ag.graphics.g2d.AtlasRegion;
import com.midavel.ag.graphics.g2d.FontData;
import com.midavel.ag.graphics.g2d.TextureAtlas;
import com.midavel.ag.util.DeviceInfo;

public final class Assets {

	public static AtlasRegion fingerCutRegion;
	public static AtlasRegion fingerMissRegion;
	public static AtlasRegion bloodRegion;
	public static AtlasRegion getReadyRegion;
	public static AtlasRegion arrowRegion;
	public static AtlasRegion dialogBackgroundRegion;
	public static AtlasRegion achiDialogRegion;
	public static AtlasRegion achieveRegion;
	public static AtlasRegion achieveLockedRegion;
	
	
	/**
	 * Kept private because only load reads it, to pull the achievement screen's regions.
	 */
	private static TextureAtlas miscAtlas;
	private static AtlasRegion soundRegion;
	private static AtlasRegion soundMuteRegion;
	private static AtlasRegion fingerWinRegion;
	
	
	/**
	 * Glyph data for the cooper font, read from a .fnt descriptor paired with its page image.
	 */
	public static FontData font;
	public static TextureAtlas gameAtlas;

	public static AtlasRegion menuBackgroundRegion;
	public static AtlasRegion gameBackgroundRegion;
	public static AtlasRegion gameForegroundRegion;
	
	public static AtlasRegion achiBackgroundRegion;
	
	public static AtlasRegion playUpRegion;
	public static AtlasRegion playDownRegion;
	
	public static AtlasRegion moreUpRegion;
	public static AtlasRegion moreDownRegion;
	
	public static AtlasRegion scoreUpRegion;
	public static AtlasRegion scoreDownRegion;
	
	public static AtlasRegion submitUpRegion;
	public static AtlasRegion submitDownRegion;

	public static AtlasRegion replayUpRegion;
	public static AtlasRegion replayDownRegion;
	
	public static AtlasRegion shareRegion;
	public static AtlasRegion overlayRegion;
	public static AtlasRegion cutterRegion;
	public static AtlasRegion frameRegion;

	public static AtlasRegion lightRegion;
	public static AtlasRegion countDown1Region;
	public static AtlasRegion countDown2Region;
	public static AtlasRegion countDown3Region;
	public static AtlasRegion goRegion;
	public static AtlasRegion gameOverRegion;

	/**
	 * Must run before any screen or widget reads these fields, since every region field starts out
	 * null.
	 */
	public static void load() {
		font = new FontData(Engine.files.internal("font/cooper.fnt"), Engine.files.internal("font/cooper.png"));
		
		// Total memory comes back in kilobytes, so 200*1024 below means more than 200 MB.
		int m = DeviceInfo.getTotalMemoryKb();
		int h = Engine.graphics.getHeight();
		
		// Smooth filtering only on larger screens with enough memory
		TextureFilter filter = TextureFilter.Nearest;
		// Both conditions must hold, so a 480-pixel-high screen keeps Nearest filtering whatever
		// its memory. A 720-pixel screen gets Linear only with over 204800 KB.
		if(h > 500 && m > 200*1024)
			filter = TextureFilter.Linear;
		
		// The chosen filter is passed for both minification and magnification, so each atlas is
		// sampled one way throughout.
		gameAtlas = new TextureAtlas(Engine.files.internal("image/game/pack"), filter, filter);
		miscAtlas = new TextureAtlas(Engine.files.internal("image/misc/pack"), filter, filter);
		menuBackgroundRegion = gameAtlas.findRegion("menu.background");
		gameBackgroundRegion = gameAtlas.findRegion("game.background");
		gameForegroundRegion = gameAtlas.findRegion("game.foreground");
		// These three come from miscAtlas rather than gameAtlas, so both atlases have to be loaded
		// before these lookups.
		achiBackgroundRegion = miscAtlas.findRegion("achi.background");
		achieveRegion = miscAtlas.findRegion("achieve");
		achieveLockedRegion = miscAtlas.findRegion("achieve.locked");
		playUpRegion = gameAtlas.findRegion("button.play.up");
		playDownRegion = gameAtlas.findRegion("button.play.down");
		moreUpRegion = gameAtlas.findRegion("button.more.up");
		moreDownRegion = gameAtlas.findRegion("button.more.down");
		scoreUpRegion = gameAtlas.findRegion("button.score.up");
		scoreDownRegion = gameAtlas.findRegion("button.score.down");
		soundRegion = gameAtlas.findRegion("button.sound");
		soundMuteRegion = gameAtlas.findRegion("button.sound.mute");
		submitUpRegion = gameAtlas.findRegion("button.submit.up");
		submitDownRegion = gameAtlas.findRegion("button.submit.down");
		replayUpRegion = gameAtlas.findRegion("button.replay.up");
		replayDownRegion = gameAtlas.findRegion("button.replay.down");
		shareRegion = gameAtlas.findRegion("share");
		overlayRegion = gameAtlas.findRegion("overlay");
		cutterRegion = gameAtlas.findRegion("cutter");
		frameRegion = gameAtlas.findRegion("frame");
		lightRegion = gameAtlas.findRegion("light");
		countDown1Region = gameAtlas.findRegion("count.down.1");
		countDown2Region = gameAtlas.findRegion("count.down.2");
		countDown3Region = gameAtlas.findRegion("count.down.3");
		goRegion = gameAtlas.findRegion("go");
		gameOverRegion = gameAtlas.findRegion("game.over");
		fingerWinRegion = gameAtlas.findRegion("finger.win");
		fingerCutRegion = gameAtlas.findRegion("finger.cut");
		fingerMissRegion = gameAtlas.findRegion("finger.miss");
		bloodRegion = gameAtlas.findRegion("blood");
		getReadyRegion = gameAtlas.findRegion("get.ready");
		arrowRegion = gameAtlas.findRegion("arrow");
		dialogBackgroundRegion = gameAtlas.findRegion("dialog.background");
		achiDialogRegion = gameAtlas.findRegion("achi.dialog");
		
		
	}
}
