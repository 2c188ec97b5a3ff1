/*
 * Marks the search fragment's content as ready when a widget reports its load complete, which lets
 * reloadContents act and isEditable return true.
 */
package com.lanlaza.app.bach.popplayer;

import android.util.Log;

import com.lanlaza.app.bach.widget.LoadCompleteListener;

final class ItemSetListener2 implements LoadCompleteListener {
    
    final SearchFragment owner;

    ItemSetListener2(SearchFragment page) {
        owner = page;
    }

    @Override
    public final void onLoadComplete() {
        Log.d("SearchFragment", "onItemSet() is called...");
        owner.contentReady = true;
    }
    
}
