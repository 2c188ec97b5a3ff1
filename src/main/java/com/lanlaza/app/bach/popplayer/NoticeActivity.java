/*
 * Lists notices for the device's language in a folding list view, and marks unread ones as read
 * when the screen is destroyed. onCreate derives a key from the locale, fetches that key's notices
 * from the NoticeStore singleton and hands the same list object to the view. onDestroy walks that
 * list and saves each notice whose read flag is 0.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.widget.NexFoldingListView;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.notice.Notice;
import com.lanlaza.app.notice.NoticeStore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class NoticeActivity extends Activity {
	private final String tag = "NoticeActivity";
	private ImageButton backButton;
	private NexFoldingListView noticeList;
	private ArrayList notices;
	private TextView versionText;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notice_layout);
		
		Locale myLocale = getResources().getConfiguration().locale;

		// Holds the upper-cased language code, not a country, unless the Chinese branch below
		// replaces it. Example: "en" becomes "EN".
		String country = myLocale.getLanguage().toUpperCase();
		
		// Chinese notices are split by region
		if(country.equalsIgnoreCase("zh")) {
			String temp_country = myLocale.getCountry();
			if(temp_country.equalsIgnoreCase("CN")) {
				country = "CN";
			} else if(temp_country.equalsIgnoreCase("TW")) {
				country = "TW";
			}
		}
		
		notices = NoticeStore.getInstance(this).getNotices(country);
		
		backButton = (ImageButton)findViewById(R.id.back_button);
		backButton.setOnClickListener(new NoticeBackClickListener(this));
		backButton.setOnTouchListener(new NoticeTouchListener(this));
		
		versionText = (TextView)findViewById(R.id.txt_nunber);
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(info.versionName); 
		} catch (PackageManager.NameNotFoundException e) {
			VenusLog.debug(tag, e.getMessage());
		}
		
		noticeList = (NexFoldingListView)findViewById(R.id.folding_listview);
    	noticeList.setItems(notices);
    	
	}
	
	@Override
	public void onDestroy() {
		// A null or empty list skips the loop entirely.
		if(notices != null && notices.size() > 0) {
			Iterator<Notice> iterator = notices.iterator();
			
			while (iterator.hasNext()) {
				Notice notice = iterator.next();
				
				int alreadyRead = notice.getAlreadyRead();
				// Only notices still flagged 0 are marked and saved, so already-read notices are
				// not written again.
				if(alreadyRead == 0) {
					VenusLog.debug(tag, "[setAllNoticesAsRead] title:" + notice.getTitle() + " type:" + notice.getType());
					notice.markAsRead();
					
					// The instance is fetched before the static saveNotice call, but its return
					// value is not kept.
					NoticeStore.getInstance(this);
					NoticeStore.saveNotice(notice);
				}
			}
		}
		
		// The superclass is called only after every unread notice has been saved.
		super.onDestroy();
	}
	
}
