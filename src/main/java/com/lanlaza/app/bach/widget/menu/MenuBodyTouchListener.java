/*
 * Touch listener that paints a menu icon's background in a pressed colour on ACTION_DOWN and
 * resets it to opaque white (-1) on ACTION_UP or ACTION_CANCEL. Returning false lets the icon's
 * click listener still run.
 */
package com.lanlaza.app.bach.widget.menu;

import android.view.MotionEvent;
import android.view.View;

final class MenuBodyTouchListener implements android.view.View.OnTouchListener
{
    MenuBodyTouchListener(MenuBodyAdapter adapter)
    {
        this.adapter = adapter;
    }

    public final boolean onTouch(View v, MotionEvent event)
    {
        if(event.getAction() == MotionEvent.ACTION_DOWN)
            v.setBackgroundColor(-10329502);
        else
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
            v.setBackgroundColor(-1);
        return false;
    }
    
    private final MenuBodyAdapter adapter;
}
