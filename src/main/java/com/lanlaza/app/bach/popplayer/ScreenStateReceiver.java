/*
 * Tracks screen and lock broadcasts for the player. Screen off pauses playback, clears
 * resumeFromLock and shows the play icon. Screen on and user present set resumeFromLock.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

final class ScreenStateReceiver extends BroadcastReceiver 
{
	final PlayerActivity		activity;

	ScreenStateReceiver( PlayerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String str = intent.getAction();

		if( Intent.ACTION_SCREEN_OFF.equals( str) )
		{
			VenusLog.debug( "PlayerActivity", "[BR] Screen Off ");
			activity.resumeFromLock = false;
			// Player may not exist yet or may already be released when screen off arrives.
			if( activity.player != null )
			{
				activity.player.pause();
			}
			PlayerActivity.isPlaying = false;
			activity.playPauseButton.setImageResource( R.drawable.play_off );
		}
		else if( Intent.ACTION_SCREEN_ON.equals( str) )
		{
			VenusLog.debug( "PlayerActivity", "[BR] Screen On  " );
			activity.resumeFromLock = true;
			KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
			// The screen-on work runs only when the keyguard is not restricting input. While the
			// lock is shown, the later user-present broadcast only sets resumeFromLock.
			if(! km.inKeyguardRestrictedInputMode() )
			{
				// If the activity is already marked locked, its screen lock is applied again.
				if( activity.locked )
				{
					activity.setScreenLocked(true);
				}
				if( activity.player != null )
				{
					if( activity.player.getPlayerType() == PlayerType.NATIVE_PLAYER )
					{
						// For the native player without leaveHint, the UI is reset to paused.
						// refreshPlayback then runs whatever the player type.
						if( !activity.leaveHint )
						{
							PlayerActivity.isPlaying = false;
							activity.playPauseButton.setImageResource( R.drawable.play_off );
							activity.playPauseButton.requestLayout();
						}
					}
				}
				PlayerActivity.refreshPlayback( activity );
			}
		}
		else if( Intent.ACTION_USER_PRESENT.equals( str ) )
		{
			VenusLog.debug( "PlayerActivity", "[BR] user present ");
			activity.resumeFromLock = true;
		}
	}

}
