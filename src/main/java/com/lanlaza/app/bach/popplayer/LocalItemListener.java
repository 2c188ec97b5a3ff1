package com.lanlaza.app.bach.popplayer;

import android.view.View;

import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.LandingCallback;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.StorageType;

/**
 * Listens to file selection by user
 */
final class LocalItemListener implements LandingCallback
{
	final FavoriteFragment owner;
	
	LocalItemListener(FavoriteFragment owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Callback when user selects an item in the list
	 */
	@Override
	public final void notifyItemSelected(int position)
	{
		// A still running play thread is interrupted and dropped so that only the newest selection
		// is referenced; pending activity work is cancelled after that.
		if (owner.playThread != null &&
			owner.playThread.isAlive())
		{
			owner.playThread.interrupt();
			owner.playThread = null;
		}
		
		owner.activity.resetPages();
		
		owner.playThread = new PlayContentThread(this, position);
		
		owner.playThread.start();
	}
	
	/**
	 * Add or remove favorite
	 */
	@Override
	public final void notifyItemFavorite(int position, boolean addMode)
	{
		if (owner.itemsReady)
		{
			// Cleared before the reload, so further add or remove calls are ignored until
			// itemsReady is set true again.
			owner.itemsReady = false;
			
			if (addMode)
			{
				// Add as favorite to database
				owner.activity.addFavorite(StorageType.LOCAL, (ContentInfo) owner.items.get(position));
				
				// refresh current view
				switch (owner.viewSettings.getFavoriteSortMode())
				{
				// Sort modes 0, 1 and 7 map to 0, 3 and 2; any other value changes the database
				// but reloads nothing.
				case 0:
					owner.activity.loadList(StorageType.FAVORITE, 0, true, true);
					break;
					
				case 1:
					owner.activity.loadList(StorageType.FAVORITE, 3, true, true);
					break;
		
				case 7:
					owner.activity.loadList(StorageType.FAVORITE, 2, true, true);
					break;
				}
			} 
			
			else
			{
				// Remove item from favorite
				owner.activity.processFavorite(StorageType.LOCAL, (ContentInfo) owner.items.get(position));
				
				// refresh current view
				switch (owner.viewSettings.getFavoriteSortMode())
				{
				case 0:
					owner.activity.loadList(StorageType.FAVORITE, 0, true, true);
					break;
					
				case 1:
					owner.activity.loadList(StorageType.FAVORITE, 3, true, true);
					break;
		
				case 7:
					owner.activity.loadList(StorageType.FAVORITE, 2, true, true);
					break;
				}
			}
		}
	}

	@Override
	public final void runOnUi(Runnable runnable)
	{
		// Only the last posted runnable is kept; ListEventListener runs it when the scroll state
		// becomes 1.
		owner.pendingAction = runnable;
	}

	@Override
	public final void notifyItemRemoved(int position)
	{
		// If player is not playing anything
		if (owner.playing == false &&
			!owner.mainScrollView.isHorizontal())
		{
			// Show blank view
			owner.emptyView.setVisibility(View.VISIBLE);
			
			owner.selecting = true;
			
			// Get file's content type
			MainActivity.currentContent = (ContentInfo) owner.items.get(position);
			
			// According to media type, show option menu
			switch (MainActivity.currentContent.getMediaType())
			{
			// Media types without a case show no popup, but the index is still recorded below.
			case 2:
			case 5:
				((NexActivity) owner.getActivity()).showPopup(4);
				break;
				
			case 16:
			case 17:
			case 18:
			case 19:
				((NexActivity) owner.getActivity()).showPopup(7);
				break;
				
			case 34:
			case 35:
				((NexActivity) owner.getActivity()).showPopup(10);
				break;
			}
			
			// Record currently selected file index 
			owner.selectedIndex = position;
		}
		
		// Otherwise update the list view's selection
		else if (owner.listView != null)
		{
			// Highlights the previously recorded selectedIndex, not the given position.
			owner.listView.resetTextColor(position);
			
			owner.listView.highlightTextColor(owner.selectedIndex);
		}
	}
}
