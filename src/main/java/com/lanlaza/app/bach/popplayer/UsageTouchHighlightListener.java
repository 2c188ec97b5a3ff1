package com.lanlaza.app.bach.popplayer;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

final class UsageTouchHighlightListener implements View.OnTouchListener {

    final UsageActivity activity;

    UsageTouchHighlightListener(final UsageActivity activity) {
        this.activity = activity;
    }



    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Colors the touched view itself, so one instance can serve several views. White returns
        // on ACTION_UP or ACTION_CANCEL.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            v.setBackgroundColor(0xffe5e5e5);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            v.setBackgroundColor(Color.WHITE);
        }
        return false;
    }
}
