// Stand-in for the outside social-share SDK's message sender (not available): sends the title,
// content and link of the map as a plain-text share to the device's messenger share target
// (a target whose package contains "kakao"), or to the chooser when there is none.
package com.lanlaza.app.social.share;

import android.content.Context;
import android.content.Intent;

import com.lanlaza.app.share.common.ShareKey;

import java.util.Map;

public final class AdSender {
    private final Context context;

    private AdSender(Context context) {
        this.context = context;
    }

    public static AdSender from(Context context) {
        return new AdSender(context);
    }

    public void send(Map params) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, (String) params.get(ShareKey.TITLE));
        intent.putExtra(Intent.EXTRA_TEXT, params.get(ShareKey.CONTENT) + " " + params.get(ShareKey.URL));
        for (AdItem item : AdManager.from(context).getItems()) {
            if (item.getCategory().contains("kakao")) {
                intent.setPackage(item.getCategory());
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent.getPackage() != null ? intent : Intent.createChooser(intent, null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
