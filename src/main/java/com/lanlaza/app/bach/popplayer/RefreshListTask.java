/*
 * Hands the fragment's current items to its list view; listView must be non-null when this runs.
 */
package com.lanlaza.app.bach.popplayer;

final class RefreshListTask implements Runnable
{
	final FavoriteFragment owner;
	
	RefreshListTask(FavoriteFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Set items to list view
		owner.listView.setContents(owner.items);
	}
}
