/*
 * Retries a failed playback through the native path. For network content it clears the buffering
 * indicator, then prepares the native video area and shows the native surface view in place of the
 * renderer. It closes and releases the old player, sets up the native player, sets preference mode
 * 0, calls playByNative and records the ended-on-error play stage.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.logging.VenusLog;

final class PlayerErrorRetryRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerErrorRetryRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        VenusLog.debug("PlayerActivity",
                "onError() 4 : Player : " + activity.player.getPlayerType());
        if (activity.networkContent) {
            activity.showBuffering("", false);
        }
        VenusLog.error("PlayerActivity", " check 1");
        VenusLog.error("PlayerActivity", " please : 2 ");
        activity.setupNativeVideoArea();
        activity.videoRenderer.setVisibility(View.INVISIBLE);
        activity.nativeSurfaceView.setVisibility(View.VISIBLE);
        // Asks for a layout pass so the newly visible native surface is measured. The fallback
        // handler shows the same surface without this call.
        activity.nativeSurfaceView.requestLayout();
        if (activity.player.getPlayerType() == PlayerType.NEX_PLAYER)
            VenusLog.error("PlayerActivity", " maybe 1 ");
        activity.player.close();
        activity.player.release();
        VenusLog.error("PlayerActivity", " player is released.......");
        activity.setupNativePlayer();
        activity.preference.setMode(0);
        VenusLog.error("PlayerActivity", " do ! the PlayByNative ()............  !");
        activity.playByNative();
        activity.playStage = PlaybackEvent.END_OF_ONERROR;
    }
}
