package com.lanlaza.app.bach.playback;

/**
 * Ticket states in order; every ticket starts in NONE.
 */
public enum SeekState {
	NONE, PAUSE, SEEK, RESUME
}
