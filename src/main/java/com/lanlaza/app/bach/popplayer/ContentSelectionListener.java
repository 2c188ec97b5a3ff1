/*
 * Applies list events to the owning CloudFragment and its activity. A click opens content only
 * under three joint conditions. A favorite toggle goes to the activity's local-storage favorite
 * methods. A posted task is stored on the fragment rather than run. A selection either makes the
 * item the current content and shows popup 10, or only recolours two list rows.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.widget.ContentActionListener;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class ContentSelectionListener implements ContentActionListener {
    final CloudFragment owner;

    ContentSelectionListener(CloudFragment owner) {
        this.owner = owner;
    }

   @Override
   public final void onContentClicked(int index, ContentInfo item) {
        // All three must hold: the playback position changed, the fragment has no pending action,
        // and autoplay is on. Otherwise the click is ignored and selectedIndex keeps its old
        // value.
        if (PlaybackPosition.getInstance().isPositionChanged() && owner.mode == ContentAction.NONE && BasePlayer.isAutoPlay()) {
            owner.mainActivity.resetPages();
            owner.openContent(index, item);
            owner.selectedIndex = index;
        }
    }


   @Override
   public final void onFavoriteToggled(int index, boolean added) {
        if (added) {
            // The index is used directly against owner.contents, so it must match the list the
            // adapter was built from.
            owner.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo) owner.contents.get(index));
        } else {
            owner.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo) owner.contents.get(index));
        }
    }

   @Override
   public final void postToMainThread(Runnable task) {
        // Nothing runs here; the task waits in pendingTask until whatever reads that field runs
        // it.
        owner.pendingTask = task;
    }

   @Override
   public final void onItemSelected(int selectedIndex) {
        // Selection mode is entered only with no update match and a list scroll that is not
        // horizontal; otherwise just the row colours change.
        if (!owner.updateMatched && !owner.mainListScrollView.isHorizontal()) {
            owner.paused = true;
            MainActivity.currentContent = (ContentInfo) owner.contents.get(selectedIndex);
            owner.emptyView.setVisibility(0);
            ((NexActivity) owner.getActivity()).showPopup(10);
            owner.selectedIndex = selectedIndex;
        } else if (owner.cloudListView != null) {
            // The new index turns white and the stored index blue; selectedIndex itself is not
            // updated in this branch.
            owner.cloudListView.setTextWhite(selectedIndex);
            owner.cloudListView.setTextBlue(owner.selectedIndex);
        }
    }
};
