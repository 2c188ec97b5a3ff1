/*
 * PlayContentThread posts this through the fragment's handler once its auto-play wait ends, hiding
 * the progress layout on the UI thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HidePlayProgressTask implements Runnable
{
	final PlayContentThread owner;
	
	HidePlayProgressTask(PlayContentThread owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.owner.owner.cloudProgressLayout.setVisibility(View.INVISIBLE);
	}
}
