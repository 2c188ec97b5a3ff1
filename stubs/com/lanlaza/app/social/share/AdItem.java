// Stand-in for the outside social-share SDK (not available): one share target of the device;
// its category is the package of the app that takes the share.
package com.lanlaza.app.social.share;

public final class AdItem {
    private final String category;

    AdItem(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
