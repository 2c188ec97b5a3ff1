/*
 * Reacts to headset plug broadcasts: it pauses playback on unplug, tells the player the new state,
 * and restores or drops the chosen sound effect. The previous plug state is kept through
 * BasePlayer's setPendingSeek and getPendingSeek, so the order of steps in onReceive matters.
 * Every broadcast ends with PlayerActivity.onHeadsetChanged.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.logging.VenusLog;

final class HeadsetReceiver extends BroadcastReceiver 
{
	final PlayerActivity		activity;

	HeadsetReceiver(PlayerActivity activity )
	{
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		VenusLog.debug( "PlayerActivity", "setHeadSetReceiver() is called... mIsPlaying : " + PlayerActivity.isPlaying +
				" Player.getHeadSetState() : " + BasePlayer.getPendingSeek() );

		int headSetState = 0;
		String action = intent.getAction();

		if( Intent.ACTION_HEADSET_PLUG.equals( action ) )
		{
			Bundle extras = intent.getExtras();
			// In the platform's headset plug broadcast, a state of 0 means unplugged and any other
			// value means plugged. For other actions headSetState stays 0, and the code goes
			// straight to onHeadsetChanged.
			headSetState = extras.getInt( "state" );

			if( headSetState == 0 )
			{
				VenusLog.debug( "PlayerActivity", "setHeadSetReceiver() is called...22 headSetState : " + headSetState +
						" Player.getHeadSetState() : " + BasePlayer.getPendingSeek());
				// This pause is skipped while the overlay is shown, but the player is still told
				// the state below.
				if( PlayerActivity.isPlaying && !activity.overlayVisible )
				{
					VenusLog.debug( "PlayerActivity", "setHeadSetReceiver() is called...33");
					if( activity.player != null ) activity.player.pause();
					PlayerActivity.isPlaying = false;

					activity.playPauseButton.setImageResource( R.drawable.play_off );
					activity.playPauseButton.requestLayout();
				}
				if( activity.player != null ) activity.player.notifyHeadsetState( headSetState );
			}
			else
			{
				if( activity.player != null ) activity.player.notifyHeadsetState( headSetState );
			}

			if( activity.audioMode != SoundEffect.NORMAL )
			{
				if( headSetState == 0 )
				{
					if(activity.toast != null)
					{
						activity.toast.setText( activity.getString( R.string.error_headset_disconnected ) );
						activity.toast.show();
					}
					activity.resetEarComfort();
				}
			}

			// A nonzero stored value means the headset was plugged before. So a change from
			// plugged to unplugged pauses playback even while the overlay is visible, and turns
			// the effect icon off. This check must run before setPendingSeek overwrites the old
			// state.
			if( BasePlayer.getPendingSeek() != 0 )
			{
				if( headSetState == 0 )
				{
					if(activity.audioEffectButton != null)
					{
						activity.audioEffectButton.setImageResource( R.drawable.sound_ear_off );
					}
					VenusLog.debug( "PlayerActivity", "setHeadSetReceiver() is called...44");
					PlayerActivity.isPlaying = false;
					if( activity.player != null ) activity.player.pause();
					activity.playPauseButton.setImageResource( R.drawable.play_off );
				}
			}

			BasePlayer.setPendingSeek( headSetState );

			// On unplug, audioMode still holds the old effect at this point, so the toast and
			// reset above have already run; only now is it set to NORMAL. When plugged with
			// EAR_COMFORT or VIRTUAL_CINEMA_SOUND selected, that effect and its icon are applied
			// again.
			if( activity.audioMode != SoundEffect.NORMAL )
			{
				if( headSetState != 0 )
				{
					if( activity.audioMode == SoundEffect.EAR_COMFORT )
					{
						if( activity.player != null ) activity.player.setSoundEffect( SoundEffect.EAR_COMFORT );
						if(activity.audioEffectButton != null)
						{
							activity.audioEffectButton.setImageResource( R.drawable.sound_earcom_off );
						}
					}
					else if( activity.audioMode == SoundEffect.VIRTUAL_CINEMA_SOUND )
					{
						if( activity.player != null ) activity.player.setSoundEffect( SoundEffect.VIRTUAL_CINEMA_SOUND );
						if(activity.audioEffectButton != null)
						{
							activity.audioEffectButton.setImageResource( R.drawable.sound_cinema_off );
						}
					}
				}
				else
				{
					activity.audioMode = SoundEffect.NORMAL;
				}
			}
			else
			{
				activity.resetEarComfort();
			}
		}
		PlayerActivity.onHeadsetChanged( activity );
	}

	@Override
	public final IBinder peekService( Context arg0, Intent arg1 )
	{
		return super.peekService( arg0, arg1 );
	}
}
