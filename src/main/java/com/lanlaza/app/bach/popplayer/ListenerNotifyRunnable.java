/*
 * Hands the fragment's contents to its grid view when that view exists. If the grid view is null,
 * it does nothing.
 */
package com.lanlaza.app.bach.popplayer;

final class ListenerNotifyRunnable implements Runnable {
    final CloudFragment host;

    ListenerNotifyRunnable(CloudFragment cloudFragment) {
        host = cloudFragment;
    }

    @Override
    public final void run() {
        if (host.cloudGridView != null) {
            host.cloudGridView
                    .setContents(host.contents);
        }
    }
}
