/*
 * Click handler whose only effect here is closing the popup through hidePopup(0).
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class SeekToStartClickListener implements View.OnClickListener
{
	final PlayerActivity		activity;

	SeekToStartClickListener( PlayerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.hidePopup(0);
	}
}
