/*
 * Callback interface through which the player reports lifecycle changes, buffering, errors,
 * subtitles, captions, metadata and track or bitrate changes. No method has a default body, so
 * every implementer must define all of them, even if only as empty bodies.
 */
package com.lanlaza.nexplayerengine;

/**
 * Receives player events.
 */
public interface PlayerEventListener
{
    void onReady();

    void onPaused();

    void onResumed();

    void onMetadata(String metaInfo);

    void onDurationChanged(int durationMs);

    void onRenderEvent(int renderEventType, int extraData);

    void onSubtitleText(String subtitleText);

    void onMediaEvent(int category, int errorCode, int extraData, Object extra);

    void onVideoSizeChanged(NexPlayer container, int width, int height);

    void onPlayCompleted(NexPlayer player);

    /**
     * The error arrives as an ErrorCode constant, with its category and message.
     */
    void onError2(ErrorCode errorCode);

    void onProgress(int hour, int minute);

    void onSeekDone(NexPlayer player, int position);

    void onWarning(int warningCode, int extraData);

    void onClosedCaption(int captionType, NexClosedCaption caption);

    void onTimedMetadata(int type, int extraData);

    void onTrackChanged(int type);

    void onPlayStarted(NexPlayer player);

    void onOpened();

    void onStopped();

    void onEnded();

    void onClosed();

    void onFirstFrame();

    void onStarted();

    void onSought();

    void onBuffering(int percentage);

    void onBufferingEnd();

    /**
     * The error arrives as a raw int; ErrorCode.fromCode turns such a value into a constant, or
     * UNKNOWN.
     */
    void onError(int errorCode);

    void onUnsupportedFormat();

    void onSuspended();

    void onReset();

    void onAudioEvent(int param, int extraData);

    void onVideoEvent(int param, int extraData);

    void onNetworkEvent(int param, int extraData);

    void onPlayerStopped(NexPlayer container);

    void onBitrateChanged(int track, int option);
}
