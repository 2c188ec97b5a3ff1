/*
 * Turns item events from the local file grid into actions on the owning LocalFileFragment and its
 * MainActivity. Selecting an item starts a PlaySelectedThread. A favorite toggle adds or processes
 * the item as a local favorite. notifyItemRemoved either opens a popup for the item or recolors
 * grid text, depending on fragment state. The class reads and writes fragment fields such as
 * actionMode, contentItems, selectedIndex and workerThread directly.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class ContentItemListener implements LandingCallback
{
	final LocalFileFragment fragment;
    
    ContentItemListener(final LocalFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void notifyItemSelected(final int i) {
        // Selection is ignored during an upload or delete choice, and when PlaybackPosition
        // reports no change.
        if (PlaybackPosition.getInstance().isPositionChanged() && fragment.actionMode == ContentAction.NONE) {
            fragment.mainActivity.resetPages();
            
            // The previous play thread is only interrupted, not joined, before the new one
            // replaces it.
            if (fragment.workerThread != null && fragment.workerThread.isAlive()) {
            	fragment.workerThread.interrupt();
            	fragment.workerThread = null;
            }
            fragment.workerThread = new PlaySelectedThread(this, i);
            fragment.workerThread.start();
        }
    }

    @Override
    public final void notifyItemFavorite(final int n, final boolean b) {
        if (b) {
            this.fragment.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo)this.fragment.contentItems.get(n));
        }
        else {
            this.fragment.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo)this.fragment.contentItems.get(n));
        }
    }

    @Override
    public final void runOnUi(final Runnable pendingRunnable) {
        // Only stores the runnable on the fragment; nothing here runs it.
        this.fragment.pendingRunnable = pendingRunnable;
    }

    @Override
    public final void notifyItemRemoved(final int n) {
        if (!this.fragment.isUpdateMatched && !this.fragment.mainScrollView.isHorizontal()) {
            this.fragment.emptyView.setVisibility(0);
            this.fragment.isReloading = true;
            MainActivity.currentContent = (ContentInfo)this.fragment.contentItems.get(n);
            ((NexActivity)this.fragment.getActivity()).showPopup(4);
            this.fragment.selectedIndex = n;
        }
        else if (this.fragment.fileGridView != null) {
            // Item n turns white first, then the stored selectedIndex turns blue; if both are the
            // same index, the item ends blue because the blue call runs last.
            this.fragment.fileGridView.setItemTextWhite(n);
            this.fragment.fileGridView.setItemTextBlue(this.fragment.selectedIndex);
        }
    }
}
