/*
 * A lazily created single instance that holds playback status flags. The constructor starts the
 * source type at CHANNELS, the play state at NOTHING and the orientation at NO_IDEA. Only the
 * keep-playing flag has a setter.
 */
package com.lanlaza.app.bach.playback;

public final class HtcIpcDataManager {
	private static HtcIpcDataManager instance = null;
	private boolean started = false;
	private boolean muted = false;
	private boolean fullscreen = false;
	private boolean keepPlaying = false;
	private SourceType sourceType;
	private PlaybackState playState;
	private Orientation orientation;
	private static String TAG = "HTCIPCDataManager";

	private HtcIpcDataManager() {
		this.sourceType = SourceType.CHANNELS;
		this.playState = PlaybackState.NOTHING;
		this.orientation = Orientation.NO_IDEA;
	}

	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static HtcIpcDataManager getInstance() {
		if (instance == null) {
			instance = new HtcIpcDataManager();
		}
		return instance;
	}

	public final boolean getStarted() {
		return started;
	}

	public final void setKeepPlaying(boolean keepPlaying) {
		this.keepPlaying = keepPlaying;
	}

	public final boolean getKeepPlaying() {
		return keepPlaying;
	}

}
