/*
 * Touch handler that swaps a grid folder cell's image for pressed feedback. The white folder
 * drawable shows on action 0 (ACTION_DOWN), and the normal drawable returns on 1 (ACTION_UP) or 3
 * (ACTION_CANCEL).
 */
package com.lanlaza.app.bach.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;

final class GridFolderTouchListener implements View.OnTouchListener {
    final NexCloudGridView gridView;
    private final View row;

    GridFolderTouchListener(NexCloudGridView gridView, View view) {
        this.gridView = gridView;
        this.row = view;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // The image view is looked up again on each touch event instead of being held in a field.
        final ImageView imageView = (ImageView)this.row.findViewById(R.id.folder_image);
        if (motionEvent.getAction() == 0) {
            imageView.setImageResource(R.drawable.big_folder_new_white);
        }
        if (motionEvent.getAction() == 3) {
            imageView.setImageResource(R.drawable.big_folder_new);
        }
        if (motionEvent.getAction() == 1) {
            imageView.setImageResource(R.drawable.big_folder_new);
            // Returning false on every action leaves the event unconsumed, so the cell's click
            // handling still runs after the touch.
            return false;
        }
        return false;
    }
}
