/*
 * Callback registered on each local file or folder widget. When called, it marks the fragment
 * ready, which unblocks reloads and fold toggles, and asks MainActivity to schedule a refresh.
 */
package com.lanlaza.app.bach.popplayer;

import com.lanlaza.app.bach.widget.LoadCompleteListener;
import com.lanlaza.app.logging.VenusLog;

final class ItemSetListener implements LoadCompleteListener
{
	final LocalFileFragment fragment;
    
    ItemSetListener(final LocalFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLoadComplete() {
        VenusLog.debug("LocalFragment", "onItemSet() is called...");
        this.fragment.isViewReady = true;
        this.fragment.mainActivity.scheduleRefresh();
    }
}
