/*
 * Passed to the fragment's grid or list view as its completion callback; when that view reports
 * its items loaded, the fragment's contentLoaded flag is set.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;

import com.lanlaza.app.bach.widget.LoadCompleteListener;

final class ItemSetListener3 implements LoadCompleteListener {

    ItemSetListener3(@SuppressWarnings("hiding") StreamingFragment host) {
        this.host = host;
    }

    @Override
    public final void onLoadComplete() {
        Log.d("StreamingFragment", "onItemSet() is called...");
        // contentLoaded is what StreamingFragment.isEditable returns, so editing is allowed only
        // after this callback.
        host.contentLoaded = true;
    }

    @SuppressWarnings("hiding") final StreamingFragment host;

}
