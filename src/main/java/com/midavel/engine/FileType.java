package com.midavel.engine;

/**
 * File reference types
 * 
 */
public enum FileType {
	/** Path relative to the root of the classpath. */
	Classpath,
	/** Internal path. */
	Internal,
	/** External path. */
	External,
	/** Fully qualified, absolute filesystem path. */
	Absolute
}
