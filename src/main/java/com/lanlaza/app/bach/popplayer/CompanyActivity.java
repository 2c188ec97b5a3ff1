/*
 * Shows the company screen from help_company_layout and hands its back button to
 * CompanyBackClickListener. It also fills a text view with the app's version name, read from the
 * package manager.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

public class CompanyActivity extends Activity {
	
	private ImageButton backButton;
	private TextView versionText;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_company_layout);
		
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new CompanyBackClickListener(this));
		
		versionText = (TextView)findViewById(R.id.txt_nunber);
		try {

			// Flag 0 requests no extra package details, since only versionName is used. If the
			// lookup fails, the stack trace is printed and the text view keeps the text from the
			// layout.
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(info.versionName); 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
}
