/*
 * Draws each piece of text twice to give it an outline. The first pass strokes it in strokeColor,
 * and the second fills it in the view's own text colors on top.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class NexStrokeTextView extends TextView {
	private final String schemaUri = "http://com.pelvelia.nexux/schema";

    @SuppressWarnings("unused")
    private final String tag = "NexStrokeTextView";
    /**
     * Comes from the strokeColor attribute; without attributes it stays 0, which is fully
     * transparent.
     */
    private int strokeColor;
    /**
     * True while onDraw swaps text colors. invalidate then skips the redraw that setTextColor
     * requests, which would otherwise start another onDraw and loop.
     */
    private boolean recoloring;

    public NexStrokeTextView(Context context){
        super(context);
        readAttributes(null);
    }

    public NexStrokeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        readAttributes(attrs);
    }

    public NexStrokeTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs){
        if (attrs!=null)
            strokeColor = attrs.getAttributeIntValue(schemaUri, "strokeColor", 0xFF808080);
    }

    @Override
    public void invalidate() {
        if (!recoloring)
            super.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draw the outline first, then the text in its own colors on top
        ColorStateList states = getTextColors();
        // The color list is captured before the swap so the fill pass can restore every state
        // color; the outline uses a 2 px stroke.
        getPaint().setStyle(Paint.Style.STROKE);
        getPaint().setStrokeWidth(2);
        recoloring = true;
        setTextColor(strokeColor);
        recoloring = false;
        super.onDraw(canvas);
        getPaint().setStyle(Paint.Style.FILL);
        recoloring = true;
        setTextColor(states);
        recoloring = false;
        super.onDraw(canvas);
    }
}
