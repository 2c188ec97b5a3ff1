/*
 * Whether a ticket leaves the player paused or playing after its seek.
 */
package com.lanlaza.app.bach.playback;

public enum SeekType {
	PAUSE_AFTER_SEEK, RESUME_AFTER_SEEK
}
