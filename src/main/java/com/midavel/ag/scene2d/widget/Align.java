/*
 * Vertical placements Label uses to position its text within its height.
 */
package com.midavel.ag.scene2d.widget;

public enum Align {
	TOP, CENTER, BOTTOM
}
