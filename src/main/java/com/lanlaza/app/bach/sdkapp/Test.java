package com.lanlaza.app.bach.sdkapp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.SeekBar;

/**
 * SeekBar subclass that sizes its height to a 40 dip default and logs its bounds on every draw.
 */
public class Test extends SeekBar {
	
	private final String tag = "Test";
	
	private final String schemaUri = "http://widgets.example/schema";
	private Context context;
	private final int defaultSize = 40;
	private int seekBarLeft;
	private int seekBarRight;
	private int seekBarTop;
	private int seekBarBottom;
	private int seekBarWidth;
	private int seekBarHeight;

	public Test(Context context) {
		super(context);
		this.context = context;
	}

	public Test(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public Test(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		
		// getLeft/getRight/getTop/getBottom are relative to the parent, so these are parent
		// coordinates rather than screen positions.
		seekBarLeft = this.getLeft();
		seekBarRight = this.getRight();
		seekBarTop = this.getTop();
		seekBarBottom = this.getBottom();
		
		// For example, left 10 and right 310 give a width of 300.
		seekBarWidth = seekBarRight - seekBarLeft;
		seekBarHeight = seekBarBottom - seekBarTop;
		
		Log.d(tag, "mSeekBarLeft : " + seekBarLeft);
		Log.d(tag, "mSeekBarRight : " + seekBarRight);
		Log.d(tag, "mSeekBarTop : " + seekBarTop);
		Log.d(tag, "mSeekBarBottom : " + seekBarBottom);
		Log.d(tag, "mSeekBarWidth : " + seekBarWidth);
		Log.d(tag, "mSeekBarHeight : " + seekBarHeight);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Log.d(tag, "widthMeasureSpec : " + widthMeasureSpec + ", heightMeasureSpec : " + heightMeasureSpec );
		
		// This converts 40 dip to pixels for the current density; at density 2.0 it gives 80 px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, defaultSize, this.getResources().getDisplayMetrics());
		
		switch (MeasureSpec.getMode(heightMeasureSpec)) {
        case MeasureSpec.UNSPECIFIED:
            /* Parent says we can be as big as we want. Just don't be larger
             * than max size imposed on ourselves.
             */
            break;

        case MeasureSpec.AT_MOST:
            /* Parent says we can be as big as we want, up to specSize.
             * Don't be larger than specSize, and don't be larger than
             * the max size imposed on ourselves.
             */
            size = Math.min(size, MeasureSpec.getSize(heightMeasureSpec));
            break;

        case MeasureSpec.EXACTLY:
            // No choice. Do what we are told.
            size = MeasureSpec.getSize(heightMeasureSpec);
            break;
        }
		
		// Only the height is adjusted by the switch above; the width is taken from the size
		// of the width spec.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), size); 
	}
	
}
