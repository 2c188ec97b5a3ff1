/*
 * Hides the fragment's progress layout and refills listView with the fragment's items. The list's
 * old child views are removed before setContents.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideSecondaryPanelTask implements Runnable {

    final StreamingFragment panel;

    HideSecondaryPanelTask(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final void run() {
        this.panel.progressLayout.setVisibility(View.INVISIBLE);
        this.panel.listView.removeAllViews();
        this.panel.listView.setContents(this.panel.items);
    }
}
