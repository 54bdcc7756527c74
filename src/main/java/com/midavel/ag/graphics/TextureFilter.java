/*
 * The choices of texture sampling for shrinking and enlarging, passed on to the atlas page
 * textures.
 */
package com.midavel.ag.graphics;

/**
 * Texture sampling filters.
 */
public enum TextureFilter {
	Nearest, Linear
}
