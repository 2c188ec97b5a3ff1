/*
 * Play state kept on each ClientApp; NONE until the play button sets PLAY or PAUSE.
 */
package com.lanlaza.app.bach.sdkapp;

public enum PlayerState {
	PLAY,
	PAUSE,
	NONE;
}
