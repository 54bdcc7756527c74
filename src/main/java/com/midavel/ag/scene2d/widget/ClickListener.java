/*
 * Callback that Button invokes once when a pressed button is released, with no event data.
 */
package com.midavel.ag.scene2d.widget;

public interface ClickListener {
	public void onClick();
}
