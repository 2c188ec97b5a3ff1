/*
 * Reacts to scroll-state changes for the SearchFragment. On state 1 it runs and clears the host's
 * one-shot pendingRunnable. On state 2 it asks whichever grid or list view the current settings
 * select to display its thumbnails. Other states are ignored.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ScrollStateListener;

final class ControlEventListener implements ScrollStateListener
{
    final SearchFragment host;

    ControlEventListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onScrollState(int state)
    {
        switch (state)
        {
        case 1:
            // pendingRunnable is set by the item listeners' runOnUi. Clearing it after running
            // makes each stored runnable fire at most once.
            if (this.host.pendingRunnable != null)
            {
                this.host.pendingRunnable.run();
                this.host.pendingRunnable = null;
            }
            break;
        case 2:
            // With sort mode 5 the first match wins. gridView is used when audio view mode is 0 or
            // 5, folderGridView when search view mode is 1, listView when audio view mode is 2 or
            // 4, and folderListView when search view mode is 3. Each is used only if that view is
            // not null. For example, audio mode 0 with a null gridView and search mode 1 reaches
            // folderGridView.
            if (this.host.playerSettings.getSearchSortMode() == 5)
            {
                if (((this.host.playerSettings.getAudioViewMode() != 0) && (this.host.playerSettings.getAudioViewMode() != 5)) || (this.host.gridView == null))
                {
                    if ((this.host.playerSettings.getSearchViewMode() == 1) && (this.host.folderGridView != null))
                    {
                        this.host.folderGridView.displayThumbnails();
                        break;
                    }
                    if (((this.host.playerSettings.getAudioViewMode() != 2) && (this.host.playerSettings.getAudioViewMode() != 4)) || (this.host.listView == null))
                    {
                        if ((this.host.playerSettings.getSearchViewMode() == 3) && (this.host.folderListView != null)) {
                            this.host.folderListView.displayThumbnails();
                        }
                        break;
                    }
                    this.host.listView.displayThumbnails();
                    break;
                }
                this.host.gridView.displayThumbnails();
                break;
            }
            // Other sort modes choose only by search view mode: 0 uses gridView and 1 uses
            // listView. Any other mode, or a null view, displays nothing.
            if ((this.host.playerSettings.getSearchViewMode() == 0) && (this.host.gridView != null))
            {
                this.host.gridView.displayThumbnails();
                break;
            }
            if ((this.host.playerSettings.getSearchViewMode() == 1) && (this.host.listView != null)) {
                this.host.listView.displayThumbnails();
            }
            break;
        default:
            break;
        }
    }
}
