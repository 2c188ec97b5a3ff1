/*
 * Turns item callbacks into SearchFragment state changes. runOnUi parks a runnable that
 * ControlEventListener runs on scroll state 1. A remove notification either recolours listView
 * rows or opens popup 17 for the item. A selection starts a PlaylistGridPlayThread, and a
 * favourite flag adds or processes the item as a local favourite.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class PlaylistGridItemListener implements LandingCallback
{
    final SearchFragment host;

    PlaylistGridItemListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void runOnUi(Runnable runnable)
    {
        // Only one runnable is held. A second call before scroll state 1 replaces the first, which
        // then never runs.
        this.host.pendingRunnable = runnable;
    }

    @Override
    public final void notifyItemRemoved(int position)
    {
        // In edit mode, or while the scroll view is horizontal, only colours change: the row at
        // position is reset and the row at selectedIndex is highlighted, so selectedIndex stays as
        // it was.
        if ((this.host.editMode) || (this.host.scrollView.isHorizontal()))
        {
            if (this.host.listView != null)
            {
                this.host.listView.resetTextColor(position);
                this.host.listView.highlightTextColor(this.host.selectedIndex);
            }
        }
        else
        {
            // Otherwise position becomes selectedIndex before the sort check, so it is stored even
            // when the disabled message is shown instead.
            this.host.selectedIndex = position;
            // Only sort mode 5 opens popup 17. Before that it sets loading, shows emptyView and
            // stores the item in MainActivity.currentContent.
            if (this.host.playerSettings.getSearchSortMode() == 5)
            {
                this.host.loading = true;
                if (this.host.emptyView != null)
                    this.host.emptyView.setVisibility(0);
                MainActivity.currentContent = (ContentInfo)this.host.items.get(this.host.selectedIndex);
                ((NexActivity)this.host.getActivity()).showPopup(17);
                return;
            }
            ((MainActivity)this.host.getActivity()).showMessage(this.host.getString(R.string.local_more_disable));
        }
    }

    @Override
    public final void notifyItemSelected(int position)
    {
        // A play thread starts only when PlaybackPosition reports a change and the host mode is
        // ContentAction.NONE. Otherwise the tap is ignored.
        if ((PlaybackPosition.getInstance().isPositionChanged()) && (this.host.mode == ContentAction.NONE))
        {
            // A still-running thread is interrupted and dropped, so only the newest selection
            // launches the player. The old thread checks isInterrupted before starting
            // PlayerActivity.
            if ((this.host.thread != null) && (this.host.thread.isAlive()))
            {
                this.host.thread.interrupt();
                this.host.thread = null;
            }
            this.host.mainActivity.resetPages();
            this.host.thread = new PlaylistGridPlayThread(this, position);
            this.host.thread.start();
        }
    }

    @Override
    public final void notifyItemFavorite(int position, boolean favorite)
    {
        // true adds the item at position as a local favourite, and false passes it to
        // processFavorite.
        if (favorite)
        {
            this.host.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo)this.host.items.get(position));
            return;
        }
        this.host.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo)this.host.items.get(position));
    }
}
