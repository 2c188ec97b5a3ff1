/*
 * A ScrollView that turns off its fading edges in every constructor by setting their length to 0,
 * so no fade is drawn at the top or bottom while scrolling.
 */
package com.lanlaza.app.bach.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NexVerticalScrollView extends ScrollView {
	@SuppressWarnings("unused")
	private final String tag = "NexVerticalScrollView";
	private boolean verticalEnabled = true;

	public NexVerticalScrollView(Context context){
		super(context);
        this.setFadingEdgeLength(0);
	}

	public NexVerticalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
        this.setFadingEdgeLength(0);
	}
	
	public NexVerticalScrollView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
        this.setFadingEdgeLength(0);
	}
}
