package com.lanlaza.app.bach.playback;

import android.app.Activity;

import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexPlayer;

/**
 * Screen-side callbacks used by the playback tasks. setSubtitleShown is also called when buffering
 * starts, updates and ends.
 */
public interface DisplayHost {
    void refreshLayout();

    void setSize(final int mWidth, final int mHeight);

    void setOutputPosition(int x, int y, int width, int height);

    /**
     * SubtitleTask passes 2 or 0 as isForced; TextRenderTask passes streamID -1.
     */
    void showSubtitle(int streamID, int isForced, String language, byte[] textData);

    void onPlayerEvent(NexPlayer player, int cause);

    void showMessage(String totalData, int mSubStatusCode);

    void setSubtitleShown(String text, boolean isShown);

    void onRenderModeChanged(final int renderMode);

    ScaleMode getScaleMode();

    void switchToGlView();

    void setPlaybackState(final int state);

    GLRenderer getGlRenderer();

    Activity getActivity();

    void showGlView();

    void hideGlView();

    void showSurfaceView();

    void onVideoReady();

    void onCaptureReady();
}
