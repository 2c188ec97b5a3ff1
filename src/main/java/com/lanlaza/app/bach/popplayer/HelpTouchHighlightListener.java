/*
 * Gives whatever view it is attached to a pressed look: down sets light grey, up or cancel
 * restores white, and a move changes nothing.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class HelpTouchHighlightListener implements View.OnTouchListener {
    final HelpActivity activity;
    
    HelpTouchHighlightListener(HelpActivity helpActivity) {
        activity = helpActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            v.setBackgroundColor(0xffe5e5e5);
        }else if(event.getAction()==MotionEvent.ACTION_UP
                || event.getAction()==MotionEvent.ACTION_CANCEL){
            v.setBackgroundColor(0xffffffff);
        }
        // Not consuming the touch keeps the view's click path working.
        return false;
    }

}
