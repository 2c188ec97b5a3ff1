/*
 * Stops playback for good after a player error. It hides the video renderer, closes and then
 * releases the player, finishes the activity and records the ended-on-error play stage.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class PlayerErrorFinishRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerErrorFinishRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        VenusLog.debug("PlayerActivity",
                "onError()6 : Player : " + activity.player.getPlayerType());
        activity.videoRenderer.setVisibility(View.INVISIBLE);
        if (activity.player.getPlayerType() == PlayerType.NEX_PLAYER)
            VenusLog.error("PlayerActivity", " maybe 3 ");
        activity.player.close();
        activity.player.release();
        // The toast is optional: without one, the activity still finishes, but no message is
        // shown.
        if (null != activity.toast) {
            activity.toast.setText(R.string.cannot_play);
            activity.toast.show();
        }
        activity.finish();
        activity.playStage = PlaybackEvent.END_OF_ONERROR;
    }
}
