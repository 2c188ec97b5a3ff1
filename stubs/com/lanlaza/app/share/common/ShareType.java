// Stand-in for the outside share SDK's share types (the SDK is not available): MIME types, since
// NexAdImageView.shareAd passes them to Intent.setType.
package com.lanlaza.app.share.common;

public final class ShareType {
    public static final String TEXT = "text/plain";
    public static final String FILE = "application/octet-stream";
    public static final String STREAM = "video/*";

    private ShareType() {
    }
}
