/*
 * Lists the platforms the engine tells apart; Android is the only constant.
 */
package com.midavel.engine;

/**
 * The platforms the engine runs on.
 */
public enum PlatformType {
	Android
}
