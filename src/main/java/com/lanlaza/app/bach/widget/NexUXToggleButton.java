/*
 * Draws a row of toggle options with text labels and tracks which option is chosen. Sizes, colors,
 * a label array and left/right button images come from XML attributes; with labels but no width,
 * computeDefaultWidth derives a width from the longest label. onDraw first draws a left/right
 * image pair, choosing which side looks chosen from the subtitle setting in PlayerPreferences. It
 * then draws each label in the on or off color by comparing its index with currentValue. A touch
 * picks the segment under the finger and redraws, and onMeasure turns the dp sizes into pixels
 * within the parent's limits.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.logging.VenusLog;

public class NexUXToggleButton extends View {

    // Variables related to the metrics of the toggle button
    private int textSize;
    // width to be held
    private int toggleWidth;
    // height of one toggle
    private int toggleHeight;

    // The number of toggles (can also be set based on the toggleText)
    private int optionCount;

    // The current value of the toggle
    private int currentValue;

    // The nameset that is to be called by the toggleText
    private String[] toggleTexts;
    private Paint paint;

    private float marginX, marginY;

    // Toggle on color (state).
    private int backgroundColorOn;
    /**
     * textColorOn colors the label whose index equals currentValue, and textColorOff colors every
     * other label.
     */
    private int textColorOn;

    // Toggle off color (state).
    private int backgroundColorOff;
    private int textColorOff;


    private final String schemaUri = "http://com.pelvelia.nexux/schema";
    /**
     * Queried on every draw to decide which side's image shows as chosen.
     */
    private PlayerPreferences helper;
    /**
     * Used for resource lookups in readAttributes, onDraw and computeDefaultWidth.
     */
    private Context context;

    /**
     * Touches change currentValue only while this is true; it starts true and no method of this
     * class changes it.
     */
    private boolean clickable = true;
    /**
     * Image resource ids for button states, -1 when absent; onDraw uses the left and right pairs.
     */
    private int centerButtonNotChosen;
    private int centerButtonChosen;
    private int leftButtonNotChosen;
    private int leftButtonChosen;
    private int rightButtonNotChosen;
    private int rightButtonChosen;
    private final String tag = "NexUXToggleButton";

    private ToggleListener listener;

    public NexUXToggleButton(Context context) {
        super(context);
        init(context, null);
    }

    public NexUXToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NexUXToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * Attributes must be read before computeDefaultWidth, which needs toggleWidth and toggleTexts.
     * Without attributes every size stays 0 and toggleTexts stays null, so the view measures 0 by
     * 0 unless the parent forces a size. helper must exist before the first draw.
     */
    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        paint = new Paint();
        marginX = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, getResources().getDisplayMetrics());
        marginY = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                15, getResources().getDisplayMetrics());
        if (attrs != null) {
            readAttributes(attrs);
        }
        computeDefaultWidth(paint);
        helper = new PlayerPreferences(getContext());
    }

    private void readAttributes(AttributeSet attrs) {

        currentValue = attrs.getAttributeIntValue(schemaUri, "currentValue", 0);
        textSize = attrs.getAttributeIntValue(schemaUri, "textSize", 15);
        toggleWidth = attrs.getAttributeIntValue(schemaUri, "width", 100);
        toggleHeight = attrs.getAttributeIntValue(schemaUri, "height", 60);
        // optionCount must not exceed toggleTexts' length, because onDraw indexes toggleTexts for
        // every option once a text array is given.
        optionCount = attrs.getAttributeIntValue(schemaUri, "toggleNum", 0);
        // toggleText is the resource id of the text array
        int seekbarToggleNames = attrs.getAttributeResourceValue(schemaUri,
                "toggleText", -1);
        // When a label array is given, its length replaces toggleNum, so optionCount matches the
        // labels.
        if (seekbarToggleNames != -1) {
            CharSequence[] nameSet = context.getResources().getTextArray(
                    seekbarToggleNames);
            toggleTexts = new String[nameSet.length];
            for (int i = 0; i < nameSet.length; i++) {
                toggleTexts[i] = nameSet[i].toString();
            }
            optionCount = nameSet.length;
        }

        // about on color (state)
        backgroundColorOn = attrs.getAttributeIntValue(schemaUri,
                "backgroundColorOn", 0xFFCD5C5C);
        textColorOn = attrs.getAttributeIntValue(schemaUri, "textColorOn",
                0xff000000);
        // about off color (state)
        backgroundColorOff = attrs.getAttributeIntValue(schemaUri,
                "backgroundColorOff", 0xFFFFF5EE);
        textColorOff = attrs.getAttributeIntValue(schemaUri, "textColorOff",
                0xff000000);
        centerButtonNotChosen = attrs.getAttributeResourceValue(schemaUri, "centerButtonNotChosen", -1);
        centerButtonChosen = attrs.getAttributeResourceValue(schemaUri, "centerButtonChosen", -1);
        leftButtonNotChosen = attrs.getAttributeResourceValue(schemaUri, "leftButtonNotChosen", -1);
        leftButtonChosen = attrs.getAttributeResourceValue(schemaUri, "leftButtonChosen", -1);
        rightButtonNotChosen = attrs.getAttributeResourceValue(schemaUri, "rightButtonNotChosen", -1);
        rightButtonChosen = attrs.getAttributeResourceValue(schemaUri, "rightButtonChosen", -1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = this.paint;
        int xOffset;
        // Both images are decoded on every draw. Any exception while decoding or drawing a pair is
        // logged at debug level and skips the rest of that pair.
        if (helper.isEnableSubtitles()) {
            try {
                // The left image sits at x 0 and the right one at 50dp (100dp halved), both 10 px
                // from the top.
                canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), leftButtonChosen), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()) / 2), 10, null);
                canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), rightButtonNotChosen), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()) / 2), 10, null);
            } catch (Exception e) {
                VenusLog.debug(tag, "Errors.. opening -1 assets..");
            }
        } else {
            if (!helper.isEnableSubtitles()) {
                try {
                    canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), leftButtonNotChosen), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()) / 2), 10, null);
                    canvas.drawBitmap(BitmapFactory.decodeResource(context.getResources(), rightButtonChosen), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics()) / 2), 10, null);
                } catch (Exception e) {
                    VenusLog.debug(tag, "Errors.. opening -1 assets..");
                }
            }
        }
        if (optionCount == 2) {
            xOffset = (currentValue == 0) ? leftButtonChosen : leftButtonNotChosen;
        }
        paint.setStyle(Paint.Style.FILL);
        // textSize is in dp; at density 2 the default 15 becomes 30 px.
        paint.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, textSize, getResources()
                        .getDisplayMetrics()));

        // Without a text array there are no labels to draw.
        for (int i = 0; toggleTexts != null && i < optionCount; i++) {
            Rect text = new Rect();
            paint.setColor(i == currentValue ? textColorOn : textColorOff);
            paint.getTextBounds(toggleTexts[i], 0, toggleTexts[i].length(),
                    text);
            // Label i is centered in segment i, with x = segment * i + segment / 2 - textWidth /
            // 2. For 100dp at density 2 split in two (100 px each), a 40 px label at index 1
            // starts at 100 + 50 - 20 = 130.
            canvas.drawText(
                    toggleTexts[i],

                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            toggleWidth, getResources().getDisplayMetrics())
                            / optionCount
                            * i
                            + (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, toggleWidth,
                            getResources().getDisplayMetrics())
                            / optionCount / 2f - text.width() / 2f),
                    TypedValue
                            .applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                    toggleHeight, getResources()
                                            .getDisplayMetrics()) / 2 + text.height() / 2f, paint);
        }


        super.onDraw(canvas);
    }

    /**
     * Runs only when no width was given and labels exist. It picks the longest label by character
     * count, with ties going to the later one, and measures it at the fresh paint's default text
     * size, not textSize. Room for the labels plus two more is scaled by density / 1.5, and the
     * result is then used as dp. Example: 30 px, 3 labels, density 2 gives 30 * 5 = 150, then 150
     * / 1.5 * 2 = 200.
     */
    private void computeDefaultWidth(Paint paint) {
        if (toggleWidth != 0 || toggleTexts == null) {
            return;
        }

        // Set default value of the seekbar when there is no toggleWidth initialized
        // Find the longest toggle value
        int longestTextIndex = 0;
        for (int i = 0; i < toggleTexts.length; i++) {
            longestTextIndex = toggleTexts[longestTextIndex].length() > toggleTexts[i]
                    .length() ? longestTextIndex : i;
        }

        // Calculate the width in order to have each toggle have the same width
        Rect text = new Rect();
        paint.getTextBounds(toggleTexts[longestTextIndex], 0,
                toggleTexts[longestTextIndex].length(), text);
        toggleWidth = text.width() * (toggleTexts.length + 2);
        toggleWidth = (int) (toggleWidth / 1.5f * context.getResources()
                .getDisplayMetrics().density);

        // Max size bias
        if (toggleTexts[longestTextIndex].length() == 1) {
            // A one-character longest label gets 50 more.
            toggleWidth += 50;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN changes the choice; the event still goes to View's handling, whose
        // result is returned.
        final float x = event.getX();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (clickable) {
                    // The segment is computed in pixels after conversion. For 100dp / 3 at
                    // density 2, a touch at x 150 gives 150 / 66.67 = 2.
                    currentValue = (int) (x / (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            toggleWidth, getResources()
                                    .getDisplayMetrics()) / optionCount));
                    if (listener != null) {
                    }
                    // Redraws so the label colors follow the new currentValue.
                    invalidate();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is the dp values in pixels: 100 by 60 dp at density 2 gives 200 by 120
        // px.
        int widthSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, toggleWidth, getResources()
                        .getDisplayMetrics());
        int heightSize = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, toggleHeight, getResources()
                        .getDisplayMetrics());

        // Each dimension uses the mode of its own spec. AT_MOST caps each
        // size at its spec; EXACTLY uses the spec sizes.
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        switch (modeWidth) {
            case MeasureSpec.UNSPECIFIED:
                widthSize = widthSize;
                break;
            case MeasureSpec.AT_MOST:
                widthSize = Math.min(widthSize,
                        MeasureSpec.getSize(widthMeasureSpec));
                break;
            case MeasureSpec.EXACTLY:
                widthSize = MeasureSpec.getSize(widthMeasureSpec);
                break;
        }
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        switch (modeHeight) {
            case MeasureSpec.UNSPECIFIED:
                heightSize = heightSize;
                break;
            case MeasureSpec.AT_MOST:
                heightSize = Math.min(heightSize,
                        MeasureSpec.getSize(heightMeasureSpec));
                break;
            case MeasureSpec.EXACTLY:
                heightSize = MeasureSpec.getSize(heightMeasureSpec);
                break;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

}
