/*
 * Callback receiving a surface's new width and height in onSizeChanged.
 */
package com.lanlaza.nexplayerengine;

public interface SizeChangeListener {
	void onSizeChanged(int width, int height);
}
