package com.lanlaza.nexplayerengine;

/**
 * State of the downloading process
 */
public enum DownloadState {
    /**
     * Initial state, before any download has started.
     */
    NONE,
    DOWNLOADING,
    DOWNLOADED
}
