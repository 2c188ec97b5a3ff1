/*
 * Receives item events from the fragment's list view and maps them onto fragment actions, like
 * GridItemListener: favourite toggles go to the activity, notifyItemRemoved either recolours list
 * text or opens the item's popup, and a selection starts a ContentOpener thread. Tasks passed to
 * runOnUi are parked in the fragment's pendingAction until ScrollStateListener runs them.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.RelativeLayout;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.filemanager.StorageType;

final class ListItemListener implements LandingCallback {

    ListItemListener(@SuppressWarnings("hiding") StreamingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void runOnUi(Runnable runnable) {
        // Stores rather than runs the task; a later call before scroll state 1 overwrites it.
        owner.pendingAction = runnable;
    }

    @Override
    public final void notifyItemRemoved(int pos) {
        // With the player page active or a horizontal scroll view, the text colour at pos is reset
        // and the remembered selectedIndex is highlighted instead of opening anything.
        if ((owner.playerActive) || (owner.scrollView.isHorizontal())) {
            if (owner.listView != null) {
                owner.listView.resetTextColor(pos);
                owner.listView.highlightTextColor(owner.selectedIndex);
            }
        } else {
            // Shows the empty view, records the item as MainActivity's current content, opens the
            // activity's popup and remembers pos as the selection.
            owner.detailOpen = true;
            owner.emptyView.setVisibility(RelativeLayout.VISIBLE);
            MainActivity.currentContent = owner.items.get(pos);
            ((NexActivity)owner.getActivity()).showPopup(7);
            owner.selectedIndex = pos;
        }
    }

    @Override
    public final void notifyItemSelected(int pos) {
        if (PlaybackPosition.getInstance().isPositionChanged() &&
            (owner.mode == ContentAction.NONE) && BasePlayer.isAutoPlay()) {
            // A live loader is interrupted and dropped first, so the newest selection owns
            // loaderThread.
            if (owner.loaderThread != null) {
                if (owner.loaderThread.isAlive()) {
                    owner.loaderThread.interrupt();
                    owner.loaderThread = null;
                }
            }
            owner.activity.resetPages();
            owner.loaderThread = new ContentOpener(this, pos);
            owner.loaderThread.start();
        }
    }

    @Override
    public final void notifyItemFavorite(int pos, boolean selected) {
        if (selected) {
            owner.activity.addFavorite(StorageType.LOCAL, owner.items.get(pos));
        } else {
            owner.activity.processFavorite(StorageType.LOCAL, owner.items.get(pos));
        }
    }

    @SuppressWarnings("hiding") final StreamingFragment owner;

}
