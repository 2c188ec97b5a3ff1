/*
 * Runnable that clears a folder row's touch highlight by making the row layout background
 * transparent; ThumbnailTouchListener queues it on ACTION_DOWN, so the tint lasts only until this
 * task runs.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class ThumbnailResetTask implements Runnable {
    ThumbnailResetTask(ThumbnailTouchListener ownerView, View v){
        this.touchListener = ownerView;
        this.rowView = v;
    }

    final ThumbnailTouchListener touchListener;
    private final View rowView;
    
    @Override
    public final void run() {
    	 ((ViewGroup) this.rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(Color.TRANSPARENT);
    }
}
