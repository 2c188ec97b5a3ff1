/*
 * Caption view for WebVTT that strokes an outline around its text when an outline color is set,
 * and widens itself to leave room for it.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

class NexCaptionWebVTTTextView extends NexCaptionTextView {

    public NexCaptionWebVTTTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ) {
        super.onMeasure( widthMeasureSpec, heightMeasureSpec );
        // Adds a third of the text size to the measured width; e.g. 30 px text gets 10 px more.
        setMeasuredDimension( getMeasuredWidth() + (int) ( getTextSize() / 3.0f ), getMeasuredHeight() );
    }


    @Override
    protected void onDraw( Canvas canvas ) {
        getPaint().setStyle( Paint.Style.FILL );
        // Without an outline color only the final pass runs, in fill style with the text color
        // already set.
        if( color != 0 ) {
            // draw the filled text first, then the outline on top of it
            setTextColor( fillColor );
            super.onDraw( canvas );
            getPaint().setStyle( Paint.Style.STROKE );
            getPaint().setStrokeWidth( scale ); // outline width is kept in scale
            setTextColor( color );
        }

        // In the outline case this is the stroke pass; the paint keeps stroke style until the next
        // onDraw sets fill again.
        super.onDraw( canvas );
    }
}
