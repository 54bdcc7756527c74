package com.midavel.finger;

import com.midavel.engine.Engine;
import com.midavel.engine.FileType;
import com.midavel.ag.audio.Music;
import com.midavel.ag.audio.Sound;

/**
 * Static sound bank. init(game) must run before playSound, which reads game.soundOn.
 */
public final class Sounds {

	public static Sound defaultSound;
	public static Sound buttonSound;
	public static Sound screamSound;
	public static Sound bladeSound;
	public static Sound loseSound;
	public static Music music;
	public static Sound countSound1;
	public static Sound countSound2;
	public static Sound countSound3;
	private static Game game;
	public static Sound goSound;
	
	private static Sound loadSound(String soundName) {
		return Engine.audio.newSound(Engine.files.getFile("sound/"+soundName, FileType.Internal));
	}

	public static void init(Game game) {
		Sounds.game = game;
		
		// The background music starts looping at init, whatever game.soundOn holds.
		music = Engine.audio.newMusic(Engine.files.getFile("sound/"+"background.ogg", FileType.Internal));
		music.loop();
		music.play();
		
		loseSound = loadSound("lose.ogg");
		bladeSound = loadSound("blade.ogg");
		buttonSound = loadSound("button.ogg");
		countSound3 = loadSound("s3.ogg");
		countSound2 = loadSound("s2.ogg");
		countSound1 = loadSound("s1.ogg");
		goSound = loadSound("sgo.ogg");
		screamSound = loadSound("scream.ogg");
		// defaultSound is the same object as loseSound.
		defaultSound = loseSound;
	}

	/**
	 * Skips playback when the sound is off or the given sound is null.
	 */
	public static void playSound(Sound sound) {
		if(game.soundOn) {
			if (sound != null)
				sound.play();
		}

	}

	public static void restartMusic(Music music) {
		if(game.soundOn && music != null) {
			if (music.isPlaying()) {
				music.pause();
			}
			music.rewind();
			music.play();
		}
	}

	/**
	 * Pauses regardless of game.soundOn, unlike the other helpers.
	 */
	public static void stopMusic(Music music) {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
	}

}
