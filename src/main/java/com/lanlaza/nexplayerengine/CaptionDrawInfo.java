/*
 * Carries one text item's position, text and drawing objects for a caption renderer. Each instance
 * creates its own Paint and Rect, so items start without shared paint state.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Paint;
import android.graphics.Rect;

final class CaptionDrawInfo {
    int left;
    final NexCaptionRenderer owner;
    Paint paint;
    Rect bounds;
    String text;
    int top;

    private CaptionDrawInfo(NexCaptionRenderer captionRenderer) {
        this.owner = captionRenderer;
        this.paint = new Paint();
        this.bounds = new Rect();
    }

    CaptionDrawInfo(NexCaptionRenderer captionRenderer, byte b) {
        this(captionRenderer);
    }
}
