/*
 * Dims the CloudFragment's okay button text to grey (0xFF808080) on touch down and restores black
 * on up or cancel. It returns false, so the button still processes the click.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

final class TextColorTouchListener4 implements View.OnTouchListener {
    final CloudFragment host;

    TextColorTouchListener4(CloudFragment host) {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            host.okayButton.setTextColor(0xFF808080);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            host.okayButton.setTextColor(0xFF000000);
        }
        return false;
    }

}
