/*
 * Kind of media source; HtcIpcDataManager starts with CHANNELS.
 */
package com.lanlaza.app.bach.playback;

public enum SourceType {
	CHANNELS, FILES
}
