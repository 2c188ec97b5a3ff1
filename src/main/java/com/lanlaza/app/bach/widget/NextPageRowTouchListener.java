/*
 * Touch handler for a row added by a next-page load. It paints the row layout with a pressed
 * background on ACTION_DOWN and makes it transparent again on ACTION_UP or ACTION_CANCEL.
 */
package com.lanlaza.app.bach.widget;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;

import com.lanlaza.app.bach.R;
import com.lanlaza.filemanager.ContentInfo;

final class NextPageRowTouchListener implements OnTouchListener {
	
	final NextPageLoadThread loader;
	private final View view;
	private final ContentInfo info;

	NextPageRowTouchListener(NextPageLoadThread loader, View view, ContentInfo info) {
		this.loader = loader;
		this.view = view;
		this.info = info;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			((ViewGroup)view.findViewById(R.id.list_view_row_layout)).setBackgroundColor(0x20FFFFFF);

			// A reset is also queued through the listener's runOnUi. It clears the background
			// unless this row's content is the list's currentContent.
			loader.listView.listener.runOnUi(new ResetNextRowBackgroundRunnable(this, info, view));

		}else if( event.getAction() == MotionEvent.ACTION_UP || 
				event.getAction() == MotionEvent.ACTION_CANCEL){
			((ViewGroup)view.findViewById(R.id.list_view_row_layout)).setBackgroundColor(Color.TRANSPARENT);
		}

		// Returning false lets the click and long-click listeners still receive the gesture.
		return false;
	}
}
