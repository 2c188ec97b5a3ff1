/*
 * Posted by NexNPlayerEngine.close after the player closes; when run, it calls
 * PlayerActivity.doNothing only if the engine still has an activity.
 */
package com.lanlaza.app.bach.nplayer;

import com.lanlaza.app.bach.popplayer.PlayerActivity;

final class PlayerCloseTask implements Runnable
{
    final NexNPlayerEngine     object;
     
    PlayerCloseTask(NexNPlayerEngine engine){
        object = engine;

    }
    @Override
    public final void run() {
        if(object.activity != null) {   
            PlayerActivity.doNothing();
        
        }
    }
    
}
