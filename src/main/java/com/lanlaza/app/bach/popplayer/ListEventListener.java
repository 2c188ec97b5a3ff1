package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.ScrollStateListener;

/**
 * Listen to list view scroll state change
 */
final class ListEventListener implements ScrollStateListener
{
	final FavoriteFragment owner;
	
	ListEventListener(FavoriteFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void onScrollState(int state)
	{
		switch (state) 
		{
		// State 1 runs the stored action once and then clears it; states other than 1 and 2 are
		// ignored.
		case 1:
			// Execute any pending tasks
			if (owner.pendingAction != null)
			{
				owner.pendingAction.run();
				owner.pendingAction = null;
			}
			break;
			
		// The break inside the grid branch skips the list check; grid needs mode 0 and a grid
		// view, list needs mode 1 and a list view.
		case 2:
			// Grid view mode
			if (owner.viewSettings.getFavoriteViewMode() == 0 && owner.gridView != null)
			{
				owner.gridView.displayThumbnails();
				break;
			}
			
			// List view mode
			if (owner.viewSettings.getFavoriteViewMode() == 1 && owner.listView != null)
			{
				owner.listView.displayThumbnails();
			}
			break;
		}
	}
}
