/*
 * Highlights the help screen's introLayout during a press. Down paints it translucent white, and a
 * move, cancel or lift returns it to transparent.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class HelpIntroTouchListener implements View.OnTouchListener {
    final HelpActivity activity;
    
    HelpIntroTouchListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // 0x20ffffff is white at alpha 0x20, that is 32 of 255, or about 13 percent opaque.
            activity.introLayout.setBackgroundColor(0x20ffffff);
        }
        if(event.getAction()==MotionEvent.ACTION_MOVE){
            activity.introLayout.setBackgroundColor(0x00000000);
        }
        if(event.getAction()==MotionEvent.ACTION_CANCEL){
            activity.introLayout.setBackgroundColor(0x00000000);
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            activity.introLayout.setBackgroundColor(0x00000000);
        }
        // False lets the intro row still receive its click.
        return false;
    }

}
