/*
 * Receives network changes and posts an icon update to the activity's handler, so the image view
 * is changed on that handler's thread rather than the caller's.
 */
package com.lanlaza.app.bach.popplayer;

final class NetworkStateListener implements NetworkListener {
    final PlayerActivity activity;

    NetworkStateListener(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onNetworkChanged(final NetworkType state) {
        activity.handler.post(new NetworkIconUpdater(this, state));
    }
}
