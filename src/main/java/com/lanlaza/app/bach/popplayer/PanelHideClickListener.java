/*
 * Calls PlayerFragment.resetList on every tap, whichever view was clicked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class PanelHideClickListener implements View.OnClickListener
{
    final PlayerFragment panel;

    PanelHideClickListener(PlayerFragment panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        this.panel.resetList();
    }
}
