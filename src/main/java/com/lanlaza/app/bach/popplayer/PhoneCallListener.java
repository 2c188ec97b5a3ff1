/*
 * On an incoming ring or an active call, it marks playback as stopped and shows the play icon.
 * When a player exists, it also pauses it and refreshes the notification. Other states, including
 * idle, do nothing, so playback is not resumed after the call.
 */
package com.lanlaza.app.bach.popplayer;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class PhoneCallListener extends PhoneStateListener
{
	final PlayerActivity				activity;

	PhoneCallListener( PlayerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber)
	{
		switch( state )
		{
			case TelephonyManager.CALL_STATE_OFFHOOK:
			case TelephonyManager.CALL_STATE_RINGING:
				activity.playPauseButton.setImageResource( R.drawable.play_off );

				PlayerActivity.isPlaying = false;
				if( activity.player != null )
				{
					activity.player.pause();
					VenusLog.error( "PlayerActivity", " first case : ");
					activity.updateNotification();
				}
				break;
		}
	}
}
