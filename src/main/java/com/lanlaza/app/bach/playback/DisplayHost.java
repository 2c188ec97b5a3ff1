package com.lanlaza.app.bach.playback;

import android.app.Activity;

import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexPlayer;

/**
 * Screen-side callbacks the player pipeline calls: PlayerBroker and its tasks for the engine,
 * NativePlayer for the platform player and SeekTicket for seeks. onBuffering is also called when
 * buffering starts, updates and ends. All calls come on the main thread.
 */
public interface DisplayHost {
    Activity getActivity();

    ScaleMode getScaleMode();

    GLRenderer getGlRenderer();

    void applyScaleMode();

    void setSurfaceSize(final int width, final int height);

    void changeSurfaceSize(int width, int height, int leftMargin, int topMargin);

    /**
     * SubtitleTask passes 2 or 0 as isForced; TextRenderTask passes streamID -1.
     */
    void displaySubtitle(int streamID, int isForced, String encoding, byte[] textData);

    /**
     * Time tick while playing; SeekTicket passes a null player.
     */
    void onTimeUpdate(NexPlayer player, int position);

    void onBufferProgress(String message, int percent);

    void onBuffering(String message, boolean isBuffering);

    void onContentOpened();

    void onError(final int error);

    void onStateChanged(final int state);

    /**
     * Engine command done: 1/2 open, 5/6 end of media, 8 stop done.
     */
    void onContentComplete(int command, int result);

    void onPauseComplete();

    void onSeekComplete();

    void onResumeComplete();

    void onStartAudioTask();

    void onSeekEnd();

    void onSeekDone(NexPlayer player, int position);

    void onSeekFailed();
}
