/*
 * Forwards any click to the fragment given at construction by calling its resetList. The clicked
 * view is not used.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ActionClickListener2 implements View.OnClickListener {

    final StreamingFragment panel;

    ActionClickListener2(final StreamingFragment panel) {
        this.panel = panel;
    }



    @Override
    public final void onClick(View v) {
        this.panel.resetList();
    }
}
