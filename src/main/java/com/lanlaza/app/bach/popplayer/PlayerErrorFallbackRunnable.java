/*
 * Recovers from a player error by switching to native playback. For network content it first
 * clears the buffering indicator. It then prepares the native video area and swaps the renderer
 * for the native surface view. Next it closes and releases the current player, sets up the native
 * player, sets preference mode 0 and starts playByNative. Finally it records the ended-on-error
 * play stage.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.logging.VenusLog;

final class PlayerErrorFallbackRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerErrorFallbackRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        VenusLog.debug("PlayerActivity",
                "onError() 3 : Player : " + activity.player.getPlayerType());
        if (activity.networkContent) {
            activity.showBuffering("", false);
        }
        VenusLog.error("PlayerActivity", " please : 1 ");
        activity.setupNativeVideoArea();
        activity.videoRenderer.setVisibility(View.INVISIBLE);
        activity.nativeSurfaceView.setVisibility(View.VISIBLE);
        if (activity.player.getPlayerType() == PlayerType.NEX_PLAYER)
            VenusLog.error("PlayerActivity", " maybe 4 ");
        activity.player.close();
        activity.player.release();
        activity.setupNativePlayer();
        activity.preference.setMode(0);
        activity.playByNative();
        activity.playStage = PlaybackEvent.END_OF_ONERROR;
    }
}
