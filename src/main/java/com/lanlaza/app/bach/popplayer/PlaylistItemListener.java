/*
 * Item callback handler for the SearchFragment. It starts a PlaylistPlayThread on selection and
 * recolours gridView items during edit mode or horizontal scrolling. It opens popup 17 for an item
 * under sort mode 5, adds or processes local favourites, and parks runnables in pendingRunnable
 * for ControlEventListener.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

final class PlaylistItemListener implements LandingCallback
{
    final SearchFragment host;

    PlaylistItemListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void notifyItemFavorite(int position, boolean favorite)
    {
        // true adds the item at position as a local favourite, and false hands it to
        // processFavorite.
        if (favorite)
        {
            this.host.mainActivity.addFavorite(StorageType.LOCAL, (ContentInfo)this.host.items.get(position));
            return;
        }
        this.host.mainActivity.processFavorite(StorageType.LOCAL, (ContentInfo)this.host.items.get(position));
    }

    @Override
    public final void notifyItemRemoved(int position)
    {
        // In edit mode, or while scrolling horizontally, the text at position is set white and
        // selectedIndex set blue, without changing selectedIndex.
        if ((this.host.editMode) || (this.host.scrollView.isHorizontal()))
        {
            if (this.host.gridView != null)
            {
                this.host.gridView.setItemTextWhite(position);
                this.host.gridView.setItemTextBlue(this.host.selectedIndex);
            }
        }
        else
        {
            // Otherwise position becomes selectedIndex before the sort check, so it is stored even
            // if the disabled message follows.
            this.host.selectedIndex = position;
            // Only sort mode 5 sets loading, shows emptyView, stores the item in
            // MainActivity.currentContent and opens popup 17. Other modes show local_more_disable.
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
        // A new thread starts only when PlaybackPosition reports a change and the host mode is
        // ContentAction.NONE.
        if ((PlaybackPosition.getInstance().isPositionChanged()) && (this.host.mode == ContentAction.NONE))
        {
            // An alive previous thread is interrupted and dropped, so only the newest tap can
            // start the player.
            if ((this.host.thread != null) && (this.host.thread.isAlive()))
            {
                this.host.thread.interrupt();
                this.host.thread = null;
            }
            this.host.mainActivity.resetPages();
            this.host.thread = new PlaylistPlayThread(this, position);
            this.host.thread.start();
        }
    }

    @Override
    public final void runOnUi(Runnable runnable)
    {
        // Keeps a single runnable. A later call before scroll state 1 overwrites an earlier one.
        this.host.pendingRunnable = runnable;
    }
}
