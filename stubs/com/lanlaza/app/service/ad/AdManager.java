// Stand-in for the outside ad service (not available): keeps the promo info of this app, its
// store page; clearCache drops what is kept and loads it again.
package com.lanlaza.app.service.ad;

import android.content.Context;

public final class AdManager {
    private static AdManager instance;
    private final Context context;
    private String adInfo;

    private AdManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context);
        }
        return instance;
    }

    public synchronized Object getAdInfo() {
        return adInfo;
    }

    public synchronized void clearCache() {
        adInfo = "market://details?id=" + context.getPackageName();
    }
}
