/*
 * Greys the favorite fragment's cancelButton text while the view carrying this listener is
 * pressed, and restores black on lift or cancel. It returns false so the touch still reaches
 * normal click handling.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class PopPlayerTouchColorListener implements View.OnTouchListener {
    final FavoriteFragment panel;
    
    PopPlayerTouchColorListener(FavoriteFragment fragmentPanel) {
        panel = fragmentPanel;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            panel.cancelButton.setTextColor(0xff808080);
        }else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
            panel.cancelButton.setTextColor(0xff000000);
        }
        return false;
    }

}
