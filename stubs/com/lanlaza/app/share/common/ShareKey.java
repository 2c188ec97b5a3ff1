// Stand-in for the outside share SDK's key names (the SDK is not available): the keys of the
// parameter map that the promo banner (NexAdImageView, AdClickListener, AdClickListener2) fills
// and reads. One class for the key names the callers use.
package com.lanlaza.app.share.common;

public final class ShareKey {
    public static final String TYPE = "type";
    public static final String TEXT = "text";
    public static final String PATH = "path";
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";

    private ShareKey() {
    }
}
