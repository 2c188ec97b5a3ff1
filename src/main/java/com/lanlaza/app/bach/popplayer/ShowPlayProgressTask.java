/*
 * PlayContentThread posts this every 50 ms while it waits for auto-play, keeping the progress
 * layout shown on the UI thread.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowPlayProgressTask implements Runnable
{
	final PlayContentThread owner;
	
	ShowPlayProgressTask(PlayContentThread owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void run()
	{
		owner.owner.owner.cloudProgressLayout.setVisibility(View.VISIBLE);
	}
}
