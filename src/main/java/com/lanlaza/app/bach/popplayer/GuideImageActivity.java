/*
 * Shows the guide image layout and gives its two buttons separate done and close listeners, each
 * constructed with this activity. A PlayerPreferences object is built at creation and kept in a
 * package-visible field.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;

public class GuideImageActivity extends Activity {

	private final String tag = "GuideImageActivity";
	PlayerPreferences player;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_image_activity_layout);
		// Created before either listener is attached, so the field is set by the time a button can
		// be pressed.
		player = new PlayerPreferences(this);
		Button Donebutton = (Button)findViewById(R.id.guide_cancel_button);
		Donebutton.setOnClickListener(new GuideImageDoneClickListener(this));
		Button CloseButton = (Button)findViewById(R.id.guide_close_button);
		CloseButton.setOnClickListener(new GuideImageCloseClickListener(this));
	}

}
