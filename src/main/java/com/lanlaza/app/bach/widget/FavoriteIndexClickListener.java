/*
 * Click handler for a row's heart icon. It logs the index, asks the MainActivity whether the
 * item's URL is a file-manager path, passes the negated answer to the listener as the new favorite
 * state, and updates the icon to match.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;

final class FavoriteIndexClickListener implements View.OnClickListener {
    final NexLandingView landingView;
    private final int index;
    private final ContentInfo info;
    private final ImageView icon;

    FavoriteIndexClickListener(NexLandingView landingView2, int index2, ContentInfo info2, ImageView icon2) {
        this.landingView = landingView2;
        this.index = index2;
        this.info = info2;
        this.icon = icon2;
    }

    @Override
    public final void onClick(View v) {
        VenusLog.debug("NexLandingView", "heartIcon : index : " + this.index);
        // Without a listener only the log line runs, and the icon keeps its current image.
        if (this.landingView.listener != null) {
            // The context is cast to MainActivity, so this handler only works inside that
            // activity.
            boolean add = ((MainActivity) this.landingView.context).isFileManagerPath(this.info.getUrl());
            this.landingView.listener.notifyFavoriteChanged(this.index, !add);
            // Example: if isFileManagerPath returns true, the listener gets (index, false) and the
            // icon becomes favorit_off.
            if (add) {
                this.icon.setImageResource(R.drawable.favorit_off);
            } else {
                this.icon.setImageResource(R.drawable.favorit_on);
            }
        }
    }
}
