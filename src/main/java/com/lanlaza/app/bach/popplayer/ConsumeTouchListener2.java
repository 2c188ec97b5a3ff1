/*
 * Returns true for every touch, which marks each event as consumed, so the view's own touch
 * handling, such as click detection, never runs.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener2 implements View.OnTouchListener
{
    final SearchFragment host;

    ConsumeTouchListener2(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        return true;
    }
}
