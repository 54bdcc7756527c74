/*
 * Names a file by path and type and opens it the way that type needs: classpath files as resources
 * of this class, internal files through the asset manager, external files under the external
 * storage directory, and absolute paths directly. Classpath and internal files can't be deleted or
 * written. Read and write failures come back as LoadException with the path and type, so callers
 * never handle IOException.
 */
package com.midavel.ag.files;

import android.content.res.AssetManager;
import android.os.Environment;

import com.midavel.ag.utils.LoadException;
import com.midavel.engine.FileType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file of one of the file systems: classpath, internal (the application's assets), external
 * storage or an absolute path.
 */
public class FileHandle {

	protected final String path;
	protected final FileType type;
	private final AssetManager assets;

	public FileHandle(String path, FileType type, AssetManager assets) {
		// Backslashes become slashes, so "a\b.png" is stored as "a/b.png" and sibling's search for
		// '/' still works.
		this.path = path.replace('\\', '/');
		this.type = type;
		this.assets = assets;
	}

	public final String path() {
		return path;
	}

	public final FileType type() {
		return type;
	}

	/** The file on disk: external paths are relative to the external storage directory. */
	public final File file() {
		if (type == FileType.External)
			return new File(Environment.getExternalStorageDirectory(), path);
		return new File(path);
	}

	/** A file in the same folder. */
	public final FileHandle sibling(String name) {
		int slash = path.lastIndexOf('/');
		// For "ui/pack.atlas" and "page.png" this gives "ui/page.png"; a path without a slash
		// gives the bare name.
		return new FileHandle(slash < 0 ? name : path.substring(0, slash + 1) + name, type, assets);
	}

	public final boolean exists() {
		switch (type) {
			case Classpath:
				// The leading slash makes the resource path absolute, not relative to this class's
				// package.
				return FileHandle.class.getResource("/" + path) != null;
			case Internal:
				try {
					// Opening and closing the asset is the test: an IOException means it isn't
					// there.
					assets.open(path).close();
					return true;
				} catch (IOException ex) {
					return false;
				}
			default:
				return file().exists();
		}
	}

	public final boolean delete() {
		if (type == FileType.Classpath || type == FileType.Internal)
			return false;
		return file().delete();
	}

	public final InputStream read() {
		try {
			switch (type) {
				case Classpath:
					InputStream in = FileHandle.class.getResourceAsStream("/" + path);
					// getResourceAsStream returns null for a missing resource; turning that into
					// an IOException sends it down the same LoadException path.
					if (in == null)
						throw new IOException("not found");
					return in;
				case Internal:
					return assets.open(path);
				default:
					return new FileInputStream(file());
			}
		} catch (IOException ex) {
			throw new LoadException("Error reading file: " + path + " (" + type + ")", ex);
		}
	}

	/** Writes the file, making its folder first; classpath and internal files can't be written. */
	public final OutputStream write() {
		if (type == FileType.Classpath || type == FileType.Internal)
			throw new LoadException("Cannot write to a " + type + " file: " + path, null);
		try {
			File f = file();
			// If mkdirs fails, FileOutputStream throws an IOException, which becomes a
			// LoadException.
			if (f.getParentFile() != null)
				f.getParentFile().mkdirs();
			return new FileOutputStream(f);
		} catch (IOException ex) {
			throw new LoadException("Error writing file: " + path + " (" + type + ")", ex);
		}
	}

	@Override
	public String toString() {
		return path;
	}
}
