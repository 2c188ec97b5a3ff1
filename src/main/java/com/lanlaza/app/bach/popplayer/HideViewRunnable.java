/*
 * Hides the owner's parent progress layout as INVISIBLE, which keeps its space in the layout,
 * unlike GONE.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideViewRunnable implements Runnable
{
	final CloudPlayThread		owner;

	HideViewRunnable( CloudPlayThread owner )
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.parent.progressLayout.setVisibility( View.INVISIBLE );
	}
	
}
