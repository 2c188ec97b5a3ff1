/*
 * Click handler that routes a back-button tap to the notice activity's normal back handling
 * through onBackPressed.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class NoticeBackClickListener implements View.OnClickListener
{
	final NoticeActivity		activity;

	NoticeBackClickListener( NoticeActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onClick( View view )
	{
		activity.onBackPressed();
	}
}
