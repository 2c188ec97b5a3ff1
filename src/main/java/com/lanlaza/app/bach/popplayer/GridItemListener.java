/*
 * Receives item events from the fragment's grid view and turns them into fragment actions:
 * favourite toggles go to the activity, notifyItemRemoved either recolours grid text or opens the
 * item's popup, and a selection starts a PlaybackThread. runOnUi does not run its task; it parks
 * it in the fragment's pendingAction, which ScrollStateListener runs later.
 */
package com.lanlaza.app.bach.popplayer;

import android.widget.RelativeLayout;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.filemanager.StorageType;

final class GridItemListener implements LandingCallback {

    GridItemListener(@SuppressWarnings("hiding") StreamingFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void notifyItemFavorite(int pos, boolean selected) {
        if (selected) {
            owner.activity.addFavorite(StorageType.LOCAL, owner.items.get(pos));
        } else {
            owner.activity.processFavorite(StorageType.LOCAL, owner.items.get(pos));
        }
    }

    @Override
    public final void notifyItemRemoved(int pos) {
        // While the player page is active or the scroll view is horizontal, only the text
        // highlight moves: the item at pos returns to white and the remembered selectedIndex turns
        // blue.
        if ((owner.playerActive) || (owner.scrollView.isHorizontal())) {
            if (owner.gridView != null) {
                owner.gridView.setItemTextWhite(pos);
                owner.gridView.setItemTextBlue(owner.selectedIndex);
            }
        } else {
            // Otherwise the empty view is shown over the list, the item becomes MainActivity's
            // current content and the activity's popup opens; selectedIndex is updated last.
            owner.detailOpen = true;
            owner.emptyView.setVisibility(RelativeLayout.VISIBLE);
            MainActivity.currentContent = owner.items.get(pos);
            ((NexActivity)owner.getActivity()).showPopup(7);
            owner.selectedIndex = pos;
        }
    }

    @Override
    public final void notifyItemSelected(int pos) {
        /* start playback only when idle and no other playback is being prepared */
        if (PlaybackPosition.getInstance().isPositionChanged() &&
            (owner.mode == ContentAction.NONE) && BasePlayer.isAutoPlay()) {
            // At most one loader is tracked: a live one is interrupted before its replacement
            // starts, so PlaybackThread checks isInterrupted before launching the player.
            if (owner.loaderThread != null) {
                if (owner.loaderThread.isAlive()) {
                    owner.loaderThread.interrupt();
                    owner.loaderThread = null;
                }
            }
            owner.activity.resetPages();
            owner.loaderThread = new PlaybackThread(this, pos);
            owner.loaderThread.start();
        }
    }

    @Override
    public final void runOnUi(Runnable runnable) {
        // Only one task is held; a second call before the next scroll state 1 replaces the first.
        owner.pendingAction = runnable;
    }

    @SuppressWarnings("hiding") final StreamingFragment owner;

}
