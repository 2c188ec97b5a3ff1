/*
 * Applies the same press highlight as the group listener to the view group it holds. It also logs
 * every touch action code it receives at debug level.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class HelpUsageTouchListener implements View.OnTouchListener {
    final HelpActivity activity;
    private final ViewGroup group;
    
    HelpUsageTouchListener(HelpActivity helpActivity, ViewGroup viewGroup) {
        activity = helpActivity;
        group = viewGroup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Codes are logged raw, using the standard MotionEvent values: 0 for down, 1 for up, 2 for
        // move and 3 for cancel.
        Log.d("HelpActivity", "usage : action : "+event.getAction());
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            group.setBackgroundColor(0x20ffffff);
        }
        if (event.getAction()==MotionEvent.ACTION_MOVE) {
            group.setBackgroundColor(0x00000000);
        }
        if (event.getAction()==MotionEvent.ACTION_CANCEL) {
            group.setBackgroundColor(0x00000000);
        }
        if (event.getAction()==MotionEvent.ACTION_UP) {
            group.setBackgroundColor(0x00000000);
        }
        
        // Returning false leaves the touch to the view's own handling, so a click on it can still
        // fire.
        return false;
    }

}
