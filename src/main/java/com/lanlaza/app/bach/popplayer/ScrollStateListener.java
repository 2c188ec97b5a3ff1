/*
 * Reacts to scroll-state changes from the fragment's NexScrollView: state 1 runs the task deferred
 * through runOnUi by the item listeners, state 2 loads thumbnails in whichever of the grid or list
 * view exists, and other states are ignored.
 */
package com.lanlaza.app.bach.popplayer;

final class ScrollStateListener implements com.lanlaza.app.bach.widget.ScrollStateListener {

    ScrollStateListener(@SuppressWarnings("hiding") StreamingFragment host) {
        this.host = host;
    }

    @Override
    public final void onScrollState(int scrollState) {
        switch (scrollState) {
        case 1:
            // The task is cleared after running, so each deferred action runs at most once.
            if (host.pendingAction != null) {
                host.pendingAction.run();
                host.pendingAction = null;
            }
            break;
        case 2:
            // Only one of the two views is normally set; both are null-checked because either may
            // have been released.
            if (host.listView != null) {
                host.listView.displayThumbnails(); }
            if (host.gridView != null) {
                host.gridView.displayThumbnails();
            }
            break;
        default:
            break;
        }
    }

    @SuppressWarnings("hiding") final StreamingFragment host;

}
