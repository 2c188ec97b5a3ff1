/*
 * ContentOpener posts this Runnable every 50 ms while it waits for the player flag. Each run makes
 * the progress layout visible.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class ShowProgressTask implements Runnable {

    final ContentOpener opener;

    ShowProgressTask(final ContentOpener opener) {
        this.opener = opener;
    }



    @Override
    public final void run() {
        this.opener.host.owner.progressLayout.setVisibility(View.VISIBLE);
    }
}
