package com.midavel.ag.graphics;

/**
 * The OpenGL ES 1.0 extension interface; the game makes no extension calls.
 */
public interface GL10Ext extends GL10 {

}
