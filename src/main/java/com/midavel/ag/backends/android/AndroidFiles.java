/*
 * Makes FileHandles of every file type for the engine. Each handle gets the asset manager, so
 * internal files resolve to the application's assets. The classpath, internal, external and
 * absolute shortcuts all go through getFile.
 */
package com.midavel.ag.backends.android;

import android.content.res.AssetManager;
import android.os.Environment;

import com.midavel.ag.files.FileHandle;
import com.midavel.engine.FileType;
import com.midavel.engine.Files;

/**
 * {@link Files} whose internal files are the application's assets.
 */
public class AndroidFiles implements Files {

	private final AssetManager assets;

	public AndroidFiles(final AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public final FileHandle getFile(final String path, final FileType type) {
		return new FileHandle(path, type, assets);
	}

	@Override
	public final FileHandle classpath(final String path) {
		return getFile(path, FileType.Classpath);
	}

	@Override
	public final FileHandle internal(final String path) {
		return getFile(path, FileType.Internal);
	}

	@Override
	public final FileHandle external(final String path) {
		return getFile(path, FileType.External);
	}

	@Override
	public final FileHandle absolute(final String path) {
		return getFile(path, FileType.Absolute);
	}

	/** The external storage directory, ending in a slash. */
	@Override
	public final String getBasePath() {
		// The trailing slash lets callers append a file name directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}

}
