/*
 * Highlights the help screen's feedbackLayout while it is pressed. A touch down sets a translucent
 * white background, and any move, cancel or lift clears it to fully transparent.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class HelpButtonTouchListener implements View.OnTouchListener {
    final HelpActivity activity;
    
    HelpButtonTouchListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            activity.feedbackLayout.setBackgroundColor(0x20ffffff);
        }
        // Any move clears the highlight, so even a small drag removes it before the finger lifts.
        if(event.getAction()==MotionEvent.ACTION_MOVE){
            activity.feedbackLayout.setBackgroundColor(0x00000000);
        }
        if(event.getAction()==MotionEvent.ACTION_CANCEL){
            activity.feedbackLayout.setBackgroundColor(0x00000000);
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            activity.feedbackLayout.setBackgroundColor(0x00000000);
        }
        // False keeps the event flowing to the row's normal click handling.
        return false;
    }

}
