package com.midavel.engine;

/**
 * Marker interface.
 */
public interface Marker {
	
}
