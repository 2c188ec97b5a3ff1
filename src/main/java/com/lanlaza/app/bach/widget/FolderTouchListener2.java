/*
 * Touch handler that gives a grid folder cell pressed feedback by swapping its folder image. It
 * shows the white folder drawable while the finger is down and restores the normal drawable on
 * release or cancel.
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;

final class FolderTouchListener2 implements View.OnTouchListener {
    final ContentLoaderThread loaderThread;
    private final View row;

    FolderTouchListener2(ContentLoaderThread contentLoaderThread, View view) {
        this.loaderThread = contentLoaderThread;
        this.row = view;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final ImageView imageView = (ImageView)this.row.findViewById(R.id.folder_image);
        if (motionEvent.getAction() == 0) {
            imageView.setImageResource(R.drawable.big_folder_new_white);
        }
        // Action 3 is MotionEvent.ACTION_CANCEL. It restores the normal image just as release
        // does, so the cell never stays white when a gesture is taken away.
        if (motionEvent.getAction() == 3) {
            imageView.setImageResource(R.drawable.big_folder_new);
        }
        if (motionEvent.getAction() == 1) {
            imageView.setImageResource(R.drawable.big_folder_new);
            // Every path returns false, so the event is never consumed and the cell's click
            // listener still sees the tap.
            return false;
        }
        return false;
    }
}
