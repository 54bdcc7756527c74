/*
 * Turns file handles into Sound and Music objects. All sounds share the one SoundPool made in the
 * constructor, and each AndroidSound keeps the id its load returned. Each piece of music gets its
 * own MediaPlayer, prepared before it is handed to AndroidMusic. Internal files are opened as
 * asset descriptors and others by path, and IOExceptions become LoadException.
 */
package com.midavel.ag.backends.android;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.midavel.ag.audio.Music;
import com.midavel.ag.audio.Sound;
import com.midavel.ag.files.FileHandle;
import com.midavel.ag.graphics.Audio;
import com.midavel.ag.utils.LoadException;
import com.midavel.engine.FileType;

import java.io.IOException;

/**
 * Loads sounds into one SoundPool and streams music through MediaPlayers. Internal files are
 * read from the assets, the others from their path.
 */
public class AndroidAudio implements Audio {

	private final AssetManager assets;
	private final SoundPool soundPool;

	public AndroidAudio(final AssetManager assets) {
		this.assets = assets;
		// At most 16 sounds play at once, on the music stream type.
		soundPool = new SoundPool.Builder()
				.setMaxStreams(16)
				.setAudioAttributes(new AudioAttributes.Builder()
						.setLegacyStreamType(AudioManager.STREAM_MUSIC)
						.build())
				.build();
	}

	@Override
	public final Sound newSound(final FileHandle file) {
		if (file.type() == FileType.Internal) {
			// try-with-resources closes the asset descriptor whether load returns or throws.
			try (AssetFileDescriptor fd = assets.openFd(file.path())) {
				return new AndroidSound(soundPool, soundPool.load(fd, 1));
			} catch (final IOException ex) {
				throw new LoadException("Error loading sound: " + file.path(), ex);
			}
		}
		return new AndroidSound(soundPool, soundPool.load(file.file().getPath(), 1));
	}

	@Override
	public final Music newMusic(final FileHandle file) {
		final MediaPlayer player = new MediaPlayer();
		try {
			if (file.type() == FileType.Internal) {
				try (AssetFileDescriptor fd = assets.openFd(file.path())) {
					player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				}
			} else {
				player.setDataSource(file.file().getPath());
			}
			// The synchronous prepare blocks until the player can start, so AndroidMusic always
			// gets a player ready to play.
			player.prepare();
		} catch (final IOException ex) {
			// A failed source or prepare releases the player before throwing, so no player is left
			// behind.
			player.release();
			throw new LoadException("Error loading music: " + file.path(), ex);
		}
		return new AndroidMusic(player);
	}

}
