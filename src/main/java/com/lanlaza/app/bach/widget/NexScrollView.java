/*
 * Extends ScrollView so that a horizontal drag slides its hosting window sideways through
 * WindowManager, while vertical drags scroll normally. dispatchTouchEvent locks each gesture to
 * one direction after 20 pixels of movement and drives slideWindow during horizontal moves. On
 * release, it snaps the window fully open or closed by fling speed or by position. Offsets are
 * shared with the PlaybackPosition singleton: finished gestures publish the resting offset, and
 * update() adopts offsets published elsewhere. Scroll changes start a ScrollCheckThread, and
 * scroll states 0, 1 and 2 go to a ScrollStateListener.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.lanlaza.app.bach.popplayer.MainActivity;
import com.lanlaza.app.bach.popplayer.PlaybackPosition;

import java.util.Observable;
import java.util.Observer;

public class NexScrollView extends ScrollView implements Observer{
	private final String logTag = "NexScrollView";
	private VelocityTracker velocityTracker;
	private Context context;
	private WindowManager windowManager;
	private WindowManager.LayoutParams windowParams;
	/**
	 * x of the fully open window, four fifths of the screen width, e.g. 800 on a 1000-pixel
	 * screen.
	 */
	private int expandedOffset = 0;
	private int screenWidth = 0;
	private PointF touchStart;
	Thread resetThread = null;
	private ScrollDirection scrollDirection = ScrollDirection.NONE;
	private boolean wasHorizontal = false;
	boolean isMoving = false;
	/**
	 * restOffset is the window x when the gesture began, and currentOffset is the x applied now.
	 * slideWindow adds the total drag to restOffset, so restOffset may change only when a gesture
	 * ends or PlaybackPosition updates.
	 */
	private int restOffset = 0;
	private int currentOffset = 0;
	private int maxFlingVelocity;
	ScrollStateListener scrollStateListener;
	int scrollEventCount = 0;
	
	public NexScrollView(Context context ) {
		super(context);
		init(context);
	}
	public NexScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	public NexScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
    /**
     * Afterwards context is null, so dispatchTouchEvent passes events straight to ScrollView and
     * slideWindow returns at once.
     */
    public final void release(){
    	PlaybackPosition.getInstance().deleteObserver(this);
    	context = null;
		
		if (velocityTracker != null) {
			velocityTracker.recycle();
		}
		velocityTracker = null;
		windowManager = null;
		windowParams = null;
        scrollStateListener = null;
    }
    
    /**
     * getScreenWidth casts the context to NexActivity, and touch handling casts it to
     * MainActivity, so this view works only inside such an activity.
     */
    private void init(Context context) {
    	this.context = context;
    	windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    	expandedOffset = (int) (getScreenWidth() * 4 / 5.0f);
    	screenWidth = getScreenWidth();
    	maxFlingVelocity = ViewConfiguration.get(this.context).getScaledMaximumFlingVelocity();
    	PlaybackPosition.getInstance().addObserver(this);
    }
    private int getScreenWidth(){
    	DisplayMetrics displaymetrics = new DisplayMetrics();
    	((NexActivity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
    	return displaymetrics.widthPixels;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
    	if (context == null) {
    		return super.dispatchTouchEvent(ev);
    	}
    	
    	// An open menu is closed first, and the touch is then still handled below.
    	if (((MainActivity) context).menuOpened) {
    		((MainActivity) context).closeMenu();
    	}

		boolean res = false;
		PointF touchStop;

		float dRight = 0;
		float dLeft = 0;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(logTag, "MotionEvent.ACTION_DOWN, x : " + ev.getRawX()
					+ ", y : " + ev.getRawY());

			wasHorizontal = false;
			isMoving = false;

			if (scrollStateListener != null)
				scrollStateListener.onScrollState(0);

			touchStart = new PointF(ev.getRawX(), ev.getRawY());
			
			if (velocityTracker == null) {
				velocityTracker = VelocityTracker.obtain();
			} else {
				velocityTracker.clear();
			}
			velocityTracker.addMovement(ev);
			
			break;

		case MotionEvent.ACTION_MOVE:
			{
				isMoving = true;
				
				velocityTracker.addMovement(ev);
	
				// A move that arrives with no recorded start is turned into a down for ScrollView
				// and becomes the gesture start.
				if (touchStart == null) {
					ev.setAction(MotionEvent.ACTION_DOWN);
					touchStart = new PointF(ev.getRawX(), ev.getRawY());
					res = super.dispatchTouchEvent(ev);
	
					return res;
				}
	
				Log.d(logTag, "MotionEvent.ACTION_MOVE, x : " + ev.getRawX()
						+ ", y : " + ev.getRawY() + ", mode : " + scrollDirection);
	
				touchStop = new PointF(ev.getRawX(), ev.getRawY());
				// Deltas are start minus current, so dRight is positive when the finger moved
				// left, and dLeft holds the vertical change.
				dRight = touchStart.x - touchStop.x;
				dLeft = touchStart.y - touchStop.y;
	
				// Direction is chosen once per gesture by the larger axis. While the window is
				// fully open, vertical moves are swallowed and the direction stays NONE, so the
				// check repeats on every move.
				if (Math.abs(dRight) > 20 || Math.abs(dLeft) > 20) {
					if (scrollDirection == ScrollDirection.NONE) {
						if (Math.abs(dRight) > Math.abs(dLeft)) {
							scrollDirection = ScrollDirection.HORIZONTAL;
							wasHorizontal = true;
						} else {
							if (currentOffset == expandedOffset) {
								return true;
							}
							scrollDirection = ScrollDirection.VERTICAL;
							wasHorizontal = false;
						}
					}
					
					if (scrollStateListener != null) {
						scrollStateListener.onScrollState(1);
					}
					
					// Horizontal moves are consumed here and never reach ScrollView. Example: with
					// restOffset 0, a finger 300 pixels right gives dRight -300 and
					// slideWindow(true, 300), so the window x becomes 300.
					if (scrollDirection == ScrollDirection.HORIZONTAL) {
						if (dRight <= 0) {
							slideWindow(true, (int) Math.abs(dRight));
						} else {
							slideWindow(false, (int) Math.abs(dRight));
						} 
						
						return true;
					} else if (scrollDirection == ScrollDirection.VERTICAL) {
					}
				}
				
			break;
			}
			
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP: 
			{
				Log.d(logTag, "MotionEvent.ACTION_UP, x : " + ev.getRawX()
						+ ", y : " + ev.getRawY());
				
				isMoving = false;
				
				float flingVelocity = 0;
				// Velocity is in pixels per second, capped at the system maximum; the tracker is
				// recycled here and obtained again on the next down.
				if (scrollDirection == ScrollDirection.HORIZONTAL) {
					velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
					flingVelocity = velocityTracker.getXVelocity();
					Log.d(logTag, "flingVelocity : " + flingVelocity);
					try {
						velocityTracker.recycle();
					} catch (Exception e) {
						Log.d(logTag, "" + e.getMessage());
					}
					velocityTracker = null;
				}
				
				if (scrollDirection == ScrollDirection.HORIZONTAL) {
					// Releases faster than 250 px/s snap in the direction the finger travelled.
					// Slower ones snap by position, closing at up to a third of the screen: 300 of
					// 1000 closes, 400 opens. 99999 exceeds any range, so slideWindow clamps it to
					// 0 or expandedOffset.
					if (Math.abs(flingVelocity) > 250) {
						if (touchStart.x < ev.getRawX()) {

							slideWindow(true, 99999);
							PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
							// The new x becomes the resting offset only after the snap; these
							// branches return false without passing the up to ScrollView.
							restOffset = currentOffset;
							PlaybackPosition.getInstance().setPosition(restOffset);

							touchStart = null;
							scrollDirection = ScrollDirection.NONE;

							return res;
						} else {

							slideWindow(false, 99999);
							PlaybackPosition.getInstance().setPosition(0);
							restOffset = currentOffset;
							PlaybackPosition.getInstance().setPosition(restOffset);

							touchStart = null;
							scrollDirection = ScrollDirection.NONE;

							return res;
						}
					} else if (currentOffset <= getScreenWidth() / 3f) {
						slideWindow(false, 99999);
						PlaybackPosition.getInstance().setPosition(0);
						restOffset = currentOffset;
						PlaybackPosition.getInstance().setPosition(restOffset);

						touchStart = null;
						scrollDirection = ScrollDirection.NONE;

						return res;
					} else if (currentOffset > getScreenWidth() / 3f) {
						slideWindow(true, 99999);
						PlaybackPosition.getInstance().setPosition(MainActivity.layoutMaxDx);
						restOffset = currentOffset;
						PlaybackPosition.getInstance().setPosition(restOffset);
						touchStart = null;
						scrollDirection = ScrollDirection.NONE;

						return res;
					}
				} 
			}
			
			// Vertical or undecided gestures end here: the offset is kept as it is and the event
			// continues to ScrollView.
			restOffset = currentOffset;
			PlaybackPosition.getInstance().setPosition(restOffset);
			touchStart = null;
			scrollDirection = ScrollDirection.NONE;
			break;
			
		default:
			break;
		}
		
		// Exceptions from ScrollView's dispatch are logged and swallowed, leaving res false.
		try {
	    	res = super.dispatchTouchEvent(ev);
		} catch (Exception e) {
			Log.d(logTag, "" + e.getMessage());
		}	    	
	    
    	if (context instanceof NexActivity) {
    		// The event is rewritten to screen coordinates only after ScrollView has used it, and
    		// then handed to the activity's popup handling.
    		ev.setLocation(ev.getRawX(), ev.getRawY());
    		((NexActivity) context).handlePopupTouch(ev);
    	}
    	
    	return res;
    }
    
    private void slideWindow(boolean toRight, int dx){
    	Log.d(logTag, "toRight : " + toRight + ", dx : " + dx);
    	if (context == null) {
    		return;
    	}
    	
    	// according to offset, set layout
    	if (toRight) {
    		// Clamps to 0..expandedOffset; the equality branches give the same result as the
    		// bound.
    		if (restOffset + dx > expandedOffset){
    			currentOffset = expandedOffset;
			} else if (restOffset + dx == expandedOffset) {
				currentOffset = expandedOffset;
			} else {
				currentOffset = restOffset + dx;
    		}
    	} else {
    		if (restOffset - dx < 0) {
    			currentOffset = 0;
    		} else if (restOffset - dx == 0) {
    			currentOffset = 0;
    		} else {
        		currentOffset = restOffset - dx;
    		}
    	}
    	
    	// offset value to absolute value
		if (windowParams == null) {
			// The LayoutParams are created once and refilled on every call.
			windowParams = new WindowManager.LayoutParams();
		}

		windowParams.width = screenWidth ;
		// The window sits below the status bar, so its height excludes the bar.
		windowParams.height = ((MainActivity) context).getScreenMaxSize() - ((MainActivity) context).getStatusBarHeight();
		windowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
		windowParams.gravity = Gravity.TOP | Gravity.LEFT;
		// Only x carries the offset; the window spans the screen width and is anchored top-left.
		windowParams.x = currentOffset;
		windowParams.y = ((MainActivity) context).getStatusBarHeight() - ((MainActivity) context).getStatusBarOffset();
		windowParams.windowAnimations = 0;
		windowParams.format = PixelFormat.TRANSLUCENT;

    	// The view three levels up must be the one added to windowManager, because
    	// updateViewLayout moves only attached views.
    	View view = (View) getParent().getParent().getParent();
		if (windowManager != null && view != null) {
			windowManager.updateViewLayout(view, windowParams);
		}
    }
	@Override
	public void update(Observable observable, Object obj) {
		
		// An offset published by PlaybackPosition becomes both the current and the resting
		// position, so the next drag starts from it.
		if (observable instanceof PlaybackPosition) {
			currentOffset = ((PlaybackPosition) observable).getPosition();
			restOffset = currentOffset;
		}
	}
	public final Thread getResetThread() {
		return resetThread;
	}
	@Override
	protected void onScrollChanged(int x, int y, int oldX, int oldY) {
		Log.d(logTag, "onScrollChanged() x : " + x + ", y : " + y + ", oldx : " + oldX + ", oldy : " + oldY);
		
		scrollEventCount++;
		
		// At most one checker thread runs at a time; stopResetThread interrupts it and clears the
		// field, so the next scroll starts a new one.
		if (resetThread == null) {
			resetThread = new ScrollCheckThread(this);
			resetThread.start();
		}

		// Thread will Start in the case of Scrolling
		// When scroll reached the bottom position, notify the scroll state listener
		if ((getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY())) <= 0) {
			if (scrollStateListener != null) {
				scrollStateListener.onScrollState(2);
			}
		}

		super.onScrollChanged(x, y, oldX, oldY);
	}
	
	public final void stopResetThread() {
		if (resetThread != null) {
			resetThread.interrupt();
			resetThread = null;
		}
	}

	@Override
	public void fling(int velocityY) {
		Log.d(logTag, "fling() is called");
		super.fling(velocityY);
	}

	/**
	 * True when the current or last gesture locked horizontal; every down resets it.
	 */
	public final boolean isHorizontal() {
		return wasHorizontal;
	}

	public final void setScrollStateListener(ScrollStateListener listener) {
		scrollStateListener = listener;
	}
}
