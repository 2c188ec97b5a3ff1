/*
 * ContentOpener posts this Runnable to hide the progress layout, which it reaches through
 * opener.host.owner.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;

final class HideProgressTask implements Runnable {

    final ContentOpener opener;

    HideProgressTask(final ContentOpener opener) {
        this.opener = opener;
    }



    @Override
    public final void run() {
        this.opener.host.owner.progressLayout.setVisibility(View.INVISIBLE);
    }
}
