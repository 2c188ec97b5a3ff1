package com.lanlaza.app.bach.popplayer;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press highlight for the host's folderChangeButton: the background changes on touch-down and
 * returns to -1 on touch-up or cancel.
 */
final class PlaybackHighlightTouchListener implements View.OnTouchListener
{
    final SearchFragment host;

    PlaybackHighlightTouchListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (event.getAction() == 0) {
            this.host.folderChangeButton.setBackgroundColor(-1710619);
        }
        // Other actions return early with the colour unchanged. Returning false never consumes the
        // event.
        while ((event.getAction() != 1) && (event.getAction() != 3)) {
            return false;
        }
        this.host.folderChangeButton.setBackgroundColor(-1);
        return false;
    }
}
