// Stand-in for the outside social-share SDK (not available): the list of share targets, built
// from the apps on this device that take a plain-text ACTION_SEND.
package com.lanlaza.app.social.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {
    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    public static AdManager from(Context context) {
        return new AdManager(context);
    }

    public List<AdItem> getItems() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        List<AdItem> items = new ArrayList<AdItem>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(send, 0)) {
            String pkg = info.activityInfo.packageName;
            boolean seen = false;
            for (AdItem item : items) {
                seen |= item.getCategory().equals(pkg);
            }
            if (!seen) {
                items.add(new AdItem(pkg));
            }
        }
        return items;
    }
}
