/*
 * Holds one caption row's text, position, bounds and drawing Paint, plus primary and secondary
 * CaptionColor values. Each instance gets its own Paint and Rect when built, and both color fields
 * start null.
 */
package com.lanlaza.nexplayerengine;

import android.graphics.Paint;
import android.graphics.Rect;

final class CaptionRowState {
    final NexCaptionRenderer owner;
    String text;
    Paint paint;
    Rect bounds;
    int top;
    int left;
    CaptionColor primaryStyle;
    CaptionColor secondaryStyle;

    private CaptionRowState(NexCaptionRenderer captionRenderer) {
        this.owner = captionRenderer;
        this.paint = new Paint();
        this.bounds = new Rect();
    }

    CaptionRowState(NexCaptionRenderer captionRenderer, byte b) {
        this(captionRenderer);
    }
}
