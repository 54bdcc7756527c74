/*
 * Creates Sound and Music objects from file handles; each is released with its dispose.
 */
package com.midavel.ag.graphics;

import com.midavel.ag.audio.Music;
import com.midavel.ag.audio.Sound;
import com.midavel.ag.files.FileHandle;

/**
 * Makes sounds and music from files.
 */
public interface Audio {

	Sound newSound(FileHandle file);

	Music newMusic(FileHandle file);

}
