package com.midavel.engine;

import com.midavel.ag.files.FileHandle;

/** Access to the file systems. */
public interface Files {
	/** Returns a handle representing a file or directory.
	 * @param type Determines how the path will be resolved. */
	public FileHandle getFile (String path, FileType type);

	/** Returns a {@link FileType#Classpath} file handle. */
	public FileHandle classpath (String path);

	/** Returns a {@link FileType#Internal} file handle. */
	public FileHandle internal (String path);

	/** Returns a {@link FileType#External} file handle. */
	public FileHandle external (String path);

	/** Returns a {@link FileType#Absolute} file handle. */
	public FileHandle absolute (String path);

	/** Returns the base path. */
	public String getBasePath ();
}
