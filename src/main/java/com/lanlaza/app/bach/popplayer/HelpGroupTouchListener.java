/*
 * Highlights whichever view group it was built with while that group is touched. Down sets a
 * translucent white background, and move, cancel or up resets it to transparent.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

final class HelpGroupTouchListener implements View.OnTouchListener {
    final HelpActivity activity;
    private final ViewGroup group;
    
    HelpGroupTouchListener(HelpActivity helpActivity, ViewGroup viewGroup) {
        activity = helpActivity;
        group = viewGroup;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            group.setBackgroundColor(0x20ffffff);
        }
        // Resetting on move drops the highlight as soon as the finger drags, even before it lifts.
        if(event.getAction()==MotionEvent.ACTION_MOVE){
            group.setBackgroundColor(0x00000000);
        }
        if(event.getAction()==MotionEvent.ACTION_CANCEL){
            group.setBackgroundColor(0x00000000);
        }
        if(event.getAction()==MotionEvent.ACTION_UP){
            group.setBackgroundColor(0x00000000);
        }
        // Returning false leaves the event unconsumed, so the group's own click handling still
        // fires.
        return false;
    }

}
