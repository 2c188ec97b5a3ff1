/*
 * Handles broadcast intents that control a NexSDKSimplePlayer: init, play, pause, resume, close,
 * UI type change and display size change. Each branch works on the player's fields, its UI helpers
 * and its engine object (player.player). Resume and close use the ClientManager singleton's
 * foreground client to decide whether to keep the current stream, switch to another client's
 * stream, or finish once no clients remain. Most branches end by broadcasting a matching *_DONE
 * action. The two change actions send no reply, and close sends none when there is no foreground
 * client.
 */
package com.lanlaza.app.bach.sdkapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;


import com.lanlaza.app.logging.VenusLog;

final class NexSDKSimplePlayerReceiver
  extends BroadcastReceiver
{
  /**
   * Player whose engine, state fields and views every branch reads and changes. It is shared with
   * that player rather than copied.
   */
  final NexSDKSimplePlayer player;
  
  NexSDKSimplePlayerReceiver(NexSDKSimplePlayer paramNexSDKSimplePlayer)
  {
    this.player = paramNexSDKSimplePlayer;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    // Counts the 100 ms waits in the PAUSE branch, which gives up after 50 of them.
    int i = 0;
    // Holds the action for the branch choice; several branches then reuse it to hold the "id"
    // extra.
    String str = paramIntent.getAction();
    VenusLog.debug("NexSDKSimplePlayer", "onReceive() is called : " + str);
    if (str.equals("com.lanlaza.sdkapp.intent.action.INIT"))
    {
      VenusLog.debug("NexSDKSimplePlayer", "INIT_INTENT : mEngineBroker.getPlayerState() : " + player.player.getState());
      // The caller's id extra is passed to broadcast along with INIT_DONE.
      str = paramIntent.getExtras().getString("id");
      NexSDKSimplePlayer.isControlEnabled();
      player.broadcast("com.lanlaza.sdkapp.intent.action.INIT_DONE", str);
    }
    else if (str.equals("com.lanlaza.sdkapp.intent.action.PLAY"))
    {
      // Extras are stored and the display bundle applied before any engine work, so startPlayback
      // runs with the new request's values.
      player.receiveIntentExtras(paramIntent.getExtras());
      player.applyDisplayBundle(paramIntent.getExtras());
      // An engine in PLAY, PAUSE or STOP is stopped and closed before starting again; in any other
      // state startPlayback runs directly.
      if ((player.player.getState() == com.lanlaza.app.bach.PlayerState.PLAY) || (player.player.getState() == com.lanlaza.app.bach.PlayerState.PAUSE) || (player.player.getState() == com.lanlaza.app.bach.PlayerState.STOP))
      {
        player.player.stop();
        player.player.close();
      }
      player.startPlayback();
      player.sendActionBroadcast("com.lanlaza.sdkapp.intent.action.PLAY_DONE");
    }
    else if (str.equals("com.lanlaza.sdkapp.intent.action.PAUSE"))
    {
      VenusLog.debug("NexSDKSimplePlayer", "PAUSE_INTENT : mEngineBroker.getPlayerState() : " + player.player.getState());
      // An engine that is already paused is left alone, and only PAUSE_DONE is sent.
      if (player.player.getState() != com.lanlaza.app.bach.PlayerState.PAUSE)
      {
        // Wait up to 50 x 100 ms for the engine to reach the playing state before pausing
        while (player.player.getState() != com.lanlaza.app.bach.PlayerState.PLAY)
        {
          VenusLog.debug("NexSDKSimplePlayer", "PAUSE_INTENT : waits until the player state changes to playing");
          try
          {
            Thread.sleep(100L);
          }
          catch (InterruptedException localInterruptedException)
          {
            localInterruptedException.printStackTrace();
          }
          // Gives up after 50 waits, which is about 5 seconds. The receiving thread is blocked for
          // that whole time.
          if (++i == 50) {
            break;
          }
        }
        // The state is checked again because the loop can end by timeout rather than by reaching
        // PLAY.
        if (player.player.getState() == com.lanlaza.app.bach.PlayerState.PLAY) {
          player.player.pause();
        }
      }
      // PAUSE_DONE is sent whether or not pause() was actually called.
      player.sendActionBroadcast("com.lanlaza.sdkapp.intent.action.PAUSE_DONE");
    }
    else if (str.equals("com.lanlaza.sdkapp.intent.action.RESUME"))
    {
      // Id of the client that wants to resume; it becomes the foreground client if it is not
      // already.
      str = paramIntent.getExtras().getString("id");
      // With no foreground client, the engine is closed and the requested id is made foreground at
      // player.currentTime.
      if (ClientManager.getInstance().getForegroundClient() == null)
      {
        player.player.close();
        ClientManager.getInstance().selectForeground(str, player.currentTime);
        // If selecting still leaves no foreground client, only the reply is sent.
        if (ClientManager.getInstance().getForegroundClient() == null)
        {
          player.broadcast("com.lanlaza.sdkapp.intent.action.RESUME_DONE", player.clientId);
        }
        else if (ClientManager.getInstance().getForegroundClient().getPlayerState() == PlayerState.PAUSE)
        {
          player.updateStartIcons(false);
          player.broadcast("com.lanlaza.sdkapp.intent.action.RESUME_DONE", player.clientId);
        }
        else
        {
          // Otherwise the engine reopens the client's url from its stored start time and moves the
          // display to the client's stored rectangle.
          player.updatePauseIcons(false);
          player.applyEarComfort();
          ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PLAY);
          player.player.open(ClientManager.getInstance().getForegroundClient().getUrl());
          player.player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
          VenusLog.debug("NexSDKSimplePlayer", "startTime : " + ClientManager.getInstance().getForegroundClient().getStartTime() + "url : " + ClientManager.getInstance().getForegroundClient().getUrl());
          player.setDisplaySizeNPosition(ClientManager.getInstance().getForegroundClient().getX(), ClientManager.getInstance().getForegroundClient().getY(), ClientManager.getInstance().getForegroundClient().getWidth(), ClientManager.getInstance().getForegroundClient().getHeight());
          player.broadcast("com.lanlaza.sdkapp.intent.action.RESUME_DONE", player.clientId);
        }
      }
      else
      {
        // When the same client is already foreground, the stream is resumed in place and not
        // reopened.
        if (str.equals(ClientManager.getInstance().getForegroundClient().getId()))
        {
          if (ClientManager.getInstance().getForegroundClient().getPlayerState() == PlayerState.PAUSE)
          {
            player.updateStartIcons(false);
            player.broadcast("com.lanlaza.sdkapp.intent.action.RESUME_DONE", player.clientId);
            // Returning here keeps the shared RESUME_DONE below from being sent a second time.
            return;
          }
          // play() with no arguments continues the paused engine. If the engine is in any other
          // state, only the reply below is sent.
          if (player.player.getState() == com.lanlaza.app.bach.PlayerState.PAUSE)
          {
            ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PLAY);
            player.updatePauseIcons(false);
            player.player.play();
          }
        }
        else
        {
          // For a different client, the current stream is closed before the foreground is
          // switched, and the new client's stream is then opened as in the branch above.
          player.player.close();
          ClientManager.getInstance().selectForeground(str, player.currentTime);
          if (ClientManager.getInstance().getForegroundClient().getPlayerState() == PlayerState.PAUSE)
          {
            player.updateStartIcons(false);
            player.broadcast("com.lanlaza.sdkapp.intent.action.RESUME_DONE", player.clientId);
            return;
          }
          player.updatePauseIcons(false);
          player.applyEarComfort();
          ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PLAY);
          player.player.open(ClientManager.getInstance().getForegroundClient().getUrl());
          player.player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
          VenusLog.debug("NexSDKSimplePlayer", "startTime : " + ClientManager.getInstance().getForegroundClient().getStartTime() + "url : " + ClientManager.getInstance().getForegroundClient().getUrl());
          player.setDisplaySizeNPosition(ClientManager.getInstance().getForegroundClient().getX(), ClientManager.getInstance().getForegroundClient().getY(), ClientManager.getInstance().getForegroundClient().getWidth(), ClientManager.getInstance().getForegroundClient().getHeight());
        }
        // Single reply for both paths above that did not return early.
        player.broadcast("com.lanlaza.sdkapp.intent.action.RESUME_DONE", player.clientId);
      }
    }
    else if (str.equals("com.lanlaza.sdkapp.intent.action.CLOSE"))
    {
      str = paramIntent.getExtras().getString("id");
      VenusLog.debug("NexSDKSimplePlayer", "clientId ** : " + str);
      VenusLog.debug("NexSDKSimplePlayer", "mClientId : " + player.clientId + ", mContentUrl : " + "" + ", mStartTime : " + player.startTime + "mAutoStart : " + player.autoStart + ", mMediaType : " + player.mediaType + ", mUitype : " + player.uiType + "mWindowX : " + player.windowX + ", mWindowY : " + player.windowY + ", mWindowWidth : " + player.windowWidth + "mWindowHeight : " + player.windowHeight);
      // With no foreground client, nothing is removed and no CLOSE_DONE is sent.
      if (ClientManager.getInstance().getForegroundClient() != null)
      {
        VenusLog.debug("NexSDKSimplePlayer", "client : " + str + ", foreground client : " + ClientManager.getInstance().getForegroundClient().getId());
        // Closing the foreground client also closes the engine, and the player finishes once the
        // client count reaches 0.
        if (str.equals(ClientManager.getInstance().getForegroundClient().getId()))
        {
          VenusLog.debug("NexSDKSimplePlayer", "111111111111111111");
          player.player.close();
          ClientManager.getInstance().removeClient(ClientManager.getInstance().findClient(str));
          if (ClientManager.getInstance().getClientCount() == 0) {
            player.finish();
          }
        }
        else
        {
          // A background client is removed without touching the playing stream.
          VenusLog.debug("NexSDKSimplePlayer", "222222222222222222");
          ClientManager.getInstance().removeClient(ClientManager.getInstance().findClient(str));
        }
        // The reply carries player.clientId, not the id that was closed.
        player.broadcast("com.lanlaza.sdkapp.intent.action.CLOSE_DONE", player.clientId);
      }
    }
    else if (str.equals("com.lanlaza.sdkapp.intent.action.CHANGE_UI_TYPE"))
    {
      // uiType is stored before the session and the on-screen views are rebuilt. Visibility is
      // then restored from player.uiVisible.
      player.uiType = paramIntent.getExtras().getString("uiType");
      player.startPlayerSession();
      player.setupOsdViews();
      player.resetOsdVisibility();
      player.setOsdVisible(player.uiVisible);
    }
    else if (str.equals("com.lanlaza.sdkapp.intent.action.CHANGE_DISPLAY_SIZE"))
    {
      // Reads the same display bundle as PLAY, then reapplies on-screen visibility; no reply is
      // broadcast.
      player.applyDisplayBundle(paramIntent.getExtras());
      player.setOsdVisible(player.uiVisible);
    }
  }
  
  @Override
  public final IBinder peekService(Context paramContext, Intent paramIntent)
  {
    return super.peekService(paramContext, paramIntent);
  }
}
