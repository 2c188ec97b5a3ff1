/*
 * Implements PlayerCallback for the player activity, holding a reference to it and overriding
 * nothing.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.nplayer.PlayerCallback;

final class PlayerEventListener implements PlayerCallback {
    final PlayerActivity activity;

    PlayerEventListener(PlayerActivity activity) {
        this.activity = activity;
    }
}
