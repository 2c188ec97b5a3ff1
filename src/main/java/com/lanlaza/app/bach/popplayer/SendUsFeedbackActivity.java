/*
 * Shows the send-feedback layout, gives its back button a click listener and a highlight touch
 * listener, and puts the app's version name into a text view. A failed lookup prints the stack
 * trace and leaves the text from the layout.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

public class SendUsFeedbackActivity extends Activity{

	private ImageButton backButton;
	private TextView versionText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_send_feedback_layout);

		backButton = (ImageButton)findViewById(R.id.send_back_button);
		backButton.setOnClickListener(new FeedbackBackClickListener(this));
		backButton.setOnTouchListener(new FeedbackHighlightTouchListener(this));
		
		versionText = (TextView)findViewById(R.id.txt_nunber);
		try {
			// Flag 0 is enough here because only versionName is read from the result.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(info.versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
	}
}
