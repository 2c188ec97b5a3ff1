/*
 * Pushes the fragment's contents into its list view when that view exists. If the list view is
 * null, it does nothing.
 */
package com.lanlaza.app.bach.popplayer;

final class DispatchCallbackRunnable implements Runnable {
    final CloudFragment host;

    DispatchCallbackRunnable(CloudFragment cloudFragment) {
        host = cloudFragment;
    }

    @Override
    public final void run() {
        if (host.cloudListView != null) {
            host.cloudListView.setItems(host.contents);
        }
    }
}
