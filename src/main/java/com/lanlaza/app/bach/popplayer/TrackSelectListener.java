/*
 * Item click handler for the track list. It stores the chosen entry's TextPair value as the
 * subtitle encoding, refreshes the encoding buttons and re-decodes the subtitle. Then it
 * highlights the clicked row.
 */
package com.lanlaza.app.bach.popplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlaza.app.bach.nplayer.TextPair;

import java.util.ArrayList;

final class TrackSelectListener implements AdapterView.OnItemClickListener {

    final PlayerActivity activity;
    private final ArrayList tracks;

    TrackSelectListener(PlayerActivity activity, ArrayList tracks) {
        this.activity = activity;
        this.tracks = tracks;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The click position indexes the tracks list directly, so the list must be in the same
        // order as the adapter's rows.
        activity.preference.setTextEncoding((((TextPair) tracks.get(position)).getValue()));
        activity.updateEncodingButtons();
        activity.decodeSubtitle();

        // The loop reaches only the child views currently laid out. Each of them gets the
        // translucent black background before the clicked row gets the grey highlight.
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View v = parent.getChildAt(i);
            if ((view != null) && (view instanceof TextView)) {
                ((TextView) v).setBackgroundColor(0xBB000000);
                v.requestLayout();
            }
        }

        ((TextView) view).setBackgroundColor(0xFF838B8B);
        view.requestLayout();
    }
}
