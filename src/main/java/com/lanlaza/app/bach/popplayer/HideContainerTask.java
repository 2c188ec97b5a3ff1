/*
 * Hides the fragment's cloud progress layout, reached through the owning PlayThread; it changes a
 * view, so it must run on the UI thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideContainerTask implements Runnable
{
	final PlayThread owner;
	
	HideContainerTask(PlayThread owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		// Hide progress view
		owner.owner.fragment.cloudProgressLayout.setVisibility(View.INVISIBLE);
	}
}
