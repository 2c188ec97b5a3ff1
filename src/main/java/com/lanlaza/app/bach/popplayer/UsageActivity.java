/*
 * Presents a nine-page how-to-use slideshow. An ImageSwitcher, whose image views come from
 * makeView, fades between pictures chosen by currentIndex and the default locale's language. The
 * switcher's touches go to UsageGestureTouchListener. The activity is also the listener of its own
 * GestureDetector, whose fling callback moves one page per swipe within 0..8. Each fling updates
 * the picture, the title from titleIds, and nine indicator ovals, of which only the current one is
 * orange.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.lanlaza.app.bach.R;
import com.lanlaza.app.logging.VenusLog;

import java.util.Locale;

public class UsageActivity extends Activity implements GestureDetector.OnGestureListener, ViewSwitcher.ViewFactory{

	private final String tag = "UsageActivity";
	private ImageSwitcher imageSwitcher;
	private TextView titleText;
	/**
	 * Current page, kept in 0..8. It is the shared index into koreanImages, englishImages,
	 * titleIds and the oval views.
	 */
	private int currentIndex= 0;

	/**
	 * All three page arrays have nine entries, and index i in each refers to the same page. The
	 * playback pictures appear in a different numeric order in the Korean and English arrays.
	 */
	private final int koreanImages[] = {R.drawable.menu_kor, R.drawable.local_kor, R.drawable.streaming_kor, 
			R.drawable.playback_kor01, R.drawable.playback_kor03, R.drawable.playback_kor02,
			R.drawable.setting_kor, R.drawable.widget_kor, R.drawable.widget_install_kor
	};
	private final int englishImages[] = {R.drawable.menu_eng, R.drawable.local_eng, R.drawable.streaming_eng, 
			R.drawable.playback_eng02, R.drawable.playback_eng03, R.drawable.playback_eng01,
			R.drawable.setting_eng, R.drawable.widget_eng, R.drawable.widget_install_eng
	};
	private int[] titleIds = { 					R.string.howtouse_menu, 
												R.string.howtouse_local, 
												R.string.howtouse_streaming, 
												R.string.howtouse_playback_1, 
												R.string.howtouse_playback_2,
												R.string.howtouse_playback_3,
												R.string.howtouse_settings,
												R.string.howtouse_widget_1,
												R.string.howtouse_widget_2};
	
	GestureDetector gestureDetector ;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usage_layout);
		
		// This activity is passed as the OnGestureListener, so the detector calls back into
		// onDown, onFling and the other methods below.
		gestureDetector = new GestureDetector(this);
		
		//backbutton
		ImageButton backButton = (ImageButton)findViewById(R.id.back_button);
    	backButton.setOnClickListener(new UsageBackClickListener(this));
    	backButton.setOnTouchListener(new UsageTouchHighlightListener(this));
    	
		TextView versionText = (TextView)findViewById(R.id.txt_number);
		try {

			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionText.setText(info.versionName); 
		} catch (PackageManager.NameNotFoundException e) {
			VenusLog.debug(tag, e.getMessage());
		}
    	
    	//titletext
    	titleText = (TextView)findViewById(R.id.usage_title_text);
    	//imageswitcher
		imageSwitcher = (ImageSwitcher)findViewById(R.id.image_switcher);
		// The factory must be set before any image is assigned, because the ImageSwitcher builds
		// its two child ImageViews from makeView when setFactory is called.
		imageSwitcher.setFactory(this);
		
		// The platform fade animations play each time setImageResource switches the picture.
		imageSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,android.R.anim.fade_in));
		imageSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,android.R.anim.fade_out));
	
		// Starts on page 0. The title text and ovals keep their layout values until the first
		// fling changes them.
		imageSwitcher.setImageResource(imageForIndex(currentIndex));
		
		imageSwitcher.setOnTouchListener(new UsageGestureTouchListener(this));
		
		
	}
	
	@Override
	protected void onDestroy() {
		// Clears the switcher's child image views before the superclass teardown.
		imageSwitcher.removeAllViews();
		super.onDestroy();
	}
	public View makeView() 
	{
		ImageView i = new ImageView(this);
		// FIT_CENTER scales each picture to fit the view while keeping its aspect ratio.
		i.setScaleType(ImageView.ScaleType.FIT_CENTER);
		return i;
	}
	
	/**
	 * Reads Locale.getDefault on every call, so a language change is picked up on the next page
	 * turn. "ko" in any letter case selects the Korean array, and any other language selects the
	 * English one. The index must be in 0..8, or the array access throws.
	 */
	private int imageForIndex(int index)
	{
		Locale localeLocale = Locale.getDefault();
		String localeLang = localeLocale.getLanguage();
		if(localeLang.equalsIgnoreCase("ko"))
			return koreanImages[index];
		else
			return englishImages[index];
	}
	public boolean onDown(MotionEvent event) {
		return false;
	}
	
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		VenusLog.debug(tag, "1 onFling() is called : index : " + currentIndex);
		// Compares start and end raw X. An end further right counts as a rightward swipe and steps
		// back a page. Anything else, including equal X, steps forward. Velocity is ignored.
		// Example: at index 3, a rightward swipe gives 2 and a leftward one gives 4.
		if(e1.getRawX() < e2.getRawX()) //right swip
		{
			// At the first page a rightward swipe returns early, so the picture, title and ovals
			// stay unchanged.
			if(currentIndex == 0)
				return false;
			else
			{
				currentIndex--;
			}
		}
		else
		{
			// 8 is the last index of the nine-entry arrays, so a forward swipe there changes
			// nothing.
			if(currentIndex == 8)
				return false;
			else
			{
				currentIndex++;
			}
		}
		VenusLog.debug(tag, "2 onFling() is called : index : " + currentIndex);
		// image are chagne co responding to swipe
		imageSwitcher.setImageResource(imageForIndex(currentIndex));
		
		
		//change titletext
		titleText.setText(titleIds[currentIndex]);
		
		
		
		//oval is change corresponding to swipe

		ImageView imageView = (ImageView)findViewById(R.id.first_circle);
		// Each of the nine ovals turns orange only when its position equals currentIndex,
		// otherwise grey. Example: index 2 leaves third_circle orange and the other eight grey.
		if(currentIndex == 0)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		imageView = (ImageView)findViewById(R.id.second_circle);
		if(currentIndex == 1)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		imageView = (ImageView)findViewById(R.id.third_circle);
		if(currentIndex == 2)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		imageView = (ImageView)findViewById(R.id.fourth_circle);
		if(currentIndex == 3)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		imageView = (ImageView)findViewById(R.id.fifth_circle);
		if(currentIndex == 4)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		imageView = (ImageView)findViewById(R.id.sixth_circle);
		if(currentIndex == 5)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		imageView = (ImageView)findViewById(R.id.seventh_circle);
		if(currentIndex == 6)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		imageView = (ImageView)findViewById(R.id.eighth_circle);
		if(currentIndex == 7)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey); 
		
		imageView = (ImageView)findViewById(R.id.ninth_circle);
		if(currentIndex == 8)
			imageView.setImageResource(R.drawable.oval_orange);
		else
			imageView.setImageResource(R.drawable.oval_grey);
		
		// Returns false even after the page has changed.
		return false;
	}
	/**
	 * The remaining gesture callbacks do nothing. The boolean ones return false.
	 */
	public void onLongPress(MotionEvent e) {
		
	}
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}
	public void onShowPress(MotionEvent e) {
		
	}
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
