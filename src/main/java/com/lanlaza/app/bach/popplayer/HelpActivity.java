/*
 * Builds the help menu: a back button, the version name, and four rows (how to use, notice,
 * company intro, send feedback). In the how-to and notice rows, the container, its button and its
 * label share one click listener and one touch listener instance, so touching any of the three
 * gives the same action. The company and feedback rows wire their container and button
 * differently. buildBugReportBody is package-private, is not called within this class, and returns
 * a plain-text body holding the app version, device model and OS release.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlaza.app.bach.R;

public class HelpActivity extends Activity {

	public final String tag ="HelpActivity";
	private ImageButton backButton, logoButton, sendFeedbackButton;
	private TextView versionText;
	LinearLayout introLayout;
	LinearLayout feedbackLayout;
	
	private final int firstIndex = 0;
	private final int secondIndex = 1;
	
	/*(non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_main_layout);
		
		backButton = (ImageButton)findViewById(R.id.back_button);
    	// The back button gets both a click listener and a touch-highlight listener, each
    	// constructed with this activity.
    	backButton.setOnClickListener(new HelpBackClickListener(this));
    	backButton.setOnTouchListener(new HelpTouchHighlightListener(this)); 

    	versionText = (TextView)findViewById(R.id.txt_nunber);
		try {

			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(info.versionName); 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    	
		// How to Use
		final ViewGroup useGroup = (ViewGroup) findViewById(R.id.layout_how_to);
		final ImageButton useButton = (ImageButton)findViewById(R.id.how_to_button);
		final TextView useTextView = (TextView)findViewById(R.id.how_to_text);
		
		// One instance serves the row's group, button and text, so a tap on any of them goes to
		// the same handler.
		HelpUsageClickListener helpUsageClickListener = new HelpUsageClickListener(this);
		useGroup.setOnClickListener(helpUsageClickListener);
		useButton.setOnClickListener(helpUsageClickListener);
		useTextView.setOnClickListener(helpUsageClickListener);

		// Unlike the click listener, this touch listener also receives the row's group. The same
		// instance is set on all three views.
		HelpUsageTouchListener helpUsageTouchListener = new HelpUsageTouchListener(this,useGroup);
		useGroup.setOnTouchListener(helpUsageTouchListener);
		useButton.setOnTouchListener(helpUsageTouchListener);
		useTextView.setOnTouchListener(helpUsageTouchListener);
		
		// Notice
		final ViewGroup noticeGroup = (ViewGroup) findViewById(R.id.layout_notice);
		final ImageButton noticeButton = (ImageButton)findViewById(R.id.notice_button);
		final TextView noticeTextView = (TextView)findViewById(R.id.notice_text);
		
		HelpNoticeClickListener helpNoticeClickListener = new HelpNoticeClickListener(this);
		noticeGroup.setOnClickListener(helpNoticeClickListener);
		noticeButton.setOnClickListener(helpNoticeClickListener); 
		noticeTextView.setOnClickListener(helpNoticeClickListener);
		
		// The notice row uses HelpGroupTouchListener rather than the usage row's touch listener
		// class, and also passes its group.
		HelpGroupTouchListener helpNoticeTouchListener = new HelpGroupTouchListener(this,noticeGroup);
		noticeGroup.setOnTouchListener(helpNoticeTouchListener);
		noticeButton.setOnTouchListener(helpNoticeTouchListener);
		noticeTextView.setOnTouchListener(helpNoticeTouchListener);



		// Company 	Layout
		introLayout = (LinearLayout)findViewById(R.id.layout_intro_company);
		logoButton = (ImageButton)findViewById(R.id.company_logo_button);

		// Only the layout gets this click listener. The logo button gets a separate link listener,
		// so the logo and the rest of the row go to different handlers, while one touch listener
		// covers both.
		HelpCompanyClickListener helpCompanyClickListener = new HelpCompanyClickListener(this);
		introLayout.setOnClickListener(helpCompanyClickListener);
		
		HelpCompanyLinkClickListener helpCompanyLinkClickListener = new HelpCompanyLinkClickListener(this);
		logoButton.setOnClickListener(helpCompanyLinkClickListener);		
		
		HelpIntroTouchListener helpCompanyTouchListener = new HelpIntroTouchListener(this);
		introLayout.setOnTouchListener(helpCompanyTouchListener);
		logoButton.setOnTouchListener(helpCompanyTouchListener);

		// sends Us feedback
		feedbackLayout = (LinearLayout)findViewById(R.id.layout_sends_fedback);
		sendFeedbackButton = (ImageButton)findViewById(R.id.send_us_feed);

		// The email click listener is set on the layout alone. sendFeedbackButton receives only
		// the touch listener.
		HelpEmailClickListener helpEmailClickListener = new HelpEmailClickListener(this);
		feedbackLayout.setOnClickListener(helpEmailClickListener);
		
		HelpButtonTouchListener helpTouchListener = new HelpButtonTouchListener(this);
		feedbackLayout.setOnTouchListener(helpTouchListener);
		sendFeedbackButton.setOnTouchListener(helpTouchListener);
	}

	/**
	 * Fills display metrics and memory info, reads the package info, then joins the lines into one
	 * string. Resulting shape: five empty lines, the localized mail_bug_comment text, a dashed
	 * line, three "label : value" lines (version, Build.MODEL, Build.VERSION.RELEASE) and a
	 * closing dashed line.
	 */
	final String buildBugReportBody() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		ActivityManager activityMgr = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		activityMgr.getMemoryInfo(mi);
		PackageInfo packageinfo = null;
		// Any exception from the lookup is caught and its message logged at debug level under tag.
		try {
			packageinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (Exception e) {
			Log.d(tag, e.getMessage());
		}
		String body = "";
		body +="\n\n\n\n\n"+getString(R.string.mail_bug_comment);
		body +="\n---------------------------------------";
		body +="\nPop Player Version : "+ packageinfo.versionName;
		body +="\nDevice Model : "+Build.MODEL;
		body +="\nRelease Version : "+Build.VERSION.RELEASE;
		body +="\n---------------------------------------";		
		return body;
	}
}
