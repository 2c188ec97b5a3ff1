package com.lanlaza.app.bach.playback;

/**
 * The following enum represent the current screen status
 *
 */
public enum Orientation {
	/**
	 * NO_IDEA is the value HtcIpcDataManager starts with.
	 */
	NO_IDEA, LANDSCAPE, PORTRAIT
}
