/*
 * Calls SearchFragment.resetList on every tap, whichever view was clicked.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class PanelDismissClickListener implements View.OnClickListener
{
    final SearchFragment host;

    PanelDismissClickListener(SearchFragment host)
    {
        this.host = host;
    }

    @Override
    public final void onClick(View view)
    {
        this.host.resetList();
    }
}
