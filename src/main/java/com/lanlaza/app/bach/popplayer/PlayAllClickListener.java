/*
 * Selects play-all as the after-playback mode. It saves replay mode 0, sets PLAY_ALL on the
 * activity and updates the main after-playback icon. Of the three checkboxes, only play-all is
 * marked on.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.R;

final class PlayAllClickListener implements View.OnClickListener
{
	private final ImageButton playAllButton;
	private final ImageButton repeatOneButton;
	private final ImageButton repeatOffButton;

	final PlayerActivity		activity;

	PlayAllClickListener( PlayerActivity activity, ImageButton playAllButton, ImageButton repeatOneButton, ImageButton repeatOffButton )
	{
		this.activity       = activity;
		this.playAllButton  = playAllButton;
		this.repeatOneButton = repeatOneButton;
		this.repeatOffButton = repeatOffButton;
	}

	@Override
	public final void onClick(View view)
	{
		// The guard checks that the checkbox_off resource loads as a drawable; it does not compare
		// it with the button's current background.
		if( playAllButton.getResources().getDrawable( R.drawable.checkbox_off ) != null )
		{
			activity.preference.setReplayMode(0);
			activity.afterPlaybackMode = PlayMode.PLAY_ALL;
			activity.afterPlaybackButton.setImageResource(R.drawable.rotate_all_off);
			playAllButton.setBackgroundResource( R.drawable.checkbox_on );
			repeatOneButton.setBackgroundResource( R.drawable.checkbox_off );
			repeatOffButton.setBackgroundResource( R.drawable.checkbox_off );    			
		}
	}
}
