/*
 * Starts an ExportRunnable on a new thread so the export work runs outside the click handler, then
 * closes the popup at once without waiting.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ExportClickListener implements View.OnClickListener
{
	final PlayerActivity		activity;

	ExportClickListener( PlayerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		new Thread(new ExportRunnable( this ) ).start();
		activity.hidePopup(0);
	}
}
