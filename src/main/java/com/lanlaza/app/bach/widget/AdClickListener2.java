/*
 * Handles a tap on an entry of the ad list. It closes the owner's dialog, looks up the AdItem at
 * the tapped position, and shares through one of two paths. Categories containing "kakao" get a
 * URL, title and content written into the params map and are sent through AdSender. Every other
 * category goes to NexAdImageView.shareAd with the same map.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.lanlaza.app.social.share.AdItem;
import com.lanlaza.app.share.common.ShareKey;
import com.lanlaza.app.social.share.AdManager;
import com.lanlaza.app.social.share.AdSender;
import com.lanlaza.app.bach.R;

import java.util.HashMap;

final class AdClickListener2 implements AdapterView.OnItemClickListener {
    final AdClickListener owner;
    private final Context context;
    private final HashMap params;

    AdClickListener2(AdClickListener owner2, Context context2, HashMap params2) {
        this.owner = owner2;
        this.context = context2;
        this.params = params2;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The dialog is dismissed before either share path runs, so it closes whichever branch is
        // taken.
        this.owner.adView.dialog.dismiss();
        // position indexes AdManager's item list directly, so that list must be in the same order
        // as the entries shown.
        AdItem item = AdManager.from(this.context).getItems().get(position);
        if (item.getCategory().contains("kakao")) {
            // These puts write into the map given to the constructor, so the three keys stay in it
            // after the send.
            this.params.put(ShareKey.URL, "0000".equals("0011") ? "http://tsto.re/0000371859" : "market://details?id=com.lanlaza.app.bach");
            this.params.put(ShareKey.TITLE, this.context.getString(R.string.advertise_title));
            this.params.put(ShareKey.CONTENT, this.context.getString(R.string.advertise_content));
            AdSender.from(this.context).send(this.params);
            return;
        }
        NexAdImageView.shareAd(this.context, this.params, item.getCategory());
    }
}
