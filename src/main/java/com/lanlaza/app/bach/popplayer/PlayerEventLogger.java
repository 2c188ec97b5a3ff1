/*
 * HighlightControl callbacks that each write just one debug log line under the PlayerActivity tag
 * and change no player state.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.highlightbroker.HighlightControl;

final class PlayerEventLogger implements HighlightControl {
    final PlayerActivity activity;

    PlayerEventLogger(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStart() {
        // These are debug-level calls through VenusLog, one per callback.
        VenusLog.debug("PlayerActivity", "onStart()");
    }

    @Override
    public final void onStop() {
        VenusLog.debug("PlayerActivity", "onProgress()");
    }

    @Override
    public final void onError() {
        VenusLog.debug("PlayerActivity", "onError()");
    }

    @Override
    public final void onRelease() {
        VenusLog.debug("PlayerActivity", "onEnd()");
    }
}
