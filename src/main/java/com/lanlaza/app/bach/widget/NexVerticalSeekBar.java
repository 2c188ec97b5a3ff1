/*
 * Turns a standard horizontal SeekBar into a vertical one. Measurement and size callbacks swap
 * width and height, and drawing rotates the canvas by -90 degrees. Touches map the vertical
 * position to progress, with max at the top. The change listener is kept locally and called from
 * onTouchEvent instead of by the base class. setProgress replays the last size through
 * onSizeChanged so the base class places the thumb for the new value.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Vertical SeekBar
 */
public class NexVerticalSeekBar extends SeekBar{

	private final String tag = "NexVerticalSeekbar";

	private boolean touchEnabled = true;
	/**
	 * Stored here instead of being passed to super, so the base class never calls it. All
	 * callbacks come from onTouchEvent.
	 */
	private OnSeekBarChangeListener progressListener;	

	private int savedWidth;
	private int savedHeight;
	private int savedLeft;
	private int savedTop;


	public NexVerticalSeekBar(Context context) {
		super(context);
	}

	public NexVerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NexVerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {		
		// The base class gets height and width swapped, so it lays its track out along the view's
		// height.
		super.onSizeChanged(h, w, oldh, oldw);

		// The unswapped values are kept for setProgress to replay.
		savedWidth = w;
		savedHeight = h;
		savedLeft =oldw;
		savedTop = oldh;
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// Measures with the specs swapped, then swaps the result back. For example, a 40x300 area
		// is measured as 300x40 and reported as 40x300.
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);        
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}

	@Override
	public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
		progressListener = l;
	}

	@Override
	protected void onDraw(Canvas c) {
		// Rotating by -90 and shifting by -getHeight() draws the horizontal bar upright in view,
		// with its far end at the top.
		c.rotate(-90);
		c.translate(-getHeight(), 0);
		super.onDraw(c);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if(touchEnabled) {
				// Progress counts from the bottom. With max 100 on a 200 px bar, a touch at y=50
				// gives 100 - (int)(100*50/200) = 75.
				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				// Replays the current size so the base class repositions the thumb. It also resets
				// the saved left and top values to 0.
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				if(progressListener != null) {
					progressListener.onStartTrackingTouch(this);	
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if(touchEnabled) {
				setProgress(getMax() - (int) (getMax() * event.getY() / (float)getHeight()));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				if(progressListener != null) {
					progressListener.onProgressChanged(this, getProgress(), true);
				}
			}			
			break;

		case MotionEvent.ACTION_UP:
			if(touchEnabled) {

				setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				if(progressListener != null) {
					progressListener.onProgressChanged(this, getProgress(), true);
					progressListener.onStopTrackingTouch(this);	
				}
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			// Cancel only ends tracking. The progress from the last move is kept.
			if(touchEnabled && progressListener != null) {
				progressListener.onStopTrackingTouch(this);
			}
			break;
		}
		// Returning true keeps this bar receiving the rest of the gesture.
		return true;
	}

	@Override
	public synchronized void setProgress(int progress) {
		super.setProgress(progress);
		onSizeChanged(savedWidth, savedHeight, savedLeft, savedTop);
	}	
}
