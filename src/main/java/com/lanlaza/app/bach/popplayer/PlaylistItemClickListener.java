/*
 * Item click handler for a list of TextPair entries: the chosen entry's value becomes the saved
 * text encoding, then the search page is refreshed and dialog 8 is removed.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.AdapterView;

import com.lanlaza.app.bach.nplayer.TextPair;

import java.util.ArrayList;

final class PlaylistItemClickListener
        implements android.widget.AdapterView.OnItemClickListener {

    PlaylistItemClickListener(MainActivity activity, ArrayList arraylist) {
        this.activity = activity;
        list = arraylist;
    }

    public final void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // position indexes the list directly, so the list must hold TextPair objects in the same
        // order as the adapter's rows, or the cast and the lookup fail.
        activity.playerSettings.setTextEncoding(((TextPair)list.get(position)).getValue());
        activity.refreshSearchPage();
        activity.removeDialog(8);
    }

    final MainActivity activity;
    private final ArrayList list;
}
