/*
 * Text layout modes for Label; Label's setText always assigns singleLine.
 */
package com.midavel.ag.scene2d.widget;

enum WrapMode {
	singleLine,
	multiLine,
	wrapped
}
