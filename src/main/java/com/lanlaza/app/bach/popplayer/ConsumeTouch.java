package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouch implements View.OnTouchListener {

    final CloudFragment overlay;

    ConsumeTouch(CloudFragment fragment) {
        this.overlay = fragment;
    }

    // Swallows every touch so it does not reach the views underneath
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Returning true also prevents click and long-press listeners on this view from firing.
        return true;
    }
}
