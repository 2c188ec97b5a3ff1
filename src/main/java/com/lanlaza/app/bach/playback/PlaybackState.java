/*
 * What is playing now; HtcIpcDataManager starts at NOTHING.
 */
package com.lanlaza.app.bach.playback;

public enum PlaybackState {
	NOTHING, PLAYING_CHANNEL, PLAYING_LOCAL_FILE, RECEIVED_PLAYING_CHANNEL_EVENT
}
