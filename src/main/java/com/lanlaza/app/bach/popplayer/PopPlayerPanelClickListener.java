/*
 * Resets the favorite fragment's list whenever the attached view is clicked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class PopPlayerPanelClickListener implements View.OnClickListener {
    final FavoriteFragment panel;
    
    PopPlayerPanelClickListener(FavoriteFragment fragmentPanel) {
        panel = fragmentPanel;
    }

    @Override
    public final void onClick(View v) {
         panel.resetList();
    }

}
