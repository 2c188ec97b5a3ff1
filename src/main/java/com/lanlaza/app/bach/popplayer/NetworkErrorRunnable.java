/*
 * Ends playback after a network error. It hides the video renderer, closes and then releases the
 * player, and shows the network-failure message if a toast exists. It then finishes the activity
 * and marks the play stage as ended on error.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;

final class NetworkErrorRunnable implements Runnable {
    final PlayerActivity activity;

    NetworkErrorRunnable(PlayerActivity activity_) {
        activity = activity_;
    }

    @Override
    public final void run() {
        VenusLog.debug("PlayerActivity",
                "onError() 2 : Player : " + activity.player.getPlayerType());
        activity.videoRenderer.setVisibility(View.INVISIBLE);
        if (activity.player.getPlayerType() == PlayerType.NEX_PLAYER)
            VenusLog.error("PlayerActivity", " maybe 5 ");
        // The player is closed before it is released, and it is not touched again here after
        // release.
        activity.player.close();
        activity.player.release();
        if (null != activity.toast) {
            activity.toast.setText(R.string.cannot_play_due_to_network);
            activity.toast.show();
        }
        activity.finish();
        activity.playStage = PlaybackEvent.END_OF_ONERROR;
    }
}
