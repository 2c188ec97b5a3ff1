package com.lanlaza.app.bach.playback;

import android.app.Activity;

import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexPlayer;

/**
 * Screen-side callbacks used by the playback tasks. onBuffering is also called when buffering
 * starts, updates and ends.
 */
public interface DisplayHost {
    void applyScaleMode();

    void setSurfaceSize(final int mWidth, final int mHeight);

    void changeSurfaceSize(int width, int height, int leftMargin, int topMargin);

    /**
     * SubtitleTask passes 2 or 0 as isForced; TextRenderTask passes streamID -1.
     */
    void displaySubtitle(int streamID, int isForced, String language, byte[] textData);

    void onTimeUpdate(NexPlayer player, int cause);

    void onBufferProgress(String totalData, int mSubStatusCode);

    void onBuffering(String text, boolean isShown);

    void onError(final int renderMode);

    ScaleMode getScaleMode();

    void onContentOpened();

    void onStateChanged(final int state);

    GLRenderer getGlRenderer();

    Activity getActivity();

    void onPauseComplete();

    void onSeekComplete();

    void onResumeComplete();

    void onStartAudioTask();

    void onSeekEnd();

    /**
     * Engine command done: 1/2 open, 5/6 end of media, 8 stop done.
     */
    void onContentComplete(int command, int result);

    /**
     * A seek request finished at position; SeekTicket passes a null player.
     */
    void onSeekDone(NexPlayer player, int position);

    void onSeekFailed();
}
