/*
 * Hosts a one-finger control strip: it inflates one_finger_layout into this FrameLayout, binds
 * four ControlButton slots to image buttons, and turns horizontal drags on the scale button into
 * signed values for a DragListener. Touches on the scale button reach onTouch, which forwards
 * every event to a GestureDetector and tracks the press. The detector calls back onScroll, which
 * converts the drag into an amount scaled by the speed factor for the fourth slot's type. The
 * press flag and the edge positions recorded on ACTION_DOWN are the state onScroll reads, so it
 * emits nothing until a down on the scale button has been seen.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanlaza.app.bach.R;

public class NexOneFingerController extends FrameLayout implements GestureDetector.OnGestureListener, View.OnTouchListener{
	private RelativeLayout layout;
	private LinearLayout scrollingArea;
	private GestureDetector gestureDetector;
	private DragListener scrollListener;
	StateListener controlListener;
	ImageButton playPauseButton;
	private final String logTag = "NexOneFingerController";
	private Handler handler;
	/**
	 * Set by ACTION_DOWN on the scale button and cleared by any ACTION_UP; onScroll produces drag
	 * values only while it is true.
	 */
	private boolean isScaleButtonTouchDown = false;
	/**
	 * Edges of this controller, not of the button, in its parent's coordinates, captured on each
	 * press; onScroll clamps the drag end between them.
	 */
	private int scaleButtonLeft;
	private int scaleButtonRight;
	boolean interceptEnabled = true;
    ControlButton[] controlButtons;
	public NexOneFingerController(Context context) {
		super(context);
		init(context);
	}
	
	public NexOneFingerController(Context context, AttributeSet attrs) {		
		super(context, attrs);
        init(context);
	}
	
	public NexOneFingerController(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        init(context);
	}

    /**
     * onScroll picks one multiplier by the fourth slot's type: FF_RW uses index 0, SPEED_CONTROL
     * 1, SOUND_CONTROL 2 and SHADE 3. A factor of 2 therefore gives 10000, 10, 1 or 0.04.
     */
    private float[] speedFactors = new float[4];
    /**
     * Every constructor ends here. The layout must be inflated, and the slots created and typed,
     * before refreshButtons runs, because it reads each slot's index and looks up views by id.
     */
    private void init(Context context) {
        gestureDetector = new GestureDetector(this);
        handler  = new Handler();
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layout = (RelativeLayout) inflater.inflate(R.layout.one_finger_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(layout, layoutParams);

        controlButtons = new ControlButton[4];
        for (int i=0; i<controlButtons.length; i++){
            controlButtons[i] = new ControlButton(this);
        }

        speedFactors[0] = 5000;
        speedFactors[1] = 5;
        speedFactors[2] = 0.5f;
        speedFactors[3] = 0.02f;

        scrollingArea = (LinearLayout)layout.findViewById(R.id.scrolling_area);
        controlButtons[0].setType(ControlButtonType.FF_RW_BUTTON);
        controlButtons[1].setType(ControlButtonType.SPEED_CONTROL_BUTTON);
        controlButtons[2].setType(ControlButtonType.SOUND_CONTROL_BUTTON);
        controlButtons[3].setType(ControlButtonType.SHADE_BUTTON);

        controlButtons[0].setIconResource(android.R.drawable.ic_menu_camera);
        controlButtons[1].setIconResource(android.R.drawable.ic_menu_compass);
        controlButtons[2].setIconResource(android.R.drawable.ic_menu_edit);
        controlButtons[3].setIconResource(android.R.drawable.ic_menu_gallery);

        refreshButtons();
        playPauseButton = (ImageButton)layout.findViewById(R.id.play_pause_button);
        playPauseButton.setOnClickListener(new ToggleIconClickListener(this));
    }
    /**
     * Binds slots 0 to 3 to the first, second, third and scale buttons by id, sets each icon from
     * the slot's getIndex() and replaces the listeners; only the scale button routes its touches
     * to onTouch.
     */
    final void refreshButtons(){
        ImageButton firstButton = (ImageButton) layout.findViewById(R.id.first_button);
        firstButton.setImageResource(controlButtons[0].getIndex());
        controlButtons[0].setButton(firstButton);
        controlButtons[0].getButton().setOnClickListener(new SwapFirstSlotClickListener(this));

        ImageButton secondButton = (ImageButton) layout.findViewById(R.id.second_button);
        secondButton.setImageResource(controlButtons[1].getIndex());
        controlButtons[1].setButton(secondButton);
        controlButtons[1].getButton().setOnClickListener(new SwapSecondSlotClickListener(this));

        ImageButton thirdButton = (ImageButton) layout.findViewById(R.id.third_button);
        thirdButton.setImageResource(controlButtons[2].getIndex());
        controlButtons[2].setButton(thirdButton);
        controlButtons[2].getButton().setOnClickListener(new SwapThirdSlotClickListener(this));


        ImageButton scaleButton = (ImageButton) layout.findViewById(R.id.scale_button);
        scaleButton.setImageResource(controlButtons[3].getIndex());
        controlButtons[3].setButton(scaleButton);
        controlButtons[3].getButton().setOnTouchListener(this);
    }

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The detector sees every event, including the down, so it can later report onScroll; its
		// return value is ignored and onTouch always consumes the event.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(event);
		}
		
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (v.getId() == R.id.scale_button) {
				// These are the controller's own left and right edges, so the drag range is
				// bounded by the whole strip rather than by the button.
				scaleButtonLeft = this.getLeft();
				scaleButtonRight = this.getRight();
				// Grey highlight while the button is pressed; ACTION_UP removes the background
				// again.
				controlButtons[3].getButton().setBackgroundColor(0xFF555555);
				isScaleButtonTouchDown = true;
				Log.d(logTag, "mIsScaleButtonTouchDown : " + isScaleButtonTouchDown);
			}
			break;

		case MotionEvent.ACTION_UP:
			// Any ACTION_UP clears the drag state. reset() is called only when a DragListener
			// has been set.
			isScaleButtonTouchDown = false;
			controlButtons[3].getButton().setBackgroundDrawable(null);
			if (scrollListener != null) {
				scrollListener.reset();
			}
			Log.d(logTag, "mIsScaleButtonTouchUp : " + isScaleButtonTouchDown);	
			break;

		default:
			break;
		}		
		
		return true;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.d(logTag, "scrolling : mIsScaleButtonTouchDown : " + isScaleButtonTouchDown);
		// Outside a scale-button press, scrolling emits nothing and returns true. During a press,
		// only mostly horizontal moves (|dx| > |dy|) produce a value, and false is returned either
		// way.
		if (isScaleButtonTouchDown) {
			float factor = 0;
			float dx = Math.abs(e1.getX() - e2.getX());
			float dy = Math.abs(e1.getY() - e2.getY());
			
			if (dx > dy) {
				// Both points add the button's left within its parent and the controller's left to
				// the touch x, so start and current share one x space; the y values are not used
				// afterwards.
				PointF s = new PointF(scaleButtonLeft + controlButtons[3].getButton().getLeft() + e1.getX(), e2.getY());
				PointF f = new PointF(scaleButtonLeft + controlButtons[3].getButton().getLeft() + e2.getX(), e2.getY());
				float distanceX2 = Math.abs(s.x - f.x);
				float xt = 0;
				float right = 0;
				float left = 0;
				
				// The current point is clamped to the edge in the drag direction, so the distance
				// never exceeds the room from the start point to that edge.
				if (s.x <= f.x) {
					if (f.x > scaleButtonRight) {
						f.x = scaleButtonRight;
						distanceX2 = Math.abs(s.x - f.x);
					} 
				} else if (f.x < scaleButtonLeft) {
					f.x = scaleButtonLeft;
					distanceX2 = Math.abs(s.x - f.x);
				}

				// xt is a tenth of the room from the start to the edge in the drag direction, and
				// it is negative when dragging left, so factor is signed and reaches ±10 at the
				// edge. Example: controller 0..1000, button left 400, e1.x 50, e2.x 150 gives s.x
				// 450, f.x 550, distance 100, xt 55 and factor about 1.82. An e2.x of -50 gives xt
				// -45 and factor about -2.22.
				right = Math.abs(s.x - scaleButtonRight);
				left = -Math.abs(s.x - scaleButtonLeft);
				
				if (s.x <= f.x) {
					xt = right / 10;
				} else {
					xt = left / 10;
				}					
				
				factor = distanceX2 / xt;
				// dx is reused as the output, and it stays 0 if the slot's type matches none of
				// the four checks.
				dx = 0;
				if (controlButtons[3].getType() == ControlButtonType.FF_RW_BUTTON){
					dx = speedFactors[0] * factor;
				} else if (controlButtons[3].getType() == ControlButtonType.SPEED_CONTROL_BUTTON){
					dx = speedFactors[1] * factor;
				} else if (controlButtons[3].getType() == ControlButtonType.SOUND_CONTROL_BUTTON){
					dx = speedFactors[2] * factor;
				} else if (controlButtons[3].getType() == ControlButtonType.SHADE_BUTTON){
					dx = speedFactors[3] * factor;
				}
				
				Log.d(logTag, "factor : " + factor + ", distanceX : " + distanceX2 + ", xUnit : " + xt + ", dx : " + dx);

				if (scrollListener != null) {
					scrollListener.onDrag(controlButtons[3], dx);
				}
			} 
			
			return false;
		} 

		return true;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public final void setDragListener(DragListener listener) {
		scrollListener = listener;
	}
	public final void setStateListener(StateListener listener){
		controlListener = listener;
	}


}
