/*
 * Gives one image button a pressed look. A touch down paints its background light grey, and
 * lifting or cancelling the touch restores white.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

final class ColorButtonTouchListener implements View.OnTouchListener {
    private final ImageButton button;
    final FavoriteFragment panel;
    
    ColorButtonTouchListener(FavoriteFragment fragmentPanel, ImageButton imageButton) {
        panel = fragmentPanel;
        button = imageButton;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            button.setBackgroundColor(0xffe5e5e5);
        }else if(event.getAction()==MotionEvent.ACTION_UP || event.getAction()==MotionEvent.ACTION_CANCEL){
            button.setBackgroundColor(0xffffffff);
        }
        // Returning false leaves the event unconsumed, so the button's own touch and click
        // handling still runs after the colour change.
        return false;
    }

}
