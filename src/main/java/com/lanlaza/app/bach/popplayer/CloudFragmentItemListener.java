/*
 * Relays a load-complete callback to the cloud fragment: it logs the call, then calls setReloading
 * and then enableLoading on that fragment, in that order.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;

import com.lanlaza.app.bach.widget.LoadCompleteListener;

final class CloudFragmentItemListener implements LoadCompleteListener {
    final CloudFragment cloudFragment;
    
    CloudFragmentItemListener(CloudFragment fragment) {
        cloudFragment = fragment;
    }

    @Override
    public final void onLoadComplete() {
        Log.d("CloudFragment", "onItemSet() is called...");
        cloudFragment.setReloading();
        cloudFragment.enableLoading();
    }

}
