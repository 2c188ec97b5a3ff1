/*
 * Click handler for a row's favorite icon. It asks the MainActivity behind the landing view
 * whether the item's URL is a file-manager path, reports the opposite value to the listener with
 * the item's index, and swaps the icon to match.
 */
package com.lanlaza.app.bach.widget;

import android.view.View;
import android.widget.ImageView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.filemanager.ContentInfo;

final class FavoriteClickListener2 implements View.OnClickListener {
    final NexLandingView landingView;
    private final ContentInfo info;
    private final int index;
    private final ImageView icon;

    FavoriteClickListener2(NexLandingView landingView2, ContentInfo info2, int index2, ImageView icon2) {
        this.landingView = landingView2;
        this.info = info2;
        this.index = index2;
        this.icon = icon2;
    }

    @Override
    public final void onClick(View v) {
        // With no listener attached the click does nothing, and the icon does not change either.
        if (this.landingView.listener != null) {
            // landingView.context must be a MainActivity, or this cast throws ClassCastException.
            boolean add = ((MainActivity) this.landingView.context).isFileManagerPath(this.info.getUrl());
            this.landingView.listener.notifyFavoriteChanged(this.index, !add);
            // A true result sends favorite=false and shows favorit_off. A false result sends
            // favorite=true and shows favorit_on.
            if (add) {
                this.icon.setImageResource(R.drawable.favorit_off);
            } else {
                this.icon.setImageResource(R.drawable.favorit_on);
            }
        }
    }
}
