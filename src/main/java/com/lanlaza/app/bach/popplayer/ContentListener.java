/*
 * Passes grid events to the CloudFragment panel it was built with, reading and writing the panel's
 * fields directly. Content clicks open an item only when playback, action mode and auto-play all
 * allow it. Favorite toggles become add or process calls on the main activity for local storage.
 * Item selection either recolors grid text or pauses the panel and shows a popup for the chosen
 * item.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.widget.ContentActionListener;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class ContentListener implements ContentActionListener {
    final CloudFragment panel;

    ContentListener(CloudFragment panel) {
        super();
        this.panel = panel;
    }

    @Override
    public final void onContentClicked(int index, ContentInfo contentInfo) {
        // All three must hold: the playback position reports a change, the panel has no content
        // action, and auto-play is on. Otherwise the click is ignored.
        if (PlaybackPosition.getInstance().isPositionChanged() && panel.mode == ContentAction.NONE && BasePlayer.isAutoPlay()) {
            panel.mainActivity.resetPages();
            panel.openContent(index, contentInfo);
            // selectedIndex is recorded only after openContent has run for this index.
            panel.selectedIndex = index;
        }
    }

    @Override
    public final void onFavoriteToggled(int position, boolean isFavorite) {
        if (isFavorite) {
            panel.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo)panel.contents.get(position));
        } else {
            panel.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo)panel.contents.get(position));
        }
    }

    @Override
    public final void postToMainThread(Runnable task) {
        // The task is not run here. It is only stored on the panel, replacing any task stored
        // earlier.
        panel.pendingTask = task;
    }

    @Override
    public final void onItemSelected(int pos) {
        // In this branch only colors change: the new position turns white and the old
        // selectedIndex turns green. selectedIndex itself is not updated.
        if (panel.updateMatched || panel.mainListScrollView.isHorizontal()) {
            if (panel.cloudGridView != null) {
                panel.cloudGridView.setTextColorWhite(pos);
                panel.cloudGridView.setTextColorGreen(panel.selectedIndex);
            }
        } else {
            // Otherwise the item becomes the shared current content and popup 10 is shown. The
            // fragment's activity is cast to NexActivity, so it must be one.
            panel.paused = true;
            panel.emptyView.setVisibility(View.VISIBLE);
            MainActivity.currentContent = (ContentInfo)panel.contents.get(pos);
            ((NexActivity) panel.getActivity()).showPopup(10);
            panel.selectedIndex = pos;
        }
    }
}
