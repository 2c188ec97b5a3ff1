/*
 * Hides the fragment's progress layout and rebuilds gridView from the fragment's current items.
 * The grid's old child views are removed before setItems.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HidePanelTask implements Runnable {

    final StreamingFragment panel;

    HidePanelTask(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final void run() {
        this.panel.progressLayout.setVisibility(View.INVISIBLE);
        this.panel.gridView.removeAllViews();
        this.panel.gridView.setItems(this.panel.items);
    }
}
