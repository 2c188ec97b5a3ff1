/*
 * Draws timed-text captions onto a View in one of two modes chosen by the caption's text type. For
 * type 32 it adds or removes foreground color spans on a spannable text every 200 ms so parts of
 * it blink, draws a prepared LinearLayout, and posts a delayed task through a Handler so drawing
 * repeats. For type 37 it walks the stored cue list and measures and wraps each cue's text with
 * the static helpers. It then paints an optional edge rectangle, a background box, the text with
 * an optional shadow, and an optional stroked outline. Colors come from the CaptionColor sources
 * combined with their alpha fields, or from the cue itself when a source is null.
 */
package com.lanlaza.nexplayerengine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class NexCaptionRendererForTimedText extends View {
    private final String TAG = "NexCaptionRenderer_TimedText";
    private Context context = null;

    private static final float[] NEGATIVE_OFFSETS = { -1, -1, -1 };
    private static final float[] POSITIVE_OFFSETS = { 1, 1, -1 };

    private static final KeyValuePair[] ENTITY_REPLACEMENTS = {
        new KeyValuePair("&amp;",    "&"),
        new KeyValuePair("&apos;",   "'"),
        new KeyValuePair("&gt;",     ">"),
        new KeyValuePair("&lt;",     "<"),
        new KeyValuePair("&quot;",     "\""),
        new KeyValuePair("&#x00E9;", "\u00E9"),
        new KeyValuePair("&#x266A;", "\u266A")
    };

    private int paddingLeft     = 0;
    private int paddingTop      = 0;
    private int paddingRight    = 0;
    private int paddingBottom   = 0;

    private int offsetX = 0;
    private int offsetY = 0;

    /**
     * Margins around a cue, used only when an edge color is set: they shift the cue bounds and
     * widen the edge rectangle drawn behind it.
     */
    private int marginLeft      = 10;
    private int marginTop       = 10;
    private int marginRight     = 10;
    private int marginBottom    = 10;

    private Rect clipBounds = null;
    private Rect clipRect = null;
    
    private Bitmap backBitmap = null;

    private NexClosedCaption closedCaption = null;

    /**
     * Untyped list read only by the type 37 path of onDraw, which casts every element to
     * CaptionCueData.
     */
    private List captionLines = new ArrayList();

    private Paint paint = null;
    private String        text          = null;
    private SpannableString spannedText   = null;
    private TextPaint     textPaint     = null;
    private StaticLayout  layout        = null;
    private LinearLayout  layoutView    = null;
    private ForegroundColorSpan colorSpan = null;

    private Rect  dirtyRect      = null;
    private short[] leftSamples   = null;
    private short[] rightSamples  = null;
    private int[]   leftIndices   = null;
    private int[]   rightIndices  = null;
    private boolean[] flagsA      = null;
    private boolean[] flagsB      = null;
    private boolean[] flagsC      = null;
    private boolean blinkEnabled = false;

    /**
     * Handler bound to the thread that creates the view; onDraw posts delayed tasks through it so
     * blinking keeps redrawing.
     */
    private Handler handler = new Handler();
    /**
     * Delay in ms before the next posted redraw; it persists across frames, blink timing only
     * lowers it or sets it from 0, onDraw clamps it to 33, and a task is posted only while it is
     * positive.
     */
    private int blinkDelay = 0;
    /**
     * Parallel arrays: blinkSpans[i] covers blinkStarts[i] to blinkEnds[i] in spannedText; onDraw
     * loops to blinkStarts.length, so the other two must be at least that long.
     */
    private ForegroundColorSpan blinkSpans[] = null;
    private int blinkStarts[] = null;
    private int blinkEnds[] = null;

    private boolean hasBackground  = false;
    private boolean hasOutline     = false;

    private int outlineCount = 0;

    private boolean msFlag = false;
    private boolean msLabelFlag = false;

    private int anchorX = 0;
    private int anchorY = 0;

    private int rowCount    = 0;
    private int columnCount = 0;

    private float lineSpacing = -1.0f;

    private int textSizeIndex = 0;
    private int scaleFactor   = 1;

    private long lastDrawTime = 0;

    private int fontIndex = 0;
    private int styleIndex  = 0;

    private boolean boldFlag      = false;
    private boolean italicFlag    = false;
    private boolean underlineFlag = false;
    private boolean raisedFlag    = false;

    private boolean raisedStyle   = false;
    private boolean depressedStyle = false;
    private boolean uniformOutline = false;
    private boolean shadowStyle     = false;

    private float shadowRadius = 8.0f;
    private float shadowOffset = 3.0f;

    private CaptionColor foregroundColorSource = null;
    private CaptionColor backgroundColorSource = null;
    private CaptionColor edgeColorSource       = null;
    private CaptionColor outlineColorSource    = null;

    private int defaultShadowColor  = 0xCC000000;
    private int raisedShadowColor   = 0xFF000000;
    private int depressedShadowColor = 0xFF000000;

    private float percentSize   = 100.0f;

    private float spacing  = 0.0f;

    private int foregroundAlpha = 0;
    private int backgroundAlpha = 0;
    private int edgeAlpha       = 0;
    private int outlineAlpha    = 0;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private int viewOffset = 0;

    /**
     * Stroke width of the text outline; onDraw writes 1 into it when the uniform outline fallback
     * is taken, and that value stays for later cues and frames.
     */
    private float outlineWidth = 0.0f;

    private Typeface italicTypeface     = null;
    private Typeface boldItalicTypeface = null;
    private Typeface boldTypeface       = null;
    private Typeface regularTypeface    = null;

    /**
     * @see android.view.View#View(android.content.Context)
     */
    public NexCaptionRendererForTimedText(Context context) {
        super(context);
		this.context = context;
        enableLayer();
    }

    public NexCaptionRendererForTimedText(Context context, AttributeSet attrs) {
        super(context, attrs);
		this.context = context;
        enableLayer();

    }
    /**
     * setLayerType only exists from API level 11, so older devices keep the default drawing path.
     */
    @SuppressLint("NewApi")
	private void enableLayer() {
        // use a software layer so that shadows and mask filters are drawn
        if (Build.VERSION.SDK_INT > 10) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Keeps the RGB of the caption color and replaces its alpha; e.g. an opaque red with alpha
     * 0x80 gives 0x80FF0000.
     */
    private static int colorWithAlpha( CaptionColor color, int alpha ) {
        int captionColor = color.getColor();
        return Color.argb( alpha, Color.red(captionColor), Color.green(captionColor), Color.blue(captionColor));
    }

    /**
     * Greedy word wrap: a line no wider than width is kept whole; a wider one is split on single
     * spaces and each word joins the current line while the text so far measures under width,
     * otherwise a line separator goes before the word. Output lines keep their trailing space.
     */
    private static String[] wrapLines( String[] lines, Paint paint, int width ) {
        StringBuffer wrappedText = new StringBuffer();
        StringBuffer wrappedLine = new StringBuffer();
        StringBuffer testLine    = new StringBuffer();

        for( String line : lines ) {
            if( width < (int) paint.measureText( line, 0, line.length()) ) {
                // The -1 limit keeps empty strings from consecutive or trailing spaces, so each
                // space still adds a word slot.
                String[] words = line.split(" ", -1);
                for( String word : words ) {
                    // testLine holds the current output line plus this word; wordCount is its
                    // character length, not a number of words.
                    int wordCount = testLine.append( word + " " ).length();

                    float lineWidth = paint.measureText( testLine, 0, wordCount );
                    if( lineWidth < width ) {
                        wrappedLine.append( word + " " );
                    } else {
                        wrappedLine.append( System.getProperty("line.separator") + word + " " );
                        // After a break, the test text restarts with just this word, so the next
                        // measurement covers only the new line.
                        testLine.delete(0, testLine.length());
                        testLine.append( word + " " );
                    }
                }
                // Cleared after each wide input line so measurements never carry over into the
                // next input line.
                testLine.delete(0, testLine.length());
            } else {
                wrappedLine.append( line );
            }
            // Every input line ends with a separator, so the final split gives one entry per
            // produced line, with trailing empty entries dropped by String.split.
            wrappedText.append( wrappedLine ).append( System.getProperty("line.separator") );
            wrappedLine.delete( 0, wrappedLine.length() );
        }

        String wrappedString = wrappedText.toString();
        return wrappedString.split( System.getProperty( "line.separator" ) );
    }

    /**
     * Running maximum of the measured widths, truncated to int; an empty array gives 0.
     */
    private static int maxLineWidth( String[] lines, Paint paint ) {
        int maxWidth = 0;
        for( String line : lines ) {
            int lineWidth = (int) paint.measureText( line, 0, line.length() );
            if( maxWidth > lineWidth ) lineWidth = maxWidth;
            maxWidth = lineWidth;
        }
        return maxWidth;
    }

    /**
     * Returns the cue's box, using data.y as the left edge, data.width as the top and data.height
     * as the maximum text width. It also stores the lines to draw in data.lines, which the draw
     * loops in onDraw depend on.
     */
    private static Rect measureCaption( CaptionCueData data, Paint paint ) {
        Rect bounds = new Rect();

        // Splits on the platform line separator, the same one wrapLines inserts, so both paths
        // agree on line breaks.
        String[] lines = data.text.split( System.getProperty( "line.separator" ) );

        int maxLineWidth = 0;
        for( String line : lines ) {
            int lineWidth = (int) paint.measureText( line, 0, line.length() );
            if( maxLineWidth >= lineWidth ) lineWidth = maxLineWidth;
            maxLineWidth = lineWidth;
        }

        // Text as wide as data.height or wider is capped to that width. Only visible cues are
        // rewrapped and remeasured; others keep their lines with the capped width. E.g. lines
        // measuring 120 and 80 with data.height 100 give width 100 and, if visible, wrapped lines.
        if( maxLineWidth >= data.height ) {
            maxLineWidth = (int) data.height;
            if( data.visible ) {
                data.lines = wrapLines( lines, paint, maxLineWidth );
                maxLineWidth = maxLineWidth( data.lines, paint );
            }
            else data.lines = lines;
        } else {
            data.lines = lines;
        }

        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Each line takes the full font extent; e.g. top -18 and bottom 5 give 23, so three lines
        // make the box 69 tall.
        int lineHeight = (int) ( metrics.bottom - metrics.top );
        int height = lineHeight * data.lines.length;

        bounds.set( (int) data.y, (int) data.width,
                    (int) data.y + maxLineWidth, (int) data.width + height );
        return bounds;
    }

    /**
     * The shared paint is reset and anti-aliased on every frame, even when no caption is set; the
     * type 37 path uses its own Paint instead.
     */
    @Override
    protected void onDraw( Canvas canvas ) {

        if( this.paint == null ) this.paint = new Paint();
        Paint canvasPaint = this.paint;
        canvasPaint.reset();
        canvasPaint.setAntiAlias( true );

        if( closedCaption == null )
            return;

        // Type 32: spannable text with optional blinking, drawn through layoutView.
        if (closedCaption.getTextType() == 32) {
            if( spannedText != null && spannedText.length() > 0 ) {
                long elapsedTime  = System.currentTimeMillis();
                // Position within a 400 ms cycle: in the first 200 ms the blink spans are removed,
                // in the last 200 ms they are set again.
                int slice = (int) (elapsedTime % 400L);
                boolean blinkCaptionTime = slice < 200;

                // toggle the blinking spans every 200 ms
                if( blinkEnabled ) {
                    if( blinkCaptionTime == false ) {
                        for (int spanIndex = 0; spanIndex < blinkStarts.length; spanIndex++) {
                            spannedText.setSpan(blinkSpans[spanIndex],
                                    blinkStarts[spanIndex], blinkEnds[spanIndex],
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } else {
                        for (int spanIndex = 0; spanIndex < blinkStarts.length; spanIndex++) {
                            spannedText.removeSpan( blinkSpans[spanIndex] );
                        }
                    }
                }

                canvas.save();
                if( clipRect != null && !clipRect.isEmpty() ) {
                	// The clip rectangle is applied only on API level 10 and below; newer levels
                	// skip clipping here.
                	if(Build.VERSION.SDK_INT <= 10) {
                		canvas.clipRect(clipRect);
                	}
                }
                layoutView.draw( canvas );
                canvas.restore();

                // if text content contains a blinking flag,
                // schedule an invalidate event at approximately
                // when the text should appear/disappear.
                if( blinkEnabled ) {
                    // Milliseconds to the next 200 ms boundary; e.g. at elapsed%200 == 50 this is
                    // 150, which replaces blinkDelay only if smaller or if blinkDelay is still 0.
                    int nextBlink = 200 - (int)( elapsedTime % 200L );
                    if( nextBlink < blinkDelay || blinkDelay == 0 ) {
                        blinkDelay = nextBlink;
                    }
                }

                // Caps the redraw interval at 33 ms, roughly 30 frames a second; since nothing
                // here sets blinkDelay back to 0, a task is posted on each later draw of this
                // path.
                if( blinkDelay > 33 ) blinkDelay = 33;
                if( blinkDelay > 0 ) {
                    handler.postDelayed( new TimedTextInvalidateTask( this ), blinkDelay );
                }
            }


        } else if (closedCaption.getTextType() == 37) {
            Rect bounds = new Rect();
            // Created once per frame and reset per cue, so the style, stroke, shadow and skew set
            // for one cue never reach the next.
            Paint textPaint = new Paint();

            for( CaptionCueData data : (List<CaptionCueData>)captionLines ) {
                bounds.setEmpty();
                textPaint.reset();

                // The cue's x field is used as the text size.
                textPaint.setTextSize(data.x);

                Alignment style = data.style;

                Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
                if (style == Alignment.Center) {
                    alignment = Layout.Alignment.ALIGN_CENTER;
                } else if (style == Alignment.Right || style == Alignment.End) {
                    alignment = Layout.Alignment.ALIGN_OPPOSITE;
                }

                // Every non-null typeface is applied in order regular, bold, italic, bold-italic,
                // so the last non-null one wins, while fake bold and the -0.25 skew from earlier
                // steps remain.
                if (regularTypeface != null) {
                    textPaint.setTypeface(regularTypeface);
                }
                if (boldTypeface != null) {
                    textPaint.setFakeBoldText(true);
                    textPaint.setTypeface(boldTypeface);
                }
                if (italicTypeface != null) {
                    textPaint.setTextSkewX(-0.25f);
                    textPaint.setTypeface(italicTypeface);
                }
                if (boldItalicTypeface != null) {
                    textPaint.setFakeBoldText(true);
                    textPaint.setTextSkewX(-0.25f);
                    textPaint.setTypeface(boldItalicTypeface);
                }
                if (data.text != null && data.text.length() > 0) {
                    // Also fills data.lines, so it must run before the line loops below.
                    bounds = measureCaption(data, textPaint);

                    // Shifts the box by the left and top margins and pushes its bottom down by
                    // marginBottom, then draws an edge rect extending past it by each margin; e.g.
                    // bounds (0,0,100,40) with margins of 10 become (10,10,110,50) and the edge
                    // rect spans (0,0,120,60).
                    if (edgeColorSource != null) {
                        bounds.left += marginLeft;
                        bounds.right += marginLeft;
                        bounds.top += marginTop;
                        bounds.bottom += marginBottom;
                        textPaint.setColor(colorWithAlpha(edgeColorSource, edgeAlpha));
                        canvas.drawRect(bounds.left - marginLeft, bounds.top - marginTop,
                                bounds.right + marginRight, bounds.bottom + marginBottom, textPaint);
                    }

                    if (backgroundColorSource != null) {
                        textPaint.setColor(colorWithAlpha(backgroundColorSource, backgroundAlpha));
                    } else {
                        // Without a background source, the cue's startTime value is used directly
                        // as an ARGB fill color; likewise endTime becomes the text color below.
                        textPaint.setColor(data.startTime);
                    }
                    canvas.drawRect(bounds, textPaint);

                    if (foregroundColorSource != null) {
                        textPaint.setColor(colorWithAlpha(foregroundColorSource, foregroundAlpha));
                    } else {
                        textPaint.setColor(data.endTime);
                    }

                    // Only one shadow applies, raised before depressed before plain shadow; the
                    // layer stays on the paint for both the fill and outline passes.
                    if (raisedStyle) {
                        textPaint.setShadowLayer(NexClosedCaption.DEFAULT_RAISED_PARAM[0], NexClosedCaption.DEFAULT_RAISED_PARAM[1],
                                NexClosedCaption.DEFAULT_RAISED_PARAM[2], raisedShadowColor);
                    } else if (depressedStyle) {
                        textPaint.setShadowLayer(NexClosedCaption.DEFAULT_DEPRESSED_PARAM[0], NexClosedCaption.DEFAULT_DEPRESSED_PARAM[1],
                                NexClosedCaption.DEFAULT_DEPRESSED_PARAM[2], depressedShadowColor);
                    } else if (shadowStyle) {
                        textPaint.setShadowLayer(NexClosedCaption.DEFAULT_SHADOW_PARAM[0], NexClosedCaption.DEFAULT_SHADOW_PARAM[1],
                                NexClosedCaption.DEFAULT_SHADOW_PARAM[2], defaultShadowColor);
                    }

                    int baseTextColor = foregroundColorSource != null ? colorWithAlpha(foregroundColorSource, foregroundAlpha) : data.endTime;

                    Paint.FontMetrics metrics = textPaint.getFontMetrics();
                    float lineHeight = metrics.bottom - metrics.top;

                    canvas.save();
                    // After this translation, text coordinates are relative to the cue box's
                    // top-left corner.
                    canvas.translate(bounds.left, bounds.top);
                    float lineOffset = 0.0f;
                    // Baseline of the first line is font spacing minus descent; each later line
                    // sits lineHeight lower.
                    float ascender = (textPaint.getFontSpacing() - textPaint.descent());

                    // For center or right alignment, x is the middle or right edge of the box,
                    // matched by the paint's alignment; e.g. a 200-wide box centers lines at x
                    // 100.
                    if (data.style == Alignment.Center) {
                        lineOffset = bounds.width() / 2;
                        textPaint.setTextAlign(Paint.Align.CENTER);
                    } else if (data.style == Alignment.Right || data.style == Alignment.End) {
                        lineOffset = bounds.width();
                        textPaint.setTextAlign(Paint.Align.RIGHT);
                    }

                    textPaint.setColor( baseTextColor );
                    float offset = 0.0f;
                    for (String line : data.lines) {
                        // draw text block, text color is used as base color.
                        canvas.drawText(line, 0, line.length(), lineOffset, ascender + lineHeight * offset, textPaint);
                        offset++;
                    }
                    textPaint.setMaskFilter( null );

                    // Starts fully transparent and stays so when an outline source exists but
                    // outlineWidth is 0 or less.
                    int outlineColor = 0x00000000;
            
                    if( outlineColorSource != null && outlineWidth > 0.0 ) {
                        outlineColor = colorWithAlpha(outlineColorSource, outlineAlpha);
                    } else if( uniformOutline ) {
                        outlineWidth = 1.0f;
                        outlineColor = Color.BLACK;
                    }
                    // draw text outline.
                    if( outlineColorSource != null || uniformOutline ) {
                        textPaint.setStyle( Paint.Style.STROKE );
                        textPaint.setStrokeWidth( outlineWidth );
                        textPaint.setColor( outlineColor );
                        offset = 0.0f;
                        for( String line : data.lines ) {
                            canvas.drawText( line, 0, line.length(), lineOffset, ascender + lineHeight * offset, textPaint);
                            offset++;
                        }
                    }
                    
                    canvas.restore();
                }
            }
        }
    }
}
