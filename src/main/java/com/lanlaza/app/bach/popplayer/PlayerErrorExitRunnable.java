/*
 * Ends playback after a player error. It hides the video renderer, closes and releases the player,
 * shows the cannot-play message, finishes the activity and records the ended-on-error play stage.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class PlayerErrorExitRunnable implements Runnable {
    final PlayerActivity activity;

    PlayerErrorExitRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        VenusLog.debug("PlayerActivity",
                "onError() 1 : Player : " + activity.player.getPlayerType());
        activity.videoRenderer.setVisibility(View.INVISIBLE);
        if (activity.player.getPlayerType() == PlayerType.NEX_PLAYER)
            VenusLog.error("PlayerActivity", " maybe 2 ");
        activity.player.close();
        activity.player.release();
        // Here the toast is used without a null check, so it must already exist when this runs.
        activity.toast.setText(R.string.cannot_play);
        activity.toast.show();
        activity.finish();
        activity.playStage = PlaybackEvent.END_OF_ONERROR;
    }
}
