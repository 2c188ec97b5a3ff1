/*
 * Shows one subtitle line: it sets the text, an optional background color and an italic or normal
 * style, then reapplies the activity's subtitle text size.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Typeface;

final class TitleUpdateRunnable implements Runnable {
	private final String text;
	private final int color;
	private final int style;

	final PlayerActivity activity;

	TitleUpdateRunnable(PlayerActivity activity, String text, int color, int style) {
		this.activity = activity;

		this.text = text;
		this.color = color;
		this.style = style;
	}

	@Override
	public void run() {
		activity.subtitleText.setText(text);

		// A color of -1 leaves the current background unchanged.
		if (color != -1) {
			activity.subtitleText.setBackgroundColor(color);
		}
		
		// Style 1 selects italic; any other value resets the style to normal.
		if(style == 1){
			activity.subtitleText.setTypeface(Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.ITALIC);
		}else{
			activity.subtitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), Typeface.NORMAL);	
		}
		activity.applySubtitleTextSize();
	}
}
