/*
 * Hands the fragment's current items to its grid view; gridView must be non-null when this runs.
 */
package com.lanlaza.app.bach.popplayer;

final class RefreshScrollViewTask implements Runnable
{
	final FavoriteFragment owner;
	
	RefreshScrollViewTask(FavoriteFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Set items to grid view
		owner.gridView.setItems(owner.items);
	}
}
