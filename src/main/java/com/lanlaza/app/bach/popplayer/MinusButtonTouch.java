/*
 * Touch listener that swaps the minus button between pressed and released images and remembers
 * where the press began. Moving more than 30 pixels from that point on either axis shows the
 * released image, and so does lifting or cancelling.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.lanlaza.app.bach.R;

final class MinusButtonTouch implements View.OnTouchListener {

    final PlayerActivity activity ;
    private final ImageButton button;
    /**
     * Press coordinates in view-local pixels, written on ACTION_DOWN and compared against each
     * ACTION_MOVE.
     */
    int downX;
    int downY;

    MinusButtonTouch(PlayerActivity activity, ImageButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                // The image goes to the stored button, not to the view passed in.
                button.setImageResource(R.drawable.mainus_on);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                button.setImageResource(R.drawable.mainus_off);
                break;
            case MotionEvent.ACTION_MOVE:
                int upX = (int) event.getX();
                int upY = (int) event.getY();

                // Dragging away from the press point releases the pressed look
                if (Math.abs(downX - upX) > 30 || Math.abs(downY - upY) > 30) {
                    // E.g. a press at (10,10) and a move to (45,12) give dx 35, which is more than
                    // 30, so the button shows released while the finger is still down.
                    button.setImageResource(R.drawable.mainus_off);
                }
                break;
        }
        // Returning false leaves the event to the view's own handling, such as its click listener.
        return false;
    }

}
