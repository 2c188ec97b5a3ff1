/*
 * Runnable that clears a folder row's touch highlight by setting the row layout background to 0,
 * which is fully transparent as an ARGB colour; FolderRowTouchListener posts it on ACTION_DOWN.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;

final class FolderRowResetTask2 implements Runnable {
    FolderRowResetTask2(FolderRowTouchListener paramView, View paramNextCloudAudioInfo) {
        this.touchListener = paramView;
        this.rowView = paramNextCloudAudioInfo;
    }

    final FolderRowTouchListener touchListener;
    private final View rowView;

    @Override
    public final void run() {
        ((ViewGroup) rowView.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0);
    }
}
