/*
 * Draws WebVTT cues whose text layouts are already built: each cue holder carries a bounds
 * rectangle and a layout, and onDraw clips and translates the canvas to those bounds before
 * drawing the layout there. The cue list is guarded by the view's monitor; onDraw is synchronized
 * and iterates over a copy taken under the same lock, not the live list. Each frame is bracketed
 * by debug log lines reporting the cue count.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class NexCaptionRendererForWebVTT extends View {
    private Context context = null;

    private static final float[] WHITE_OFFSETS = { -1, -1, -1 };
    private static final float[] POSITIVE_OFFSETS = { 1, 1, -1 };

    private int paddingLeft     = 0;
    private int paddingTop      = 0;
    private int paddingRight    = 0;
    private int paddingBottom   = 0;

    private int lineIndex = 0;
    private int cueIndex  = 0;

    private int marginLeft      = 10;
    private int marginTop       = 10;
    private int marginRight     = 10;
    private int marginBottom    = 10;

    private NexClosedCaption closedCaption = null;

    private Paint paint         = null;
    private float lineTop       = 0.0f;


    private List cues = new ArrayList();

    private CaptionColor outlineColorSource    = null;
    private int outlineAlpha    = 0;

    private CaptionColor backgroundColorSource = null;
    private int backgroundAlpha = 0;

    private CaptionColor foregroundColorSource = null;
    private int foregroundAlpha = 0;

    private CaptionColor edgeColorSource       = null;
    private int edgeAlpha       = 0;

    private float textScale = 0.0f;

    private Typeface regularTypeface = null;
    private Typeface boldTypeface = null;
    private Typeface italicTypeface = null;
    private Typeface boldItalicTypeface = null;

    private boolean hasBackground = false;

    private int defaultShadowColor = 0xCC000000;
    private int defaultAlpha = 0xFF;

    private int raisedShadowColor = 0xFF000000;
    private int depressedShadowColor = 0xFF000000;

    private boolean hasOutline = false;
    private boolean raisedStyle = false;
    private boolean depressedStyle = false;

    private float shadowRadius = 8.0f;
    private float shadowOffset = 3.0f;



    private float fontSize = 14.0f;
    private float percentSize   = 100.0f;

    private int lineCount = 0;

    private TypefaceSpan[] typefaceSpans = null;

    private TextPaint textPaint     = null;
    private StaticLayout layout     = null;

    private boolean dirty       = false;
    private Rect dirtyRect      = new Rect();

    /**
     * @see android.view.View#View(android.content.Context)
     */
    public NexCaptionRendererForWebVTT(Context context) {
        super(context);
		this.context = context;
        enableLayer();
    }

    public NexCaptionRendererForWebVTT(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.context = context;
        enableLayer();
    }

    @SuppressLint("NewApi")
	private void enableLayer() {
        // use a software layer so that shadows and mask filters are drawn
        if (Build.VERSION.SDK_INT > 10) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Copies the cue list under the view's lock; onDraw already holds that lock, and Java monitors
     * are reentrant, so the nested block does not block.
     */
    private List copyCues() {
        List snapshot = new ArrayList();

        synchronized (this) {
            snapshot.addAll( cues );
        }
        return snapshot;
    }

    @Override
    protected synchronized void onDraw( Canvas canvas ) {

        if( this.paint == null ) this.paint = new Paint();

        if( closedCaption == null || cues == null )
            return;

		VenusLog.debug("WEBVTT_RENDERER", "TRACE_RENDERING call webvtt onDraw() data = " + cues.size());

        Paint canvasPaint = this.paint;
        canvasPaint.reset();
        canvasPaint.setAntiAlias( true );
        // The rectangle drawn behind each cue uses this fully transparent color.
        canvasPaint.setColor( Color.TRANSPARENT );

        lineTop = 0.0f;


        // Iterates over the snapshot, casting each element to CaptionLayoutHolder; holders without
        // bounds are skipped even if they have a layout.
        for( CaptionLayoutHolder layoutHolder : (List<CaptionLayoutHolder>) copyCues() ) {
            // One Rect field is reused for every cue to avoid allocating during drawing; it is
            // cleared first.
            Rect dirtyRect = this.dirtyRect;
            dirtyRect.setEmpty();

            if( layoutHolder.bounds != null ) {
                dirtyRect.set( layoutHolder.bounds );
                canvas.drawRect( dirtyRect, canvasPaint );
                canvas.save();
                // Clipping keeps the layout inside its box, and translating puts the layout's
                // origin at the box's top-left; save and restore undo both before the next cue.
                canvas.clipRect( dirtyRect );
                canvas.translate( dirtyRect.left, dirtyRect.top );
                if( layoutHolder.layout != null ) {
                    layoutHolder.layout.draw( canvas );
                }
                canvas.restore();
            }
        }


        VenusLog.debug("WEBVTT_RENDERER", "TRACE_RENDERING onDraw() end");
    }
}
