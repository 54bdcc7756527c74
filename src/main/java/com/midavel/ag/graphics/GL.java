package com.midavel.ag.graphics;

/**
 * Marker for the OpenGL interfaces.
 */
public interface GL {

}
