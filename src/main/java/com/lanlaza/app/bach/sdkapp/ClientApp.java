/*
 * Holds one client's playback request and its on-screen placement: the id, url and content name,
 * the start position, the media and UI type strings, and the x/y/width/height rectangle. It also
 * keeps run-time state: the last player state, the last play time and an ear-comfort flag.
 * ClientManager keeps these records in a list. It refreshes the layout fields when a client with
 * the same id and url is added again, and it writes the foreground client's stop position into
 * startTime when another client is selected.
 */
package com.lanlaza.app.bach.sdkapp;

public final class ClientApp {
	private String id;
	private String url;
	private String contentName;
	/**
	 * Start position passed to the player's play() call when the player is reopened from CLOSED;
	 * ClientManager.selectForeground overwrites it for the client that leaves the foreground.
	 */
	private int startTime;
	private boolean autoStart;
	private String mediaType;
	private String uiType;
	private int x;
	private int y;
	private int width;
	private int height;
	/**
	 * Last reported play position, written through ClientManager.setPlayTime; within these files
	 * only toString reads it.
	 */
	private int currentPlayTime;
	/**
	 * Starts as NONE and is set to PLAY or PAUSE by the play button; ScreenStateReceiver checks it
	 * for PAUSE before resuming.
	 */
	private PlayerState playerState;
	/**
	 * Backing flag for isEarComfortEnabled and setEarComfortEnabled; it is false on construction,
	 * toggled by EarComfortClickListener and read by HeadsetReceiver.
	 */
	private boolean resumePending;

	public ClientApp(String id, String url, String contentName, int startTime, boolean autoStart, String mediaType, String uiType, int x, int y, int width, int height) {
		playerState = PlayerState.NONE;
		resumePending = false;
		this.id = id;
		this.url = url;
		this.contentName = contentName;
		this.startTime = startTime;
		this.autoStart = autoStart;
		this.mediaType = mediaType;
		this.uiType = uiType;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		resumePending = false;
	}

	public final String getId() {
		return id;
	}

	public final String getMediaType() {
		return mediaType;
	}

	public final void setMediaType(String mediaType) {
		this.mediaType = mediaType;
	}

	public final String getUrl() {
		return url;
	}
	
	public final String getContentName() {
		return contentName;
	}

	public final int getStartTime() {
		return startTime;
	}
	
	public final void setStartTime(int startTime) {
		this.startTime = startTime;
	}

	public final boolean isAutoStart() {
		return autoStart;
	}

	public final void setAutoStart(boolean autoStart) {
		this.autoStart = autoStart;
	}

	public final String getUiType() {
		return uiType;
	}

	public final void setUiType(String uiType) {
		this.uiType = uiType;
	}

	public final int getX() {
		return x;
	}

	public final void setX(int x) {
		this.x = x;
	}

	public final int getY() {
		return y;
	}

	public final void setY(int y) {
		this.y = y;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}
	
	public final void setCurrentPlayTime(int time) {
		this.currentPlayTime = time;
	}
	
	public final PlayerState getPlayerState() {
		return playerState;
	}

	public final void setPlayerState(PlayerState playerState) {
		this.playerState = playerState;
	}
	
	public final boolean isEarComfortEnabled() {
		return resumePending;
	}
	
	public final void setEarComfortEnabled(boolean resumePending) {
		this.resumePending = resumePending;
	}
	
	@Override
	public final String toString() {
		// One-line dump printed by ClientManager.logClients; contentName and the ear-comfort flag
		// are not part of it.
		return new StringBuilder().append("id : ").append(id).append(", startTime : ").append(startTime).append(", url : ").append(url).append(", autoStart : ").append(autoStart).append(", UI_TYPE : ").append(uiType).append(", x : ").append(x).append(", y : ").append(y).append(", width : ").append(width).append(", height : ").append(height).append(", currentPlayTime : ").append(currentPlayTime).append(", mediaType : ").append(mediaType).append(", PlayerLastState : ").append(playerState).toString();
	}
}
