/*
 * A TextView that carries caption styling for subclasses: an outline color and width (color and
 * scale), a fill color and an inset, plus helpers that set or clear a shadow layer on the view's
 * own text paint. Shadow helpers use the preset radius and offset arrays from NexClosedCaption
 * with opaque black, 0xCC000000 for the drop shadow, or a caller's color. On API levels above 10
 * the view draws on a software layer.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class NexCaptionTextView extends TextView {
    /**
     * Package-visible so subclasses read them while drawing; the WebVTT subclass treats color 0 as
     * no outline and uses scale as the outline stroke width.
     */
    int  inset          = 0;
    int  color          = 0;
    /**
     * -1 as an ARGB int is opaque white.
     */
    int  fillColor      = -1;

    float scale         = 1.0f;
    boolean raised      = false;
    boolean depressed   = false;

    Rect boundsA      = null;
    Rect boundsB      = null;
    Paint paint       = null;

    public NexCaptionTextView(Context context) {
        super(context);
        initView();
    }

    public NexCaptionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Builds color from the caption color's RGB and the given alpha and stores offset in scale; a
     * null color sets color to 0 and leaves scale unchanged.
     */
    protected final void setShadowFromColor( CaptionColor shadowColor, int alpha, float offset  ) {
        if( shadowColor != null ) {
            this.scale = offset;
            int captionColor = shadowColor.getColor();
            color = Color.argb( alpha, Color.red( captionColor ), Color.green( captionColor ), Color.blue( captionColor ) );
        } else {
            color = 0;
        }
    }

    protected final void setShadowColorAndScale( int color, float scale ) {
        this.color = color;
        this.scale = scale;
    }

    protected final void applyRaisedShadow() {
        getPaint().setShadowLayer( NexClosedCaption.DEFAULT_RAISED_PARAM[0], NexClosedCaption.DEFAULT_RAISED_PARAM[1],
                                   NexClosedCaption.DEFAULT_RAISED_PARAM[2], 0xFF000000 );
    }

    protected final void applyRaisedShadowColor(int shadowColor) {
        getPaint().setShadowLayer( NexClosedCaption.DEFAULT_RAISED_PARAM[0], NexClosedCaption.DEFAULT_RAISED_PARAM[1],
                NexClosedCaption.DEFAULT_RAISED_PARAM[2], shadowColor );
    }

    protected final void applyDepressedShadow() {
        getPaint().setShadowLayer( NexClosedCaption.DEFAULT_DEPRESSED_PARAM[0], NexClosedCaption.DEFAULT_DEPRESSED_PARAM[1], NexClosedCaption.DEFAULT_DEPRESSED_PARAM[2], 0xFF000000 );
    }

    protected final void applyDepressedShadowColor(int shadowColor) {
        getPaint().setShadowLayer( NexClosedCaption.DEFAULT_DEPRESSED_PARAM[0], NexClosedCaption.DEFAULT_DEPRESSED_PARAM[1], NexClosedCaption.DEFAULT_DEPRESSED_PARAM[2], shadowColor );
    }

    protected final void applyDropShadow( boolean drawShadow ) {
        if( drawShadow ) {
            getPaint().setShadowLayer( NexClosedCaption.DEFAULT_SHADOW_PARAM[0], NexClosedCaption.DEFAULT_SHADOW_PARAM[1],
                                       NexClosedCaption.DEFAULT_SHADOW_PARAM[2], 0xCC000000 );
        } else {
            // Radius 0 removes any shadow layer set earlier on this paint.
            getPaint().setShadowLayer( 0, 0, 0, 0 );
        }
    }

    protected final void applyShadowColor(int shadowColor) {
        getPaint().setShadowLayer(NexClosedCaption.DEFAULT_SHADOW_PARAM[0], NexClosedCaption.DEFAULT_SHADOW_PARAM[1],
                NexClosedCaption.DEFAULT_SHADOW_PARAM[2], shadowColor);
    }

    protected final void applyShadow( float radius, float xOffset, float yOffset, int shadowColor ) {
        getPaint().setShadowLayer(radius, xOffset, yOffset, shadowColor);
    }

    /**
     * boundsA, boundsB and paint are allocated once here rather than per draw.
     */
    private void initView() {
        // use a software layer so that shadows are drawn
        if (Build.VERSION.SDK_INT > 10) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        boundsA      = new Rect();
        boundsB      = new Rect();
        paint        = new Paint();

        inset = 0;
        color = 0;
    }

    protected final void setInset( int inset ) {
        this.inset = inset;
    }

    protected final void setFillColor( int fillColor ) {
        this.fillColor = fillColor;
    }
}
