package com.midavel.ag.graphics;

/**
 * The OpenGL ES 1.0 interface; the game makes no 1.0 calls.
 */
public interface GL10 extends GL {

}
