/*
 * Reacts to onPlayerInit by calling the renderer's onPlayerReleased, but only when the given
 * player equals the renderer's current player. A null argument throws NullPointerException.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

final class PlayerReleaseListener implements PlayerInitListener {
    final NexVideoRenderer renderer;

    PlayerReleaseListener(NexVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onPlayerInit(NexPlayer player) {
        if (player.equals(this.renderer.player)) {
            VenusLog.debug("NexVideoRenderer", "onPlayerRelease : nexplayer is released");
            this.renderer.onPlayerReleased();
        }
    }
}
