/*
 * Runs the main screen. Page fragments live in slidingLayout, a separate overlay window.
 * Horizontal drags and flings shift that window right by up to layoutMaxDx, uncovering mainLayout,
 * the side menu of that width. Touches reach the GestureDetector through dispatchTouchEvent,
 * slideLayout moves the window, and PlaybackPosition carries the settled offset back into
 * update(). Menu taps, findPopupById and onIndexSelected pick a fragment and ask FileManager for
 * lists, while onComplete and onProgress post results to uiHandler and update the rows in
 * progressViews. Popups, dialogs, search and media scanning all read the shared pageType,
 * currentFragment and playerSettings.
 */
package com.lanlaza.app.bach.popplayer;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.CloudCommand;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ResultCode;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.nplayer.TextPair;
import com.lanlaza.app.bach.registration.AppRegistration;
import com.lanlaza.app.bach.widget.ItemIndexListener;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.RectangleDrawable;
import com.lanlaza.app.bach.widget.Side;
import com.lanlaza.app.bach.widget.TextEncodingAdapter;
import com.lanlaza.app.bach.widget.ViewPositioner;
import com.lanlaza.app.bach.widget.menu.MenuBar;
import com.lanlaza.app.bach.widget.menu.MenuItem;
import com.lanlaza.app.registration.RegisterListener;
import com.lanlaza.app.logging.AppUcodeFetcher;
import com.lanlaza.app.logging.DateFormatter;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.app.service.ad.AdManager;
import com.lanlaza.app.notice.Notice;
import com.lanlaza.app.notice.NoticeListener;
import com.lanlaza.app.notice.NoticeManager;
import com.lanlaza.app.notice.NoticeStore;
import com.lanlaza.cache.ContentCenter;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.FileManager;
import com.lanlaza.filemanager.FileManagerListener;
import com.lanlaza.filemanager.FileSourceRouter;
import com.lanlaza.filemanager.StorageSource;
import com.lanlaza.filemanager.StorageType;
import com.lanlaza.filemanager.util.NexFileIO;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

/**
 * The activity is its own gesture, touch, index, file-manager and Observer listener, so every one
 * of these callbacks works on the same fields below without passing state between objects.
 */
public class MainActivity extends NexActivity implements GestureDetector.OnGestureListener, View.OnTouchListener,
		ItemIndexListener, FileManagerListener, Observer {

	public final String TAG = "MainActivity";

	private GestureDetector gestureDetector;

	/******************************************************************
	 * UI Region
	 *******************************************************************/

	private WindowManager windowManager;
	/**
	 * Inflated without a parent and added straight to WindowManager in onCreate, so it sits in its
	 * own window outside the content view; findViewById, slideLayout and onDestroy treat it
	 * specially for that reason.
	 */
	private ViewGroup slidingLayout;

	private ImageButton helpButton;
	private ImageButton updateButton;
	private ImageButton searchButton;
	private ImageButton settingButton;

	private ViewGroup searchLayout;
	private ViewGroup mainLayout;
	private ScrollView settingMenuScrollView;

	/**
	 * Fully open offset of the sliding window: four fifths of the screen width, set in onCreate (a
	 * 1080 px wide screen gives 864). It is static, so it holds the value from the latest
	 * onCreate.
	 */
	public static int layoutMaxDx = 0;
	/**
	 * Offset at which the current gesture started. onScroll and onFling distances are added to or
	 * subtracted from it, and it only changes on ACTION_UP, a hard fling or update().
	 */
	int layoutDx = 0;
	/**
	 * Offset last applied to the window. It follows the finger during a drag and is copied into
	 * layoutDx when the finger lifts.
	 */
	private int currentDx = 0;

	/******************************************************************
	 * Pop-Up Region
	 *******************************************************************/

	NoticeManager noticeManager;

	private List pageMenuTable;

	public static MenuBar popupMenu;

	/**
	 * Written by most createPopup cases and read by createPopupBase, so popups 0 to 3 use
	 * whichever top offset was computed last, or 0 before any.
	 */
	int popupTopOffset;
	int popupLeftOffset;
	int popupBorderWidth;
	private final int PAGE_NONE = 0;
	private final int PAGE_FIRST = 1;
	public boolean menuOpened;

	private MenuItem updateMenuItem;
	private MenuItem settingMenuItem;
	private MenuItem helpMenuItem;

	/**
	 * -1 means no page is pending; update() sets it back to -1 whenever the panel reaches the
	 * fully open offset.
	 */
	int pendingPage = -1;
	/**
	 * Page number set by findPopupById and a few other paths. onResume, onKeyDown, startSearch and
	 * onComplete branch on it and cast currentFragment from it, for example page 1 to
	 * LocalFileFragment, so it has to agree with the fragment shown.
	 */
	int pageType;
	/**
	 * Copied from playerSettings each time popup 3 is built, and handed to the settings page from
	 * there.
	 */
	public static int seekInterval;

	/******************************************************************
	 * Fragment Region
	 *******************************************************************/

	public static ContentInfo currentContent;

	/******************************************************************
	 * Animation Region
	 *******************************************************************/

	private WindowManager.LayoutParams slidingLayoutParams;

	private int slidingWidth = 0;

	/******************************************************************
	 * Touch-Variable Region
	 *******************************************************************/

	private float touchStartX = -1.0f, scrollStartX = -1.0f;
	/**
	 * -1.0 doubles as the no-fling value; ACTION_UP resets all three markers to -1.0. A velocity
	 * between -250 and 250, this default included, leaves the snap decision to the position test
	 * in onTouch.
	 */
	private float flingVelocityX = -1.0f;

	/**
	 * Set by onAuthStart before the cloud sign-in starts; onResume clears it and reconnects, so
	 * the check happens when the user returns to this activity.
	 */
	boolean authPending = false;
	boolean mIsReloadPending = false;
	boolean scrollable = false, landingScrollable = true;
	/**
	 * Cleared while a word search runs or by prepareLayout; onKeyDown then swallows Back until
	 * enableBack sets it again.
	 */
	boolean backEnabled = true;
	boolean renameCompleted = false;

	/******************************************************************
	 * Lifecycle Region
	 *******************************************************************/

	boolean resumed = false;
	/**
	 * When set, the next onResume reloads the list that matches pageType and then clears the flag.
	 */
	boolean mPageRefreshPending = false;

	/******************************************************************
	 * Helper Region
	 *******************************************************************/

	LayoutInflater inflater;
	Handler uiHandler;
	Toast toastShort;
	private Toast toastLong;

	/******************************************************************
	 * Notice Region
	 *******************************************************************/

	ViewGroup noticeContainer;
	/**
	 * Rows shown in noticeContainer, keyed either by transfer (content url + target uri) or by
	 * notice title. One map serves both kinds, which is why hasNoActiveTransfers skips rows that
	 * have no progress bar.
	 */
	HashMap progressViews;
	ArrayList noticeList;
	/**
	 * hideNoticeViewsList acts only while this is true, and onResume calls it only then.
	 */
	boolean noticePending = false;
	/**
	 * Rendered as HTML in dialog 22.
	 */
	String noticeHtml = "";

	/******************************************************************
	 * Pointers Region
	 *******************************************************************/

	FileManager fileManager;
	PlayerPreferences playerSettings;

	/******************************************************************
	 * Local Frames Region
	 *******************************************************************/

	private final String[] deviceModelsWithOffset = { "HTC PG09410" };

	private BroadcastReceiver mediaReceiver;
	private BroadcastReceiver headsetReceiver;

	/**
	 * Pixels subtracted from the sliding window's y position; detectDeviceOffset sets it for the
	 * listed device models, and it stays 0 otherwise.
	 */
	private int statusBarOffset = 0;

	PlayerFragment currentFragment = null;
	/**
	 * Filled in onCreate. findPopupById maps page numbers onto these slots: pages 1 and 6 both
	 * show slot 3, and pages 7 and 9 both show slot 6.
	 */
	PlayerFragment[] pageFragments = new PlayerFragment[8];

	/**
	 * Cloud folder to list; null means the list starts at the root (onIndexSelected case 5,
	 * resetPageState).
	 */
	String searchPath = null;

	String searchWord = null;

	/******************************************************************
	 * Search Region
	 *******************************************************************/

	ArrayList searchResults = new ArrayList();

	/**
	 * One flag per search source, set in onComplete's SEARCH case: index 0 for DROPBOX, 1 for
	 * LOCAL, 2 for STREAMING. isSearchDone needs all three.
	 */
	boolean[] searchDone = new boolean[3];

	/******************************************************************
	 * Media Scan Region
	 *******************************************************************/

	boolean scannerStarted = false;
	/**
	 * mediaScanner holds at most one live connection; it is disconnected before being replaced and
	 * again in onDestroy. scanFile is the file startScan hands to the scanner client.
	 */
	MediaFileScanner scannerClient = null;
	MediaScannerConnection mediaScanner = null;
	File scanFile = null;

	/******************************************************************
	 * Callback Region
	 *******************************************************************/

	RegisterListener settingsHelper = new MainActivityCallback(this);
	/**
	 * Handed to PlayerSettingsFragment and StreamingFragment in onCreate; both are built once per
	 * activity.
	 */
	private PopupPositionListener onPlayListener = new ModeSwitchListener(this);
	private Action onPageListener = new DialogRequestListener(this);
	NoticeListener fileManagerListener = new UpdateCallbackListener(this);
	private View.OnTouchListener touchListenerA = new TouchHighlightListener2(this);
	private View.OnTouchListener touchListenerB = new ButtonHighlightTouchListener(this);

	/******************************************************************
	 * Activity Life-cycle Region
	 *******************************************************************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate and setContentView must come first, because every findViewById below
		// searches the layout set here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		VenusLog.debug(TAG, "onCreate");

		// Created on the main thread, so every runnable posted to uiHandler from FileManager
		// callbacks or helper threads runs on the UI thread.
		uiHandler = new Handler();

		// The toasts are created once with placeholder text and later reused through setText and
		// show.
		toastShort = Toast.makeText(this, "Text", Toast.LENGTH_SHORT);
		toastLong = Toast.makeText(this, "Text", Toast.LENGTH_LONG);

		// Must run before the sliding window's y position is computed below, since that
		// computation subtracts statusBarOffset.
		detectDeviceOffset();
		BasePlayer.setAutoPlay(true);

		progressViews = new HashMap();

		fileManager = new FileManager(this, this);
		playerSettings = new PlayerPreferences(this);

		// Registers update() for offset changes; onDestroy removes the observer again so the
		// singleton drops its reference to this activity.
		PlaybackPosition.getInstance().addObserver(this);

		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

		// Init Gesture Detector
		gestureDetector = new GestureDetector(this, this);

		setPopupListener(this);

		// Init Content Center
		ContentCenter.getInstance(getApplicationContext());
		// ContentCenter results come back through this activity's FileManagerListener methods as
		// well.
		ContentCenter.setListener((FileManagerListener) this);

		// Init startup page
		initPageByPlayerState();

		// Init Fragment
		pageFragments[0] = new LandingFragment();
		// initPageByPlayerState, called just above, has already chosen pageType and requested the
		// first list; the fragments are created after it, in the slot order findPopupById relies
		// on.
		pageFragments[1] = new CloudFragment();
		pageFragments[2] = new FavoriteFragment();
		pageFragments[3] = new LocalFileFragment();
		pageFragments[4] = new StreamingFragment();
		pageFragments[5] = new PlayerSettingsFragment();
		pageFragments[6] = new SearchFragment();

		((PlayerSettingsFragment) pageFragments[5]).setListener(onPlayListener);
		((StreamingFragment) pageFragments[4]).setListener(onPageListener);

		// Transfer progress rows and notice rows are all added to this container.
		noticeContainer = (ViewGroup) this.findViewById(R.id.notice_and_update_layout);

		mainLayout = (ViewGroup) findViewById(R.id.main_layout);

		// Example: a 1080 px wide screen gives 1080 * 4 / 5 = 864, which is both the open offset
		// and the side menu width set just below.
		layoutMaxDx = (int) (getScreenWidth() * 4.0f / 5.0f);

		PlaybackPosition.getInstance().setSavedPosition(layoutMaxDx);

		mainLayout = (ViewGroup) findViewById(R.id.main_layout);
		RelativeLayout.LayoutParams option = new RelativeLayout.LayoutParams(layoutMaxDx, ViewGroup.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(option);

		settingMenuScrollView = (ScrollView) findViewById(R.id.setting_menu_scroll_view);
		settingMenuScrollView.setOnTouchListener(new TouchBlockListener(this));
		settingMenuScrollView.setSmoothScrollingEnabled(true);

		searchLayout = (ViewGroup) findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(new SearchClickListener(this));

		searchButton = (ImageButton) findViewById(R.id.slide_menu_search_button);
		searchButton.setOnClickListener(new SearchClickListener2(this));
		searchButton.setOnTouchListener(touchListenerB);

		findViewById(R.id.menu_middle_new_layout).setOnClickListener(new NewMenuClickListener(this));
		findViewById(R.id.menu_middle_recently_added_layout).setOnClickListener(new OptionThreeClickListener(this));
		((ViewGroup)findViewById(R.id.menu_middle_most_played_layout)).setOnClickListener(new OptionFourClickListener(this));
		((ViewGroup)findViewById(R.id.menu_middle_audio_layout)).setOnClickListener(new OptionFiveClickListener(this));

		updateButton = (ImageButton) findViewById(R.id.slide_menu_update_button);
		updateButton.setOnClickListener(new ReloadClickListener(this));
		updateButton.setOnTouchListener(touchListenerB);

		settingButton = (ImageButton) findViewById(R.id.slide_menu_setting_button);
		settingButton.setOnClickListener(new ModeThreeMenuClickListener(this));

		helpButton = (ImageButton) findViewById(R.id.slide_menu_help_button);
		helpButton.setOnClickListener(new HelpClickListener(this));

		((ViewGroup) findViewById(R.id.left_local_layout)).setOnClickListener(new LocalMenuClickListener(this));
		findViewById(R.id.right_cloud_layout).setOnClickListener(new DropboxMenuClickListener(this));
		findViewById(R.id.left_streaming_layout).setOnClickListener(new StreamingMenuClickListener(this));
		findViewById(R.id.right_favoirite_layout).setOnClickListener(new FavoritesMenuClickListener(this));

		// Inflated with no parent because windowManager.addView below places it in its own window
		// rather than in the content view.
		slidingLayout = (ViewGroup) inflater.inflate(R.layout.sliding_layout, null);

		slidingWidth = getScreenWidth();

		slidingLayoutParams = new WindowManager.LayoutParams();

		slidingLayoutParams.width = slidingWidth;
		// The height uses the larger screen side, so the window is tall enough in either
		// orientation. Example: on 1080 x 1920 with a 72 px status bar it is 1848.
		slidingLayoutParams.height = getScreenMaxSize() - getStatusBarHeight();
		// FLAG_NOT_FOCUSABLE keeps key events, Back and the menu key included, going to the
		// activity window where onKeyDown and onMenuOpened run. The layout flags let the window
		// take x offsets that push part of it off screen.
		slidingLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		slidingLayoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
		// currentDx is still 0 here, so the window starts closed, covering the side menu.
		slidingLayoutParams.x = currentDx;
		slidingLayoutParams.y = getStatusBarHeight() - statusBarOffset;
		slidingLayoutParams.format = PixelFormat.TRANSLUCENT;

		// The window stays attached until onDestroy removes it.
		windowManager.addView(slidingLayout, slidingLayoutParams);

		// The first page depends on the local view mode
		int viewMode = playerSettings.getLocalViewMode();
		// Same test as initPageByPlayerState: view modes other than 0, 2, 4 and 5 open page 6 and
		// the rest open page 1, so the page shown matches the list that was already requested.
		if (viewMode != 0 && viewMode != 2 && viewMode != 4 && viewMode != 5) {
			findPopupById(6);
		} else {
			findPopupById(1);
		}

		// Init Menu Mapping Table
		pageMenuTable = new ArrayList();
		// Each of the three items is created once and shared, so the same MenuItem instance
		// appears in several tab lists.
		updateMenuItem = new UpdateMenuItem(this);
		settingMenuItem = new SettingMenuItem(this);
		helpMenuItem = new HelpMenuItem(this);

		{
			// The lists are added in order, giving table indices 0 to 8, the range onMenuOpened
			// passes to selectTab; inserting a list here shifts every later tab.
			List menuList6 = new ArrayList();
			menuList6.add(settingMenuItem);
			menuList6.add(helpMenuItem);
			pageMenuTable.add(menuList6);
		}

		{
			List menuList1 = new ArrayList();
			menuList1.add(updateMenuItem);
			menuList1.add(settingMenuItem);
			menuList1.add(helpMenuItem);
			pageMenuTable.add(menuList1);
		}

		{
			List menuList3 = new ArrayList();
			menuList3.add(settingMenuItem);
			menuList3.add(helpMenuItem);
			pageMenuTable.add(menuList3);
		}

		{
			List streamingList = new ArrayList();
			streamingList.add(settingMenuItem);
			streamingList.add(helpMenuItem);
			pageMenuTable.add(streamingList);
		}

		{
			List favoritesList = new ArrayList();
			favoritesList.add(settingMenuItem);
			favoritesList.add(helpMenuItem);
			pageMenuTable.add(favoritesList);
		}

		{
			List settingList = new ArrayList();
			settingList.add(settingMenuItem);
			settingList.add(helpMenuItem);
			pageMenuTable.add(settingList);
		}

		{
			List menuList2 = new ArrayList();
			menuList2.add(updateMenuItem);
			menuList2.add(settingMenuItem);
			menuList2.add(helpMenuItem);
			pageMenuTable.add(menuList2);
		}

		{
			List onlineSearchList = new ArrayList();
			onlineSearchList.add(settingMenuItem);
			onlineSearchList.add(helpMenuItem);
			pageMenuTable.add(onlineSearchList);
		}

		{
			List localSearchList = new ArrayList();
			localSearchList.add(settingMenuItem);
			localSearchList.add(helpMenuItem);
			pageMenuTable.add(localSearchList);
		}

		// Built only after the table is complete. popupMenu is null before this, and findPopupById
		// touches it only for page 5, which onCreate never passes.
		popupMenu = new MenuBar(this, windowManager, pageMenuTable);

		// Clears any upload/delete url stored by an earlier run; the same call follows every
		// finished or failed transfer.
		if (playerSettings != null)
			playerSettings.setUploadDeleteUrl(null);

		// Handle Registration Status
		if (!AppRegistration.isRegistered(this)) {
			// Only unregistered installs start the fetch, passing an array of two null strings as
			// the task parameters.
			new AppUcodeFetcher(this, new ErrorMessageCallback(this)).execute(new String[2]);
		}

		noticeManager = new NoticeManager(this);
		// Fetch results arrive at fileManagerListener, the UpdateCallbackListener created with
		// this activity.
		noticeManager.setListener(fileManagerListener);
		noticeManager.startFetch();

		mediaReceiver = new MediaStateReceiver(this);
		if (mediaReceiver != null) {
			IntentFilter mediaFilter = new IntentFilter();
			// The file data scheme is needed: mount and scanner intents carry a file URI, and an
			// IntentFilter without a matching scheme does not match intents that have data.
			mediaFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			mediaFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
			mediaFilter.addAction(Intent.ACTION_MEDIA_SCANNER_STARTED);
			mediaFilter.addDataScheme("file");
			registerReceiver(mediaReceiver, mediaFilter);
		}
		headsetReceiver = new HeadsetPlugReceiver(this);
		if (headsetReceiver != null) {
			IntentFilter filter2 = new IntentFilter();
			// Headset plug intents carry no data, so this filter declares no scheme.
			filter2.addAction(Intent.ACTION_HEADSET_PLUG);
			registerReceiver(headsetReceiver, filter2);
		}

		toastLong.setText(R.string.recommend_wifi);
		toastLong.show();

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Makes deleteDecoderFiles run only once. The flag is stored as true right after the call,
		// so the check passes again only when the app data is cleared.
		if (prefs.getBoolean("popplayer_check_decoder", false) == false) {
			deleteDecoderFiles();

			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("popplayer_check_decoder", true);
			// commit writes synchronously, so the flag is saved before onCreate returns.
			editor.commit();
		}
	}

	// Removes old decoder libraries from the app data directory
	private void deleteDecoderFiles() {
		// getDir prefixes the name with "app_", so this opens a folder directly inside the app
		// data directory. Cutting its path after the last '/' yields that data directory; for
		// example "/data/data/pkg/app_" becomes "/data/data/pkg/".
		File file = getApplicationContext().getDir("", MODE_PRIVATE);
		String parentPath = file.getPath();
		int idx = parentPath.lastIndexOf('/');
		parentPath = parentPath.substring(0, idx + 1);
		File dirFile = new File(parentPath);
		// Only plain files directly in the data directory are examined; subfolders are skipped
		// rather than searched. A file is deleted when its name contains either substring, for
		// example "libnexcal_mp3_arm.so".
		for (File dir : dirFile.listFiles()) {
			if (dir.isDirectory()) {
				continue;
			}
			if (dir.getName().contains("libnexcal_aac_arm")
					|| dir.getName().contains("libnexcal_mp3_arm")) {
				dir.delete();
			}
		}
	}

	/**
	 * Compares Build.MODEL exactly against deviceModelsWithOffset; the first match sets
	 * statusBarOffset and ends the loop.
	 */
	private void detectDeviceOffset() {
		String model = android.os.Build.MODEL;

		if (model != null) {
			for (String device : deviceModelsWithOffset) {
				if (device.equals(model)) {
					statusBarOffset = 48;
					break;
				}
			}
		} else {
			statusBarOffset = 0;
		}
	}

	public final int getStatusBarOffset() {
		return statusBarOffset;
	}

	public final boolean isLocalAvailable(StorageType type) {
		return fileManager.isAvailable(type);
	}

	/**
	 * Resets authentication on the source that FileSourceRouter maps to this type; when there is
	 * no such source, it does nothing.
	 */
	public final void startFileManagerTask(StorageType type) {
		StorageSource storage = FileSourceRouter.getSource(type);

		if (storage != null) {
			storage.resetAuth();
		} else {
			ResultCode fm_error = ResultCode.NOTING_TO_DO;
		}
	}

	@Override
	public void onResume() {
		VenusLog.debug(TAG, "onResume() is called...");

		// The cache clear runs on a new thread, and only while AdManager has no ad info.
		if (AdManager.getInstance(this).getAdInfo() == null) {
			new Thread(new ClearCacheRunnable(this)).start();
		}

		VenusLog.debug(TAG, "markCurrentContent()");
		// Passes BasePlayer's current content to the visible fragment, but only when there is
		// current content.
		if (BasePlayer.currentContent != null) {
			currentFragment.addContent(BasePlayer.currentContent);
		}

		VenusLog.debug(TAG, "onResume() : mIsAuth : " + authPending);
		// Completes a sign-in started by onAuthStart. The flag is cleared first, so the reconnect
		// runs once per sign-in.
		if (authPending) {
			authPending = false;
			StorageSource storage = FileSourceRouter.getSource(StorageType.DROPBOX);
			ResultCode fm_error;
			if (storage != null) {
				fm_error = storage.reconnect();
			} else {
				fm_error = ResultCode.NOTING_TO_DO;
			}
			VenusLog.debug(TAG, "onResume() : fm_error : " + fm_error);
			if (fm_error == ResultCode.NONE) {
				// On page 3 (the settings page) only the logout text is shown. Any other page
				// switches to the cloud fragment and requests its list. setPopupMode receives the
				// old pageType, because pageType becomes 5 only afterwards.
				if (pageType == 3
						&& fileManager.isAvailable(StorageType.DROPBOX)
						&& !mIsReloadPending) {
					if (currentFragment instanceof PlayerSettingsFragment) {
						((PlayerSettingsFragment) currentFragment).showLogoutText();
					}
				} else if (fileManager.isAvailable(StorageType.DROPBOX)) {
					mIsReloadPending = false;
					focusFragment(pageFragments[1]);
					setPopupMode(pageType);
					pageType = 5;
					// A null searchPath makes the cloud list start at the root.
					searchPath = null;
					fileManager.requestContentList(StorageType.DROPBOX);
				}
			}
		}

		if (noticePending) {
			hideNoticeViewsList();
		}

		if (mPageRefreshPending) {
			// Each case casts currentFragment to the fragment findPopupById shows for that
			// pageType. On page 7, search sort mode 6 reruns the word search instead of reloading.
			switch (pageType) {
			case 1:
				((LocalFileFragment) currentFragment).reloadContents();
				break;
			case 2:
				((FavoriteFragment) currentFragment).loadFavorites();
				break;
			case 6:
				((LocalFileFragment) currentFragment).reloadContents();
				break;
			case 7:
				if (playerSettings.getSearchSortMode() == 6) {
					startSearch(searchWord);
				} else {
					((SearchFragment) currentFragment).reloadContents();
				}
				break;
			default:
				break;
			}
			mPageRefreshPending = false;
		}

		// Always runs on resume: it refreshes the list, unblocks touch and hides every popup, so
		// no popup survives a pause.
		resetPages();

		// resumed turns true just before super.onResume and back to false right after
		// super.onPause.
		resumed = true;

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		resumed = false;
	}

	public final void showMessage(String msg) {
		// Posted through uiHandler, so it may be called from any thread.
		uiHandler.post(new ShowMessageRunnable(this, msg));
	}

	final void initPageByPlayerState() {
		// View modes 0 and 2 call loadList on LOCAL, where sort modes 0, 1 and 7 give sortField 0,
		// 1 and 2. Modes 4 and 5 load the saved folder with sortField 0, 3 or 2. Any other mode
		// lists the root "/" as page 6. Sort modes outside 0, 1 and 7 load nothing.
		if (playerSettings.getLocalViewMode() != 0 && playerSettings.getLocalViewMode() != 2) {
			if (playerSettings.getLocalViewMode() != 4 && playerSettings.getLocalViewMode() != 5) {
				pageType = 6;
				fileManager.loadListAt(StorageType.LOCAL, "/", 0, false, true);
			} else {
				pageType = 1;
				switch (playerSettings.getLocalSortMode()) {
				case 0:
					loadLocalPathBack(playerSettings.getLocalFolderUrl(), 0);
					break;
				case 1:
					loadLocalPathBack(playerSettings.getLocalFolderUrl(), 3);
					break;
				case 7:
					loadLocalPathBack(playerSettings.getLocalFolderUrl(), 2);
					break;
				default:
					break;
				}
			}
		} else {
			pageType = 1;
			switch (playerSettings.getLocalSortMode()) {
			case 0:
				fileManager.loadList(StorageType.LOCAL, 0, false, true);
				break;
			case 1:
				fileManager.loadList(StorageType.LOCAL, 1, false, true);
				break;
			case 7:
				fileManager.loadList(StorageType.LOCAL, 2, false, true);
				break;
			default:
				break;
			}
		}
	}

	public final void focusFragment(PlayerFragment fragment) {
		VenusLog.debug(TAG, "focusFragment() : before : " + fragment);
		// The transaction is opened before the same-fragment check, and that branch commits a
		// separate transaction of its own.
		android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		try {
			// Removing and adding the same page in one transaction leaves it without its
			// container; the page is detached and attached again instead, which rebuilds its view.
			if (currentFragment == fragment) {
				getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitAllowingStateLoss();
				new DelayedInitThread(this).start();
				return;
			}
			// The old fragment is removed and the new one added in one commit. currentFragment is
			// updated before the commit, so callers see the new page at once.
			if (currentFragment != null) {
				transaction.remove(currentFragment);
			}
			currentFragment = fragment;
			VenusLog.debug(TAG, "focusFragment() : after : " + currentFragment);
			// The container id comes from slidingLayout; the findViewById override lets the
			// fragment manager reach it even though it lives in another window.
			transaction.add(slidingLayout.getId(), fragment);
			// commitAllowingStateLoss lets the switch go through even after the activity state was
			// saved, at the cost of the change not being restored with that state.
			transaction.commitAllowingStateLoss();
			new DelayedInitThread(this).start();
		} catch (Exception e) {
			VenusLog.debug(TAG, "focusFragment() : error : " + e.getMessage());
		}
	}

	public final void onAuthStart() {
		// Set before the source call so that onResume, which runs when the user comes back, knows
		// it has to reconnect.
		authPending = true;
		StorageSource storage = FileSourceRouter.getSource(StorageType.DROPBOX);

		if (storage != null) {
			storage.listFiles();
		} else {
			ResultCode res = ResultCode.NOTING_TO_DO;
		}
	}

	public final boolean isDropboxConnected() {
		boolean available;
		// Returns false while fileManager has not been built yet.
		if (fileManager != null) {
			available = fileManager.isAvailable(StorageType.DROPBOX);
		} else {
			available = false;
		}
		return available;
	}

	public final void scheduleRefresh() {
		this.uiHandler.post(new StartupRunnable(this));
	}

	@Override
	public View findViewById(int id) {
		// slidingLayout is attached through WindowManager, not to the content view, so the
		// activity's normal lookup would never reach it; this returns it directly for
		// R.id.sliding_layout.
		if (id == R.id.sliding_layout)
			return slidingLayout;
		return super.findViewById(id);
	}

	// Common Methods
	private int getScreenWidth() {
		// Width in the current orientation, unlike getScreenMaxSize, which ignores orientation.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.widthPixels;
	}

	public final int getScreenMaxSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Example: a 1080 x 1920 display gives 1920 in either orientation.
		int maxVal = (metrics.widthPixels > metrics.heightPixels) ? metrics.widthPixels : metrics.heightPixels;
		return maxVal;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Every touch on the activity window goes through onTouch first, with a null view, so
		// gestures are tracked even over child views that consume the event. onTouch always
		// returns false, and normal dispatch still follows.
		this.onTouch(null, event);

		return super.dispatchTouchEvent(event);
	}

	public final void refreshSearchPage() {
		// Only the settings page reacts; on any other page the call does nothing.
		if ( currentFragment instanceof PlayerSettingsFragment ) {
			((PlayerSettingsFragment) currentFragment).updateEncodingButtons();
		}
	}

	private void playPreviousLocal() {
		// Maps local view modes 0→1, 2→3, 4→3 and 5→1, and keeps any other mode as it is; page 6
		// then shows the local root in LocalFileFragment.
		if (playerSettings.getLocalViewMode() == 0) {
			playerSettings.setLocalViewMode(1);
		} else if (playerSettings.getLocalViewMode() == 2) {
			playerSettings.setLocalViewMode(3);
		} else if (playerSettings.getLocalViewMode() == 4) {
			playerSettings.setLocalViewMode(3);
		} else if (playerSettings.getLocalViewMode() == 5) {
			playerSettings.setLocalViewMode(1);
		}

		pageType = 6;
		focusFragment(pageFragments[3]);

		// Sort mode 5 lists with flags (true, false) and sortField 0; sort modes 0, 1 and 7 use
		// sortField 0, 3 and 2 with flags (false, true). Other sort modes load nothing.
		if (playerSettings.getLocalSortMode() == 5) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 0, true, false);

		} else if (playerSettings.getLocalSortMode() == 0) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 0, false, true);

		} else if (playerSettings.getLocalSortMode() == 1) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 3, false, true);

		} else if (playerSettings.getLocalSortMode() == 7) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 2, false, true);
		}
	}

	private void playNextLocal() {
		// Maps audio view modes 4→3 and 5→1. It then shows page 9 in SearchFragment and lists the
		// local root with flags (true, false), using sortField 0, 3 or 2 for audio sort modes 0, 1
		// and 7.
		if (playerSettings.getAudioViewMode() == 4) {
			playerSettings.setAudioViewMode(3);
		} else if (playerSettings.getAudioViewMode() == 5) {
			playerSettings.setAudioViewMode(1);
		}

		pageType = 9;
		focusFragment(pageFragments[6]);

		if (playerSettings.getAudioSortMode() == 0) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 0, true, false);

		} else if (playerSettings.getAudioSortMode() == 1) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 3, true, false);

		} else if (playerSettings.getAudioSortMode() == 7) {
			fileManager.loadListAt(StorageType.LOCAL, "/", 2, true, false);
		}
	}

	@Override
	protected final ViewPositioner createPopup(int popupid) {

		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewGroup layout = null;
		// Ids without a case return this plain ViewPositioner, while cases 0 to 3 replace it with
		// createPopupBase's result.
		ViewPositioner popup = new ViewPositioner(this);

		int pw, ph;

		switch (popupid) {

		case 0:
		{
			popup = createPopupBase(popupid);
			View anchor = popup.getAnchor();

			ImageButton fitToScreenButton = (ImageButton) anchor.findViewById(R.id.fit_to_screen_button);
			ImageButton fullScreenButton = (ImageButton) anchor.findViewById(R.id.full_screen_button);
			ImageButton originalButton = (ImageButton) anchor.findViewById(R.id.original_button);

			View fitToScreenLayout = anchor.findViewById(R.id.linear_fit_to_screen);
			View fullScreenLayout = anchor.findViewById(R.id.linear_full_screen);
			View originalLayout = anchor.findViewById(R.id.linear_original_screen);

			// Marks the button that matches the stored display mode. One listener serves all three
			// rows and receives all three buttons.
			switch (playerSettings.getDisplayMode()) {
			case 0:
				fitToScreenButton.setSelected(true);
				break;
			case 1:
				fullScreenButton.setSelected(true);
				break;
			case 2:
				originalButton.setSelected(true);
				break;
			default:
				break;
			}

			FitScreenClickListener fitScreenClickListener = new FitScreenClickListener(this,
					fitToScreenButton, fullScreenButton, originalButton);

			fitToScreenLayout.setOnClickListener(fitScreenClickListener);
			fullScreenLayout.setOnClickListener(fitScreenClickListener);
			originalLayout.setOnClickListener(fitScreenClickListener);
		}
		break;

		case 1:
		{
			popup = createPopupBase( popupid );
			View anchor = popup.getAnchor();

			ImageButton nextButton = (ImageButton) anchor.findViewById(R.id.next_button);
			ImageButton againButton = (ImageButton) anchor.findViewById(R.id.again_button);
			ImageButton quitButton = (ImageButton) anchor.findViewById(R.id.quit_button);

			View nextLayout = anchor.findViewById(R.id.linear_action_after_play_next);
			View againLayout = anchor.findViewById(R.id.linear_action_after_play_again);
			View quitLayout = anchor.findViewById(R.id.linear_action_after_play_quit);

			// Same pattern for the replay mode: one button preselected from playerSettings and one
			// listener shared by the three rows.
			switch (playerSettings.getReplayMode()) {
			case 0:
				nextButton.setSelected(true);
				break;
			case 1:
				againButton.setSelected(true);
				break;
			case 2:
				quitButton.setSelected(true);
				break;
			default:
				break;
			}

			AfterPlayClickListener afterPlayClickListener = new AfterPlayClickListener(this, nextButton,
					againButton, quitButton);

			nextLayout.setOnClickListener(afterPlayClickListener);
			againLayout.setOnClickListener(afterPlayClickListener);
			quitLayout.setOnClickListener(afterPlayClickListener);
		}
		break;

		case 2: {
			popup = createPopupBase(popupid);
			View anchor = popup.getAnchor();

			ImageButton continuePlaybackOnButton = (ImageButton) anchor.findViewById(R.id.continue_playback_on_button);
			ImageButton continuePlaybackOffButton = (ImageButton) anchor.findViewById(R.id.continue_playback_off_button);

			View continuePlaybackOnLayout = anchor.findViewById(R.id.linear_continue_playback_on);
			View continuePlaybackOffLayout = anchor.findViewById(R.id.linear_continue_playback_off);

			if (playerSettings.isContinuePlaybackMode()) {
				continuePlaybackOnLayout.setSelected(true);
			} else if (!playerSettings.isContinuePlaybackMode()) {
				continuePlaybackOffLayout.setSelected(true);
			}

			ContinuePlaybackClickListener continuePlaybackClickListener = new ContinuePlaybackClickListener(
					this, continuePlaybackOnButton, continuePlaybackOffButton);

			continuePlaybackOnLayout.setOnClickListener(continuePlaybackClickListener);
			continuePlaybackOffLayout.setOnClickListener(continuePlaybackClickListener);
		}
		break;

		case 3: {
			popup = createPopupBase(popupid);
			View anchor = popup.getAnchor();

			// The seek bar starts at the stored interval, and the text and the settings page are
			// given the same value.
			seekInterval = playerSettings.getSeekInterval();
			TextView seekIntervalText = (TextView) anchor.findViewById(R.id.seek_interval_text);

			seekIntervalText.setText("" + seekInterval);

			if (currentFragment != null && currentFragment instanceof PlayerSettingsFragment) {
				((PlayerSettingsFragment) currentFragment).setSeekInterval(seekInterval);
			}

			SeekBar seekInternalSeekBar = (SeekBar) anchor.findViewById(R.id.seek_interval_seek_bar);
			seekInternalSeekBar.setProgress(seekInterval);
			seekInternalSeekBar.setOnSeekBarChangeListener(new SeekBarListener(this, seekIntervalText));
		}
		break;

		case 4: // local folder menu
		{
			// On API 19 and above, a current content path under /storage/ext…, /mnt/ext… or
			// /storage/sdcard1/, compared in lower case, picks the layout without rename and a
			// shorter height. Example: "/storage/extSdCard/a.mp3" becomes
			// "/storage/extsdcard/a.mp3" and matches the first pattern.
			int mediaCode = 0;
			if (Build.VERSION.SDK_INT >= 19) {
				Locale locale = Locale.getDefault();
				if (currentContent != null) {
					String path = currentContent.getUrl().toLowerCase(locale);
					if (path.matches("^/storage/ext.*/.*")) {
						mediaCode = 1;
					} else if (path.matches("^/mnt/ext.*/.*")) {
						mediaCode = 1;
					} else if (path.matches("^/storage/sdcard1/.*")) {
						mediaCode = 1;
					}
				}
			}

			int layoutId;
			if (mediaCode != 0) {
				// Example for a 1080 x 1920 screen: pw = 432. The no-rename height is (int)(1920 /
				// 7.7 * 2.0) = 498, and the other height is (int)(1920 / 5.8 * 2.0) = 662.
				pw = (int) (getScreenWidth() / 2.5);
				ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
				layoutId = R.layout.popup_dialog_more_no_rename;
			} else {
				pw = (int) (getScreenWidth() / 2.5);
				ph = (int) ((getScreenMaxSize() / 5.8) * 2.0);
				layoutId = R.layout.popup_dialog_more;
			}

			// Stored in the field that createPopupBase reads. This popup itself is centred
			// instead, with top (int)((1920 - 662) / 1.8) = 698 and left (1080 - 432) / 2 = 324 on
			// the example screen.
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();
			layout = (ViewGroup) inflater.inflate(layoutId, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			// While touch is blocked, Back only closes popups through resetPages, which also
			// clears the block.
			setTouchBlocked( true );

			MoreMenuClickListener localMoreclickListener = new MoreMenuClickListener( this );

			View localMoreSortMenu = (LinearLayout) layout.findViewById(R.id.local_more_sort_layout);
			View localMoreUpoadMenu = (LinearLayout) layout.findViewById(R.id.local_more_upload_layout);
			View deleteMenu = (LinearLayout) layout.findViewById(R.id.delete_layout);
			View renameupoadMenu = (LinearLayout) layout.findViewById(R.id.rename_layout);

			localMoreSortMenu.setOnClickListener(localMoreclickListener);
			localMoreUpoadMenu.setOnClickListener(localMoreclickListener);
			deleteMenu.setOnClickListener(localMoreclickListener);
			// The no-rename layout may lack rename_layout, hence the null check.
			if (renameupoadMenu != null) {
				renameupoadMenu.setOnClickListener(localMoreclickListener);
			}
		}
		break;

		case 5: // sort
		{
			pw = (int) (getScreenWidth() / 2.5);
			// Here the quotient is truncated before doubling, (int)(1920 / 7.7) * 2 = 249 * 2 =
			// 498, while other cases double first, which can differ by one pixel.
			ph = (int) ((getScreenMaxSize() / 7.7)) * 2;
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_more_sort, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);

			LinearLayout localMoreSortNameMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_name_layout);
			localMoreSortNameMenu.setOnClickListener(new LocalBrowseClickListener(this));

			LinearLayout localMoreSortDateMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_date_layout);
			localMoreSortDateMenu.setOnClickListener(new LocalFolderClickListener(this));

			LinearLayout localMoreSortTypeMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_type_layout);
			localMoreSortTypeMenu.setOnClickListener(new LocalRootClickListener(this));
		}
		break;

		case 7: // streaming menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_streaming_more, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			setTouchBlocked(true);

			ViewGroup sortLayout = (ViewGroup) layout.findViewById(R.id.sort_layout);
			sortLayout.setOnClickListener(new ViewModeClickListener(this));
			sortLayout.setOnTouchListener(touchListenerA);

			ViewGroup deletelayout = (ViewGroup) layout.findViewById(R.id.delete_layout);
			deletelayout.setOnClickListener(new DeleteSelectionClickListener(this));
			deletelayout.setOnTouchListener(touchListenerA);

			ViewGroup editlayout = (ViewGroup) layout.findViewById(R.id.edit_layout);
			editlayout.setOnClickListener(new EditSelectionClickListener(this));
			editlayout.setOnTouchListener(touchListenerA);
		}
		break;

		case 9: // favorite menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			// Height is 0.7 of a row unit: (int)(1920 / 7.7 * 0.7) = 174 on the example screen.
			ph = (int) ((getScreenMaxSize() / 7.7) * 0.7);
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_favorite_more, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			setTouchBlocked(true);

			ViewGroup cancelLayout = (ViewGroup) layout.findViewById(R.id.sort_layout);
			cancelLayout.setOnClickListener(new CancelSelectionClickListener(this));
			cancelLayout.setOnTouchListener(touchListenerA);
		}
		break;

		case 10: // cloud menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_cloud_more, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			setTouchBlocked(true);

			ViewGroup sortLayout = (ViewGroup) layout.findViewById(R.id.sort_layout);
			sortLayout.setOnClickListener(new StreamingModeClickListener(this));
			sortLayout.setOnTouchListener(touchListenerA);

			ViewGroup downloadLayout = (ViewGroup) layout.findViewById(R.id.download_layout);
			downloadLayout.setOnClickListener(new DownloadClickListener(this));
			downloadLayout.setOnTouchListener(touchListenerA);

			ViewGroup deleteLayout = (ViewGroup) layout.findViewById(R.id.delete_layout);
			deleteLayout.setOnClickListener(new DeleteDownloadClickListener(this));
			deleteLayout.setOnTouchListener(touchListenerA);
		}
		break;

		case 11: // streaming sort menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7) * 1.3);
			// The extra (int)(1920 / 7.7 * 2.0) = 498 px only goes into the field that
			// createPopupBase reads; setTop still centres this popup.
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight()
					+ (int) ((getScreenMaxSize() / 7.7) * 2.0);
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_streaming_more_sort, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			LinearLayout localMoreSortNameMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_name_layout);
			localMoreSortNameMenu.setOnClickListener(new StreamingTabClickListener(this));
			localMoreSortNameMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortDateMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_date_layout);
			localMoreSortDateMenu.setOnClickListener(new StreamingSourceClickListener(this));
			localMoreSortDateMenu.setOnTouchListener(touchListenerA);
		}
		break;

		case 12: // favorite sort menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight()
					+ (int) ((getScreenMaxSize() / 7.7) * 0.7f);
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_more_sort, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			LinearLayout localMoreSortNameMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_name_layout);
			localMoreSortNameMenu.setOnClickListener(new FavoriteTabClickListener(this));
			localMoreSortNameMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortDateMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_date_layout);
			localMoreSortDateMenu.setOnClickListener(new FavoriteSortClickListener(this));
			localMoreSortDateMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortTypeMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_type_layout);
			localMoreSortTypeMenu.setOnClickListener(new FavoriteRecentClickListener(this));
			localMoreSortTypeMenu.setOnTouchListener(touchListenerA);
		}
		break;

		case 13: // cloud sort menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight()
					+ (int) ((getScreenMaxSize() / 7.7) * 2.0);
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_more_sort, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			LinearLayout localMoreSortNameMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_name_layout);
			localMoreSortNameMenu.setOnClickListener(new DropboxTabClickListener(this));
			localMoreSortNameMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortDateMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_date_layout);
			localMoreSortDateMenu.setOnClickListener(new DropboxSortDateClickListener(this));
			localMoreSortDateMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortTypeMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_type_layout);
			localMoreSortTypeMenu.setOnClickListener(new DropboxSortTypeClickListener(this));
			localMoreSortTypeMenu.setOnTouchListener(touchListenerA);
		}
		break;

		case 14: // new menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7)) * 2;
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();

			popup.setAnchor((ViewGroup) inflater.inflate(R.layout.popup_dialog_new_more, null));
			// Cases 14, 15, 16 and 19 pin the popup to the right edge, just below the 56 dp bar
			// and the status bar, instead of centring it. Example: left = 1080 - 432 = 648.
			popup.setLeft(getScreenWidth() - pw);
			popup.setTop(popupTopOffset);
			popup.setWidth(pw);
			popup.setHeight(ph);
		}
		break;

		case 15: // recently added menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7)) * 2;
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();

			popup.setAnchor((ViewGroup) inflater.inflate(R.layout.popup_dialog_recently_more, null));
			popup.setLeft(getScreenWidth() - pw);
			popup.setTop(popupTopOffset);
			popup.setWidth(pw);
			popup.setHeight(ph);
		}
		break;

		case 16: // mostly played menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7)) * 2;
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();

			popup.setAnchor((ViewGroup) inflater.inflate(R.layout.popup_dialog_mostly_more, null));
			popup.setLeft(getScreenWidth() - pw);
			popup.setTop(popupTopOffset);
			popup.setWidth(pw);
			popup.setHeight(ph);
		}
		break;

		case 17: // local file menu
		{
			int mediaCode = 0;
			// The same storage path test as case 4, written as one condition.
			if (Build.VERSION.SDK_INT >= 19 && currentContent != null) {
				String path = currentContent.getUrl().toLowerCase(Locale.getDefault());
				if (path.matches("^/storage/ext.*/.*")) {
					mediaCode = 1;
				} else if (path.matches("^/mnt/ext.*/.*")) {
					mediaCode = 1;
				} else if (path.matches("^/storage/sdcard1/.*")) {
					mediaCode = 1;
				}
			}

			int layoutId;
			if (mediaCode != 0) {
				pw = (int) (getScreenWidth() / 2.5);
				ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
				layoutId = R.layout.popup_dialog_more_no_rename;
			} else {
				pw = (int) (getScreenWidth() / 2.5);
				ph = (int) ((getScreenMaxSize() / 5.8) * 2.0);
				layoutId = R.layout.popup_dialog_more;
			}
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();
			layout = (ViewGroup) inflater.inflate(layoutId, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			setTouchBlocked(true);

			LinearLayout chooseBitrateLinearLayout = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_layout);
			chooseBitrateLinearLayout.setOnClickListener(new SecondaryActionClickListener(this));
			chooseBitrateLinearLayout.setOnTouchListener(touchListenerA);

			LinearLayout uploadLinearLayout = (LinearLayout) layout
					.findViewById(R.id.local_more_upload_layout);
			uploadLinearLayout.setOnClickListener(new UploadClickListener(this));
			uploadLinearLayout.setOnTouchListener(touchListenerA);

			LinearLayout deleteLinearLayout = (LinearLayout) layout
					.findViewById(R.id.delete_layout);
			deleteLinearLayout.setOnClickListener(new UploadDeleteClickListener2(this));
			deleteLinearLayout.setOnTouchListener(touchListenerA);

			LinearLayout renameLinearLayout = (LinearLayout) layout
					.findViewById(R.id.rename_layout);
			// The no-rename layout may lack rename_layout, so its listener is attached only when
			// the view exists.
			if (renameLinearLayout != null) {
				renameLinearLayout.setOnClickListener(new DownloadDialogClickListener(this));
				renameLinearLayout.setOnTouchListener(touchListenerA);
			}
		}
		break;

		case 18: // local sort menu
		{
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7) * 2.0);
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight()
					+ (int) ((getScreenMaxSize() / 7.7) * 0.7);
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_more_sort, null);
			popup.setAnchor(layout);
			popup.setLeft((getScreenWidth() - pw) / 2);
			popup.setTop((int) ((getScreenMaxSize() - ph) / 1.8));
			popup.setWidth(pw);
			popup.setHeight(ph);
			LinearLayout localMoreSortNameMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_name_layout);
			localMoreSortNameMenu.setOnClickListener(new LocalListClickListener(this));
			localMoreSortNameMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortDateMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_date_layout);
			localMoreSortDateMenu.setOnClickListener(new LocalSourceOneClickListener(this));
			localMoreSortDateMenu.setOnTouchListener(touchListenerA);

			LinearLayout localMoreSortTypeMenu = (LinearLayout) layout
					.findViewById(R.id.local_more_sort_type_layout);
			localMoreSortTypeMenu.setOnClickListener(new LocalSourceSevenClickListener(this));
			localMoreSortTypeMenu.setOnTouchListener(touchListenerA);
		}
		break;

		// ----- search word menu
		case 19: {
			pw = (int) (getScreenWidth() / 2.5);
			ph = (int) ((getScreenMaxSize() / 7.7)) * 2;
			popupTopOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56.0f,
					getResources().getDisplayMetrics())
					+ getStatusBarHeight();

			popup.setAnchor((ViewGroup) inflater.inflate(R.layout.popup_dialog_word_more, null));
			popup.setLeft(getScreenWidth() - pw);
			popup.setTop(popupTopOffset);
			popup.setWidth(pw);
			popup.setHeight(ph);
		}
		break;

		default:
			break;
		}

		return popup;
	}

	/**
	 * Builds the full-width settings popups 0 to 3. Each gets its own layout, a RectangleDrawable
	 * framed on the TOP side with popupBorderWidth, a height of 100 dp, and popupLeftOffset and
	 * popupTopOffset as its position.
	 */
	private ViewPositioner createPopupBase(int popupid) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ViewPositioner popup = new ViewPositioner(this);

		int pw = getScreenWidth();
		// 100 dp is converted to pixels with the display density, for example 300 px at density 3.
		int ph = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0f,
				getResources().getDisplayMetrics());

		View layout;
		switch (popupid) {

		case 0:
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_display_setting, null);
			break;

		case 1:
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_replay_setting, null);
			break;

		case 2:
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_continue_setting, null);
			break;

		case 3:
			layout = (ViewGroup) inflater.inflate(R.layout.popup_dialog_seek_interval_setting, null);
			break;

		default:
			layout = null;
			break;
		}

		RectangleDrawable drawable = new RectangleDrawable(this, pw, ph, Side.TOP, popupBorderWidth, 0xFF000000, 0xFFBEBEBE, 0xFF000000);

		layout.setBackgroundDrawable( drawable );

		popup.setAnchor(layout);
		popup.setLeft(popupLeftOffset);
		popup.setTop(popupTopOffset);
		popup.setWidth(pw);
		popup.setHeight(ph);

		return popup;
	}

	////////////////////////////////////////////////////////////////////////////////////
	///// navigation UI control code start
	////////////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent startPos, MotionEvent endPos,
			float velocityX, float velocityY) {
		boolean returnValue = false;
		VenusLog.debug(TAG, "onFling() is called");
		// Flings with more horizontal than vertical travel move the panel; mostly vertical flings
		// only record touchStartX and return true.
		double distanceX = Math.abs(startPos.getX() - endPos.getX()), distanceY = Math
				.abs(startPos.getY() - endPos.getY());

		if (distanceX > distanceY) {
			// If touchStartX equals this gesture's start x, the gesture was already taken as
			// vertical, so it never slides the panel.
			if (touchStartX != startPos.getX()) {

				// scrollStartX records the x of the gesture's first horizontal event; -1.0 marks
				// that none has happened yet.
				if (scrollStartX == -1.0f) { // scroll start
					scrollable = false;
					scrollStartX = startPos.getX();
				}

				flingVelocityX = velocityX;

				// Beyond 1000 px/s the panel snaps fully open, since slideLayout clamps 999999 to
				// layoutMaxDx. Slower flings move by the total start-to-end distance, just like a
				// scroll.
				if (velocityX > 1000.0f) {
					slideLayout(true, 999999);
					PlaybackPosition.getInstance().setPosition(layoutMaxDx);
					// The open state is recorded at once, so the next gesture measures from the
					// open offset.
					layoutDx = layoutMaxDx;
					landingScrollable = false;
				} else if (velocityX < -1000.0f) {
					slideLayout(false, 0);
					PlaybackPosition.getInstance().setPosition(0);
					layoutDx = 0;
					landingScrollable = true;
				} else if (startPos.getX() <= endPos.getX()) {
					slideLayout(true,
							Math.abs((int) (startPos.getX() - endPos.getX())));
				} else {
					slideLayout(false,
							Math.abs((int) (startPos.getX() - endPos.getX())));
				}
			}
		} else {

			if (scrollStartX == startPos.getX()) {
				returnValue = true;
			}
			// when start from on scroll
			else if (touchStartX == -1.0f) {
				touchStartX = startPos.getX();
			}
			returnValue = true;
		}

		return returnValue;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	public boolean onScroll(MotionEvent startPos, MotionEvent endPos,
			float distanceX, float distanceY) {
		boolean returnValue = false;
		VenusLog.debug(TAG, "onScroll() is called");
		double distX = Math.abs(startPos.getX() - endPos.getX()), distY = Math
				.abs(startPos.getY() - endPos.getY());

		// distX and distY are measured from the gesture's down event, not from the last step, so
		// each call passes the total drag to slideLayout, which applies it to layoutDx. Example:
		// with layoutDx 0 and the finger 300 px right of its start, the window goes to 300; at 500
		// px it goes to 500, not 800.
		if (distX > distY) {
			// this is scrolling action, not touching action.
			if (touchStartX != startPos.getX()) {

				if (scrollStartX == -1.0f) { // scroll start
					scrollable = false;
					scrollStartX = startPos.getX();
					// landingScrollable stays false until the panel settles closed through
					// ACTION_UP, a hard left fling or clearInfoViews.
					landingScrollable = false;
				}

				if (startPos.getX() <= endPos.getX()) {
					slideLayout(true,
							Math.abs((int) (startPos.getX() - endPos.getX())));
				} else {
					slideLayout(false,
							Math.abs((int) (startPos.getX() - endPos.getX())));
				}
			}
		} else {

			if (scrollStartX == startPos.getX()) {
				returnValue = true;
			}
			// when start from on scroll
			else if (touchStartX == -1.0f) {
				touchStartX = startPos.getX();
			}
			returnValue = true;
		}
		return returnValue;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	public final void slideLayout(boolean toRight, int dx) {
		int newDx = 0;

		VenusLog.debug(TAG, "toRight : " + toRight + ", dx : "
				+ dx);

		// To the right the result is layoutDx + dx, clamped to layoutMaxDx. To the left it is
		// layoutDx - dx when that is positive, else 0. Example with layoutMaxDx 864: layoutDx 600
		// plus 400 right gives 864, and layoutDx 600 minus 700 left gives 0.
		if (toRight) {
			if (layoutDx + dx > layoutMaxDx)
				newDx = layoutMaxDx;
			else if (layoutDx + dx == layoutMaxDx) {
				newDx = layoutMaxDx;
			} else {
				newDx = layoutDx + dx;
			}

		} else if (layoutDx - dx >= 0 && layoutDx - dx != 0) {
			newDx = layoutDx - dx;
		}

		// currentDx records the applied offset; layoutDx is left alone, so the next call still
		// measures from the start of the gesture.
		currentDx = newDx;

		VenusLog.debug("testDXValue", "testValue" + newDx);

		// The window params are rebuilt each time with the same values used in onCreate; only x
		// changes.
		if (slidingLayoutParams == null) {
			slidingLayoutParams = new WindowManager.LayoutParams();
		}

		slidingLayoutParams.width = slidingWidth;
		slidingLayoutParams.height = getScreenMaxSize() - getStatusBarHeight();
		slidingLayoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		slidingLayoutParams.gravity = (Gravity.LEFT | Gravity.TOP);
		slidingLayoutParams.x = currentDx;
		slidingLayoutParams.y = getStatusBarHeight() - statusBarOffset;
		slidingLayoutParams.format = PixelFormat.TRANSLUCENT;

		// updateViewLayout throws if the view is no longer attached to the window manager, for
		// example after onDestroy removed it; the error is only logged.
		if (slidingLayout != null) {
			try {
				windowManager.updateViewLayout(slidingLayout,
						slidingLayoutParams);
			} catch (Exception e) {
				VenusLog.debug(TAG, "moveLayoutOnWindow() : error msg : " + e.getMessage());
			}
		}
	}

	public final void resetPages() {
		// Needs currentFragment, which onCreate sets through findPopupById before the first
		// onResume calls this.
		currentFragment.refreshList();
		setTouchBlocked(false);
		// Hides ids 0 to 5, 7 and 9 to 20, which covers every id createPopup builds.
		hidePopup(0);
		hidePopup(1);
		hidePopup(2);
		hidePopup(3);
		hidePopup(4);
		hidePopup(5);
		hidePopup(7);
		hidePopup(9);
		hidePopup(10);
		hidePopup(11);
		hidePopup(12);
		hidePopup(13);
		hidePopup(14);
		hidePopup(15);
		hidePopup(16);
		hidePopup(17);
		hidePopup(18);
		hidePopup(19);
		hidePopup(20);
	}

	public final void findPopupById(int page) {
		VenusLog.debug(TAG, "changePage() : page : " + page);

		// Threads of the page being left are closed before the switch. Unknown page numbers keep
		// the current fragment but still set pageType.
		if ( currentFragment != null ) {
			currentFragment.closeAllThreads();
		}
		switch (page) {
		case 0:
			focusFragment(pageFragments[0]);
			break;

		case 1:
			focusFragment(pageFragments[3]);
			break;

		case 2:
			focusFragment(pageFragments[2]);
			break;

		case 3:
			focusFragment(pageFragments[5]);
			break;

		case 4:
			focusFragment(pageFragments[4]);
			break;

		case 5: // dropbox
			// Page 5 is the only case that needs popupMenu to exist.
			popupMenu.selectTab(0);
			focusFragment(pageFragments[1]);
			break;

		case 6:
			focusFragment(pageFragments[3]);
			break;

		case 7:
			focusFragment(pageFragments[6]);
			break;

		case 9:
			focusFragment(pageFragments[6]);
			break;

		default:
			break;
		}

		pageType = page;
	}

	/*
	 * -------------------------------- Keyboard EventManager
	 * --------------------------------
	 */

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			VenusLog.debug(TAG, "KEYCODE_BACK is pressed");
			// The order matters: open popups (touch blocked) close first, then a disabled Back is
			// swallowed, then the bottom menu closes, then selection mode ends, and only after all
			// that does page navigation run.
			if (isTouchBlocked()) {
				resetPages();
				return true;
			}
			if (backEnabled == false)
				return true;

			if (menuOpened == true) {
				// Only ACTION_DOWN closes the menu; returning false without calling super leaves
				// the key reported as unhandled.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					popupMenu.dismiss();
					menuOpened = !menuOpened;
					return false;
				}
			} else {
				// While a selection mode shows, Back only leaves it, before any page navigation.
				if (currentFragment.isInSelectionMode()) {
					currentFragment.resetList();
					return false;
				}

				// The list state is reset before the page-specific handling below.
				currentFragment.resetList();

				// On page 5 with an empty folder stack, the cloud fragment is prepared for
				// reloading and may handle Back itself; otherwise Back falls through to super.
				if (pageType == 5) {
					if (isStackEmpty()) {
						fileManager.getListStatus(StorageType.DROPBOX);
						((CloudFragment) currentFragment).hideProgress();
						((CloudFragment) currentFragment).enableLoading();
						((CloudFragment) currentFragment).setReloading();

						if (((CloudFragment) currentFragment).handleBackPressed()) {
							return false;
						}
					}
				} else if (pageType != 1 && pageType != 6) {
					// On search pages 7 and 9 with search sort mode 5, audio view modes 5 and 4
					// both call playNextLocal once while SearchFragment.itemClicked is set, then
					// toggle the flag off.
					if (pageType == 7 || pageType == 9) {
						if (playerSettings.getSearchSortMode() == 5
								&& playerSettings.getAudioViewMode() == 5
								&& SearchFragment.itemClicked) {
							playNextLocal();
							SearchFragment.itemClicked = !SearchFragment.itemClicked;
							return true;
						}
						if (playerSettings.getSearchSortMode() == 5
								&& playerSettings.getAudioViewMode() == 4
								&& SearchFragment.itemClicked) {
							playNextLocal();
							SearchFragment.itemClicked = !SearchFragment.itemClicked;
							return true;
						}
					}
				} else {
					// On local pages 1 and 6, view modes 5 and 4 call playPreviousLocal once while
					// LocalFileFragment.sFileModeLoaded is set, then toggle the flag off.
					if (playerSettings.getLocalViewMode() == 5 && LocalFileFragment.sFileModeLoaded) {
						playPreviousLocal();
						LocalFileFragment.sFileModeLoaded = !LocalFileFragment.sFileModeLoaded;
						return true;
					}
					if (playerSettings.getLocalViewMode() == 4 && LocalFileFragment.sFileModeLoaded) {
						playPreviousLocal();
						LocalFileFragment.sFileModeLoaded = !LocalFileFragment.sFileModeLoaded;
						return true;
					}

					// With an empty stack, Back opens exit dialog 23 only when the panel is closed
					// (currentDx 0); with the panel open it posts StartupRunnable instead.
					if (isStackEmpty()) {
						if (currentDx == 0) {
							showDialog(23);
							return true;
						}
						scheduleRefresh();
						return true;
					}
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (gestureDetector != null) {
			// The detector is fed first, so onScroll and onFling have already moved the panel by
			// the time ACTION_UP below snaps it.
			gestureDetector.onTouchEvent(event);
		}

		// Any touch closes an open bottom menu.
		if ( menuOpened == true ) {
			closeMenu();
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			VenusLog.debug(TAG, "MotionEvent.ACTION_DOWN, x : "
					+ event.getRawX() + ", y : " + event.getRawY()
					+ ", mCurrentLayoutDX : " + layoutDx);
			break;

		case MotionEvent.ACTION_UP:
			VenusLog.debug(TAG, "MotionEvent.ACTION_UP, x : "
					+ event.getRawX() + ", y : " + event.getRawY()
					+ ", mIsLandingLayoutScrollable : " + landingScrollable
					+ ", mCurrentLayoutDXRealTime : " + currentDx);

			// Snap rule: a left fling faster than 250 px/s, or an offset of at most a third of the
			// width, closes the panel; otherwise a right fling or a larger offset opens it.
			// Example on a 1080 px screen: currentDx 400 with no fling (-1.0) is above 360, so the
			// panel opens to 864.
			if (flingVelocityX < -250.0f || currentDx <= getScreenWidth() / 3.0f) {
				slideLayout(false, 99999);
				PlaybackPosition.getInstance().setPosition(0);
				landingScrollable = true;
			} else if (flingVelocityX > 250.0f || currentDx > getScreenWidth() / 3.0f) {
				slideLayout(true, 99999);
				PlaybackPosition.getInstance().setPosition( layoutMaxDx);
				landingScrollable = false;
			}

			// The settled offset becomes the starting point for the next gesture and is published
			// to PlaybackPosition.
			layoutDx = currentDx;

			PlaybackPosition.getInstance().setPosition(layoutDx);

			// Resets the per-gesture markers so the next down event starts fresh.
			touchStartX = -1.0f;
			scrollStartX = -1.0f;
			flingVelocityX = -1.0f;
			scrollable = true;
			break;

		case MotionEvent.ACTION_MOVE:
			VenusLog.debug(TAG, "MotionEvent.ACTION_MOVE, x : "
					+ event.getRawX() + ", y : " + event.getRawY()
					+ ", mCurrentLayoutDX : " + layoutDx);
			break;

		default:
			break;
		}

		// Returns false, so no touch is ever consumed here.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		VenusLog.debug(TAG, "EVENT : " + event);
		return super.onTouchEvent(event);
	}

	/**********************************************************************************
	 * Delegates
	 ***********************************************************************************/

	// Observer of Slide Mechanism
	@Override
	public void update(Observable observable, Object data) {

		if (observable instanceof PlaybackPosition) {

			// Both offsets follow the published position.
			currentDx = layoutDx = ((PlaybackPosition) observable).getPosition();

			VenusLog.debug(TAG, "update() mCurrentLayoutDX : "
					+ layoutDx);

			// A fully open panel closes the menu, clears pendingPage, hides popups and resets the
			// list; at any other position only an open menu is closed.
			if (currentDx == layoutMaxDx) {

				if (menuOpened == true) {
					closeMenu();
				}
				pendingPage = -1;
				resetPages();
				currentFragment.resetList();

			} else if (menuOpened == true) {
				closeMenu();
			}
		}
	}

	public final int checkFileManagerExists(String url) {
		// Returns ContentCenter's count of stored entries with this url.
		return ContentCenter.getInstance(getApplicationContext()).countByUrl(url);
	}

	public final void postNoticeUpdate() {
		uiHandler.post(new RefreshPlaylistRunnable(this));
	}

	// Listener Methods
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		VenusLog.debug(TAG, "onActivityResult() : requestCode : " + requestCode
				+ ", data : " + data);
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			// -1 is Activity.RESULT_OK. Back stays disabled until enableBack sees every search
			// source done.
			if (resultCode == -1) {
				searchWord = data.getStringExtra("searchWord");
				if (searchWord != null) {
					/** not allow back key during search*/
					backEnabled = false;
					startSearch(searchWord);
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Static bridge that lets the listener classes start a search, because startSearch is private.
	 */
	static void requestSearch(MainActivity activity, String word) {
		activity.startSearch(word);
	}

	private void startSearch(String word) {
		if (pageType == 5) {
			fileManager.getListStatus(StorageType.DROPBOX);
		}

		// Sort mode 6 marks a word search; onResume, onIndexSelected and enableBack all test for
		// it.
		playerSettings.setSearchSortMode(6);
		// ResetFragmentRunnable runs only on page 7 when the search/audio view mode pair is none
		// of (0,2), (0,4), (1,0) and (1,5). Other pages, and those four pairs, get
		// ReloadCurrentPageRunnable.
		if (pageType == 7
				&& (playerSettings.getSearchViewMode() != 0 || playerSettings.getAudioViewMode() != 2)
				&& (playerSettings.getSearchViewMode() != 0 || playerSettings.getAudioViewMode() != 4)
				&& (playerSettings.getSearchViewMode() != 1 || playerSettings.getAudioViewMode() != 0)
				&& (playerSettings.getSearchViewMode() != 1 || playerSettings.getAudioViewMode() != 5)) {
			uiHandler.post(new ResetFragmentRunnable(this));
		} else {
			uiHandler.post(new ReloadCurrentPageRunnable(this));
		}

		// Posted after the reset or reload on the same handler, so it runs after that step has
		// run.
		uiHandler.post(new SwitchSourceRunnable(this, word));
	}

	public final void resolveUrlAndFetch(StorageType storageType, ContentInfo item) {
		StorageSource storage = FileSourceRouter.getSource(storageType);
		if (storage != null) {
			storage.getContent(item);
		}
	}

	public final void addFavorite(StorageType storageType, ContentInfo item) {
		fileManager.addFavorite(storageType, item);
	}

	public final void processFavorite(StorageType type, ContentInfo item) {
		fileManager.processFavorite(type, item);
	}

	public final boolean isFileManagerPath(String path) {
		return fileManager.isFavorite(path);
	}

	public final boolean isDropboxLinked() {
		return fileManager.isAvailable(StorageType.DROPBOX);
	}

	public final void downloadContent(StorageType storageType, ContentInfo item, String uri) {

		showMessage( getString(R.string.start_downloading) );
		// progress row that follows the download events
		ViewGroup sliderRow = (ViewGroup) inflater.inflate(R.layout.down_up_load_progress_layout,null);
		((TextView) sliderRow.findViewById(R.id.progress_text)).setText( getString(R.string.download) + "...");
		((TextView) sliderRow.findViewById(R.id.content_name)).setText(item.getTitle());

		ImageButton cancelDownloadButton = (ImageButton) sliderRow
				.findViewById(R.id.cancel_button);
		cancelDownloadButton
				.setOnClickListener(new RemoveDropboxItemClickListener(this, sliderRow, storageType, item, uri));
		cancelDownloadButton.setOnTouchListener(touchListenerB);

		// The key is url + uri joined together, the same key onProgress (param1 + param2) and
		// onComplete (param2 + param3) rebuild. Example: "/music/a.mp3" and "/sdcard/a.mp3" give
		// "/music/a.mp3/sdcard/a.mp3".
		progressViews.put(item.getUrl() + uri, sliderRow);

		noticeContainer.addView(sliderRow,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		// If registering throws, the row, the map entry and the stored upload/delete url are
		// removed again and a failure message is shown.
		try {
			String url = item.getUrl();
			StorageSource storage = FileSourceRouter.getSource(storageType);
			if(storage != null){
				storage.register(url, uri);
			}
			else{
				ResultCode res = ResultCode.NOTING_TO_DO;
			}
		} catch (Exception exception) {
			VenusLog.error(TAG, "download fail"+exception.getMessage());

			noticeContainer.removeView(sliderRow);
			playerSettings.setUploadDeleteUrl(null);
			progressViews.remove(item.getUrl() + uri);
			showMessage( getString(R.string.notice_download_failed) );
		}
	}

	public final boolean hasNoActiveTransfers() {
		boolean result = false;

		// A transfer counts as active while its progress bar is VISIBLE, and onProgress and
		// onComplete hide the bar when a transfer ends. Rows without a progressbar view are
		// ignored. Example: one row with an INVISIBLE bar and one with a VISIBLE bar give false.
		for (Map.Entry entry : (Set<Map.Entry>) progressViews.entrySet()) {
			ViewGroup value = (ViewGroup)entry.getValue();

			if( value != null ) {
				ProgressBar bar = (ProgressBar)value.findViewById(R.id.progressbar);

				if ( bar != null ) {
					result |= ( bar.getVisibility() == View.VISIBLE );
				}
			}
		}

		return result == false;
	}

	public final void uploadContent(StorageType storageType, ContentInfo item, String uri) {
		showMessage(getString(R.string.start_uploading));
		ViewGroup sliderRow = (ViewGroup) inflater.inflate(R.layout.down_up_load_progress_layout,null);
		((TextView) sliderRow.findViewById(R.id.progress_text)).setText( getString(R.string.upload) + "...");
		((TextView) sliderRow.findViewById(R.id.content_name)).setText(item.getTitle());

		ImageButton cancelDownloadButton = (ImageButton) sliderRow
				.findViewById(R.id.cancel_button);
		cancelDownloadButton
				.setOnClickListener(new CancelProgressClickListener(this, sliderRow, storageType, item, uri));
		cancelDownloadButton.setOnTouchListener(touchListenerB);

		// The row is registered before the storage source is called, so progress events for this
		// transfer can already find it.
		progressViews.put(item.getUrl() + uri, sliderRow);
		noticeContainer.addView(sliderRow,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

		String url = item.getUrl();
		StorageSource storage = FileSourceRouter.getSource(storageType);

		if(storage != null){
			storage.login(url, uri);
		}else{
			ResultCode res = ResultCode.NOTING_TO_DO;
		}
	}

	public final void removeContent(StorageType storageType, ContentInfo item) {
		fileManager.removeContent(storageType, item);
	}

	public final boolean containsFilePath(String path) {
		return FileManager.isStreamingCached(path);
	}

	public final boolean isValidUrl(ContentInfo item) {
		boolean res;

		// only links with these source codes expire
		if (item.getMediaType() >= 32
				&& item.getMediaType() < 38) {
			Date now = new Date();
			Date expired = new Date(item.getExpiredTime());
			VenusLog.debug("[FileManager] ",
					"now : " + DateFormatter.formatDate(now)
							+ " expired :"
							+ DateFormatter.formatDate(expired));
			// Example: media type 33 with an expiry one hour ahead gives true, one hour past gives
			// false; types 38 or 10 always give true.
			res = now.before(expired);
			VenusLog.debug("[FileManager] ", "isValidUrl is After:" + res);
		} else {
			res = true;
		}
		return res;
	}

	public final void loadList(StorageType storageType,
			int mode, boolean isFling, boolean isGrouped) {
		fileManager.loadList(storageType, mode, isFling, isGrouped);
	}

	public final void startAutoNotice() {
		ContentCenter.getInstance(getApplicationContext()).getRecentlyPlayedHistory();
	}

	public final void stopAutoNotice() {
		ContentCenter.getInstance(getApplicationContext()).getRecentlyPlayedDetailed();
	}

	public final String resolveUrl(StorageType storageType, String str) {
		StorageSource storage = FileSourceRouter.getSource(storageType);

		if (storage != null) {
			return storage.resolveUrl(str);
		}

		return null;
	}

	public final void loadDropboxPath(String path, int sortField) {
		// Remembers the folder so that a later page 5 reload in onIndexSelected lists the same
		// folder again.
		searchPath = path;
		fileManager.loadListAt(StorageType.DROPBOX, path, sortField, true, true);
	}

	public final void loadLocalPathBack(String path, int sortField) {
		fileManager.loadListAt(StorageType.LOCAL, path, sortField, false, true);
	}

	public final void loadLocalPathForward(String path, int sortField) {
		fileManager.loadListAt(StorageType.LOCAL, path,
				sortField, true, false);
	}

	public final void openLocalRoot(int sortField) {
		fileManager.loadListAt(StorageType.LOCAL, "/",
				sortField, true, false);
	}

	@Override
	public final void onMessage(StorageType storageType, String msg) {
		VenusLog.debug(TAG, "[FM EVENT]onErrorMessage.. device type:" + storageType
				+ " msg:" + msg);
	}

	@Override
	public final void onStart(StorageType storageType, Object object) {
		VenusLog.debug(TAG, "[FM EVENT]onStartAsyncCommand.. device type : " + storageType + ", asynCmd : " + (CloudCommand) object );
	}

	@Override
	public final void onComplete(StorageType storageType,
			Object object, Object param1, Object param2, Object param3) {
		VenusLog.debug(TAG, "[FM EVENT]onCompletedAsyncCommnad.. device type:" + storageType
				+ ", asynCmd : " + (CloudCommand) object );

		// object is the CloudCommand and param1 the ResultCode; what param2 and param3 hold
		// depends on the command. GET_LIST, GET_LINK, THUMBNAIL, SEARCH and DROPBOX_DELETE return
		// inside the switch, and only DOWNLOAD and UPLOAD break out to the progress row update at
		// the end.
		CloudCommand cmd = (CloudCommand) object;
		ResultCode err = (ResultCode) param1;

		switch (cmd) {
		case GET_LIST: {
			// A successful list goes to ListDispatchRunnable, a null list clears the fragment's
			// list, and an error shows the fragment plus a toast. Each fragment step is posted to
			// uiHandler.
			if (err == ResultCode.NONE) {
				if (param2 != null) {
					ArrayList contentList = (ArrayList) param2;
					String path = "" + (String) param3;
					VenusLog.debug(TAG, "[FM EVENT] path : " + path + ", size : " + contentList.size()
							+ " mCurrentFragment : " + currentFragment);
					uiHandler.post(new ListDispatchRunnable(this, contentList));
					return;
				}
				uiHandler.post(new ClearFragmentListRunnable(this));
				return;
			}
			uiHandler.post(new ShowFragmentRunnable(this));
			toastLong.setText(R.string.cannot_get_contents);
			toastLong.show();
			return;
		}

		case GET_LINK:
			if (err == ResultCode.NONE) {
				String link = (String) param2;
				String url = (String) param3;
				VenusLog.debug(TAG, "GetLink url:" + url + " link:" + link);
				// Only pages 2 and 7 use the new link; on other pages it is dropped.
				if (pageType == 2) {
					((FavoriteFragment) pageFragments[2]).renameItem(url, link);
					return;
				}
				if (pageType == 7) {
					((SearchFragment) pageFragments[6]).updateContent(url, link);
					return;
				}
			}
			return;

		case DOWNLOAD:
			// The stored upload/delete url is cleared whether or not the download worked.
			playerSettings.setUploadDeleteUrl(null);
			{
				String fileName = (String) param3;
				if (err == ResultCode.NONE) {
					// A finished file is handed to the media scanner; after a failure, the file is
					// deleted if it exists.
					startScan(new File(fileName));
					break;
				}
				if (fileName != null) {
					File file = new File(fileName);
					if (file.exists()) {
						NexFileIO.deleteFile(file);
					}
				}
			}
			break;

		case UPLOAD:
			// An upload has no extra step before the row update below.
			break;

		case THUMBNAIL: {
			VenusLog.debug(TAG, "thumbnail download compelte!! errCode:" + err);

			if (err == ResultCode.NONE) {
				ContentInfo info = (ContentInfo) param2;
				Bitmap bitmap = (Bitmap) param3;
				VenusLog.debug(TAG, "thumbnail path:" + info.getThumbnailPath());
				// CloudFragment gets only the info, while the other pages also get the bitmap; the
				// first matching fragment type receives it.
				if (currentFragment instanceof CloudFragment) {
					((CloudFragment) currentFragment).setThumbnail(info);
					return;
				}
				if (currentFragment instanceof FavoriteFragment) {
					((FavoriteFragment) currentFragment).setThumbnail(info, bitmap);
					return;
				}
				if (currentFragment instanceof SearchFragment) {
					((SearchFragment) currentFragment).setThumbnail(info, bitmap);
					return;
				}
				if (currentFragment instanceof StreamingFragment) {
					((StreamingFragment) currentFragment).setThumbnail(info, bitmap);
					return;
				}
			}
			return;
		}

		case SEARCH: {
			VenusLog.debug(TAG, "search compelte!! errCode:" + err);
			if (err == ResultCode.NONE) {
				VenusLog.debug(TAG, "SEARCH 1 : type : " + storageType);
				ArrayList contentList = (ArrayList) param2;
				if (searchResults == null) {
					searchResults = new ArrayList();
				}
				// Each source marks its own slot whether its search succeeded or failed, so one
				// failing source does not leave the page waiting.
				switch (storageType) {
				case LOCAL:
					searchDone[1] = true;
					break;
				case DROPBOX:
					searchDone[0] = true;
					break;
				case STREAMING:
					searchDone[2] = true;
					break;
				default:
					break;
				}

				if (contentList != null) {
					// Results from every source are appended to the shared searchResults list.
					for (ContentInfo info : (ArrayList<ContentInfo>) contentList) {
						searchResults.add(info);
					}
				}

				// The page reloads only once all three sources have answered and page 7 is
				// showing.
				if (isSearchDone() && pageType == 7) {
					fileManager.getListStatus(StorageType.DROPBOX);
					uiHandler.post(new ReloadAndRefreshRunnable(this));
				}
				return;
			}

			VenusLog.debug(TAG, "SEARCH 2 : type : " + storageType);
			if (searchResults == null) {
				searchResults = new ArrayList();
			}
			switch (storageType) {
			case LOCAL:
				searchDone[1] = true;
				break;
			case DROPBOX:
				searchDone[0] = true;
				break;
			case STREAMING:
				searchDone[2] = true;
				break;
			default:
				break;
			}

			if (isSearchDone() && pageType == 7) {
				fileManager.getListStatus(StorageType.DROPBOX);
				uiHandler.post(new RefreshAndLoadRunnable(this));
			}
			return;
		}

		case DROPBOX_DELETE: {
			VenusLog.debug(TAG, "[Dropbox_delete] result : " + err + " / path : " + (String) param2);
			ResultCode expected = ResultCode.NONE;
			return;
		}

		default:
			return;
		}

		// download and upload results update their progress row
		String content = (String) param2;
		String path = (String) param3;
		ViewGroup sliderRow = (ViewGroup) progressViews.get(content + path);
		if (sliderRow != null) {
			if (err == ResultCode.NONE) {
				if (sliderRow != null) {
					((ProgressBar) sliderRow.findViewById(R.id.progressbar)).setProgress(100);
				}
				TextView downloadingText = (TextView) sliderRow.findViewById(R.id.progress_text);
				TextView completeMessage = (TextView) sliderRow.findViewById(R.id.complete_message_text);
				completeMessage.setVisibility(View.VISIBLE);
				if (downloadingText.getText().toString().startsWith(getString(R.string.download))) {
					completeMessage.setText(R.string.notice_download);
					showMessage(getString(R.string.notice_download));
				} else if (downloadingText.getText().toString().startsWith(getString(R.string.upload))) {
					completeMessage.setText(R.string.notice_upload);
					showMessage(getString(R.string.notice_upload));
				}
				// With the text cleared, a later event for the same row finds neither prefix, so
				// no second completion message is shown.
				downloadingText.setText(null);
				playerSettings.setUploadDeleteUrl(null);
				ProgressBar progress = (ProgressBar) sliderRow.findViewById(R.id.progressbar);
				if (progress != null) {
					progress.setVisibility(View.INVISIBLE);
				}
			} else {
				TextView downloadingText = (TextView) sliderRow.findViewById(R.id.progress_text);
				if (downloadingText.getText().toString().startsWith(getString(R.string.download))) {
					showMessage(getString(R.string.notice_download_failed));
					fileManager.cancelDownload(storageType);
					noticeContainer.removeView(sliderRow);
					playerSettings.setUploadDeleteUrl(null);
					progressViews.remove(content + path);
				} else if (downloadingText.getText().toString().startsWith(getString(R.string.upload))) {
					showMessage(getString(R.string.notice_upload_failed));
					fileManager.cancelUpload(storageType);
					noticeContainer.removeView(sliderRow);
					playerSettings.setUploadDeleteUrl(null);
					progressViews.remove(content + path);
				}
			}
		}
	}

	final boolean isSearchDone() {
		VenusLog.debug(TAG, "isSearchDone() is called...");
		boolean result = true;
		// Example: {true, false, true} gives false; every slot has to be true.
		for (boolean searched : searchDone) {
			VenusLog.debug(TAG, "searched : " + searched);
			if (!searched)
				result = false;
		}
		return result;
	}

	/**
	 * state is a percent from 0 to 100. An update whose row for param1 + param2 is no longer in
	 * progressViews (its transfer was cancelled) is ignored. At 100 the row switches from its
	 * progress text to a completion message.
	 */
	@Override
	public final void onProgress(StorageType storageType,
			Object object, int state, Object param1, Object param2) {
		VenusLog.debug(TAG, "[FM EVENT]onProgress.. device type:" + storageType
				+ " percent:" + state);
		String content = (String) param1;
		String path = (String) param2;
		CloudCommand cmd = (CloudCommand) object;

		ViewGroup sliderRow = (ViewGroup) progressViews.get(content + path);
		if (sliderRow == null)
			return;

		ProgressBar progress = (ProgressBar) sliderRow
				.findViewById(R.id.progressbar);
		// The bar is updated before the command switch, for any command.
		progress.setProgress(state);

		switch (cmd) {
		case DOWNLOAD:
			if (state == 100) {
				TextView downloadingText = (TextView) sliderRow
						.findViewById(R.id.progress_text);
				TextView completeMessage = (TextView) sliderRow
						.findViewById(R.id.complete_message_text);
				completeMessage.setVisibility(View.VISIBLE);
				String downMsg = downloadingText.getText().toString();
				// DOWNLOAD at 100 also shows a message, while UPLOAD at 100 only updates the row.
				// Both hide the bar, which is what hasNoActiveTransfers reads.
				if ( downMsg.startsWith( getString(R.string.download) ) ) {
					completeMessage.setText(R.string.notice_download);
					showMessage( getString(R.string.notice_download) );
				}

				else if (downMsg.startsWith( getString(R.string.upload))) {
					completeMessage.setText(R.string.notice_upload);
					showMessage( getString(R.string.notice_upload) );
				}

				downloadingText.setText(null);
				progress.setVisibility(View.INVISIBLE);
				playerSettings.setUploadDeleteUrl(null);
			}
			break;

		case UPLOAD:
			if (state == 100) {
				TextView downloadingText = (TextView) sliderRow
						.findViewById(R.id.progress_text);
				TextView completeMessage = (TextView) sliderRow
						.findViewById(R.id.complete_message_text);
				completeMessage.setVisibility(View.VISIBLE);
				if ( downloadingText.getText().toString().startsWith( getString( R.string.download) ) ) {
					completeMessage.setText(R.string.notice_download);
				} else if ( downloadingText.getText().toString().startsWith( getString( R.string.upload) ) ) {
					completeMessage.setText(R.string.notice_upload);
				}

				downloadingText.setText(null);
				progress.setVisibility(View.INVISIBLE);
				playerSettings.setUploadDeleteUrl(null);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public final void onIndexSelected(int focusedIndex) {
		VenusLog.debug(TAG, "changePageOnBackButtonClicked() is called : page : "
				+ focusedIndex);
		// Switches the page first and then requests its list according to the stored preferences.
		findPopupById( focusedIndex );

		switch (focusedIndex) {
		case 0:
			fileManager.requestContentList(StorageType.LOCAL);
			break;

		case 1:
			// Same view-mode split as initPageByPlayerState; view modes other than 0, 2, 4 and 5
			// load nothing here.
			if (playerSettings.getLocalViewMode() != 0 && playerSettings.getLocalViewMode() != 2) {
				if (playerSettings.getLocalViewMode() != 4 && playerSettings.getLocalViewMode() != 5) {
					break;
				}
				switch (playerSettings.getLocalSortMode()) {
				case 0:
					loadLocalPathBack(playerSettings.getLocalFolderUrl(), 0);
					break;
				case 1:
					loadLocalPathBack(playerSettings.getLocalFolderUrl(), 3);
					break;
				case 7:
					loadLocalPathBack(playerSettings.getLocalFolderUrl(), 2);
					break;
				default:
					break;
				}
				break;
			}
			switch (playerSettings.getLocalSortMode()) {
			case 0:
				fileManager.loadList(StorageType.LOCAL, 0, false, true);
				break;
			case 1:
				fileManager.loadList(StorageType.LOCAL, 1, false, true);
				break;
			case 7:
				fileManager.loadList(StorageType.LOCAL, 2, false, true);
				break;
			default:
				break;
			}
			break;

		case 2:
			// Favorites map sort modes 0, 1 and 7 to sortField 0, 3 and 2, and streaming below
			// maps them to 0, 1 and 2; other sort modes load nothing.
			if (playerSettings.getLocalSortMode() == 0) {
				fileManager.loadList(StorageType.FAVORITE, 0, true, true);
			} else if (playerSettings.getLocalSortMode() == 1) {
				fileManager.loadList(StorageType.FAVORITE, 3, true, true);
			} else if (playerSettings.getLocalSortMode() == 7) {
				fileManager.loadList(StorageType.FAVORITE, 2, true, true);
			}
			break;

		case 3:
			focusFragment(pageFragments[5]);
			break;

		case 4:
			if (playerSettings.getStreamingSortMode() == 0) {
				fileManager.loadList(StorageType.STREAMING, 0, true, true);
			} else if (playerSettings.getStreamingSortMode() == 1) {
				fileManager.loadList(StorageType.STREAMING, 1, true, true);
			} else if (playerSettings.getStreamingSortMode() == 7) {
				fileManager.loadList(StorageType.STREAMING, 2, true, true);
			}
			break;

		case 5: // list dropbox folder
			// The cloud list loads from searchPath when one is set, otherwise from the root.
			if (playerSettings.getStreamingSortMode() == 0) {
				if (searchPath == null)
					fileManager.loadList(StorageType.DROPBOX, 0, true, true);
				else
					fileManager.loadListAt(StorageType.DROPBOX, searchPath, 0, true, true);
			} else if (playerSettings.getStreamingSortMode() == 1) {
				if (searchPath == null)
					fileManager.loadList(StorageType.DROPBOX, 3, true, true);
				else
					fileManager.loadListAt(StorageType.DROPBOX, searchPath, 3, true, true);
			} else if (playerSettings.getStreamingSortMode() == 7) {
				if (searchPath == null)
					fileManager.loadList(StorageType.DROPBOX, 2, true, true);
				else
					fileManager.loadListAt(StorageType.DROPBOX, searchPath, 2, true, true);
			}
			break;

		case 6:
			if (playerSettings.getLocalSortMode() == 0) {
				fileManager.loadListAt(StorageType.LOCAL, "/", 0, false, true);
			} else if (playerSettings.getLocalSortMode() == 1) {
				fileManager.loadListAt(StorageType.LOCAL, "/", 3, false, true);
			} else if (playerSettings.getLocalSortMode() == 7) {
				fileManager.loadListAt(StorageType.LOCAL, "/", 2, false, true);
			}
			break;

		case 7:
			// The search sort mode picks the source: 0 and 2 list LOCAL, 3 and 4 query
			// ContentCenter's played history, 5 lists by audio sort mode, and 6 posts
			// LoadListRunnable; 1 loads nothing.
			if (playerSettings.getSearchSortMode() == 0) {
				fileManager.loadList(StorageType.LOCAL, 0, true, true);
			} else if (playerSettings.getSearchSortMode() == 1) {
				// nothing to reload
			} else if (playerSettings.getSearchSortMode() == 2) {
				fileManager.loadList(StorageType.LOCAL, 1, true, true);
			} else if (playerSettings.getSearchSortMode() == 3) {
				ContentCenter.getInstance(getApplicationContext())
						.getRecentlyPlayedHistory();
			} else if (playerSettings.getSearchSortMode() == 4) {
				ContentCenter.getInstance(getApplicationContext())
						.getRecentlyPlayedDetailed();
			} else if (playerSettings.getSearchSortMode() == 5) {
				switch (playerSettings.getAudioSortMode()) {
				case 0:
					fileManager.loadList(StorageType.LOCAL, 0, true, false);
					break;
				case 1:
					fileManager.loadList(StorageType.LOCAL, 3, true, false);
					break;
				case 7:
					fileManager.loadList(StorageType.LOCAL, 2, true, false);
					break;
				default:
					break;
				}
			} else if (playerSettings.getSearchSortMode() == 6) {
				uiHandler.post(new LoadListRunnable(this));
			}
			break;

		default:
			break;
		}
	}

	////////////////////////////////////////////////////////////////////////////

	@Override
	protected void onDestroy() {
		// Teardown order: menu, observer, overlay window, receivers, stored url, background
		// processes, then the scanner.
		if (menuOpened == true) {
			closeMenu();
		}

		PlaybackPosition.getInstance().deleteObserver(this);
		// The overlay was added with windowManager.addView, so it has to be removed before the
		// activity goes, or its window leaks.
		windowManager.removeView(slidingLayout);

		fileManager.refreshStreaming();
		if (mediaReceiver != null) {
			unregisterReceiver(mediaReceiver);
		}

		if (headsetReceiver != null) {
			unregisterReceiver(headsetReceiver);
		}

		if (playerSettings != null) {
			playerSettings.setUploadDeleteUrl(null);
		}

		ActivityManager mngr = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		mngr.killBackgroundProcesses(getPackageName());

		if ((mediaScanner != null) && mediaScanner.isConnected()) {
			mediaScanner.disconnect();
		}

		super.onDestroy();
	}

	// ////////////////////////////////////////////////////////////////////////
	// Option Menu Part
	// ////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu mainMenus) {
		// One placeholder item keeps the options menu from being empty; it is never shown, because
		// onMenuOpened returns false.
		mainMenus.add( "menu" );
		return super.onCreateOptionsMenu(mainMenus);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		int tabType = 2;

		// Picks the MenuBar tab from the visible page, or tab 7 whenever layoutDx is not 0.
		// LocalFileFragment, and SearchFragment in search sort mode 5, use showTab(3); everything
		// else uses showTab(2).
		if ( popupMenu != null ) {
			if (layoutDx != 0) {
				popupMenu.selectTab(7);
			} else if (currentFragment instanceof LocalFileFragment) {
				popupMenu.selectTab(1);
				tabType = 3;
			} else if (currentFragment instanceof CloudFragment) {
				popupMenu.selectTab(3);
			} else if (currentFragment instanceof StreamingFragment) {
				popupMenu.selectTab(4);
			} else if (currentFragment instanceof FavoriteFragment) {
				popupMenu.selectTab(5);
			} else if (currentFragment instanceof LandingFragment) {
				popupMenu.selectTab(0);
			} else if (currentFragment instanceof PlayerSettingsFragment) {
				popupMenu.selectTab(8);
			} else if (currentFragment instanceof SearchFragment) {
				if ( playerSettings.getSearchSortMode() == 5 ) {
					popupMenu.selectTab(6);
					tabType = 3;
				} else {
					popupMenu.selectTab(2);
				}
			}

			// Each menu press toggles the bar, so a second press dismisses it.
			if ( menuOpened ) {
				popupMenu.dismiss();
			} else {
				popupMenu.showTab(tabType);
			}

			menuOpened = !menuOpened;
		}

		// Returning false keeps the framework's own options menu from opening, so only popupMenu
		// appears.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	// ////////////////////////////////////////////////////////////////////////
	// Notice Control
	// ////////////////////////////////////////////////////////////////////////

	static void showUnreadNotices(MainActivity activity) {
		// The result of detectLanguage selects which unread notices NoticeStore returns.
		String noticeData = activity.noticeManager.detectLanguage();
		activity.noticeList = NoticeStore.getInstance(activity).getUnreadNotices(noticeData);
		if (activity.noticeList != null) {
			for (Notice notice : (ArrayList<Notice>) activity.noticeList) {
				VenusLog.debug("MainActivity", "Not read Notice ID:" + notice.getNoticeId() + " title:" + notice.getTitle());
				// Rows are keyed by title: a notice whose title already has a row is skipped, so
				// repeated calls do not add duplicates. New rows are added to the screen through
				// uiHandler.
				if (!activity.progressViews.containsKey(notice.getTitle())) {
					ViewGroup noticeRow = (ViewGroup) activity.inflater.inflate(R.layout.new_update_layout, null);
					((TextView) noticeRow.findViewById(R.id.notice_update_text)).setText(notice.getTitle());
					noticeRow.setOnClickListener(new NoticeClickListener(activity));
					activity.progressViews.put(notice.getTitle(), noticeRow);
					activity.uiHandler.post(new AddViewRunnable(activity, noticeRow));
				}
			}
		}
	}

	private void hideNoticeViewsList() {
		if (noticePending) {
			if (noticeList != null) {
				// Removes each notice's row and map entry, then empties noticeList; noticePending
				// becomes false, so the next call does nothing.
				for (Notice notice : (ArrayList<Notice>) noticeList) {
					ViewGroup sliderRow = (ViewGroup) progressViews
							.get(notice.getTitle());
					noticeContainer.removeView(sliderRow);
					progressViews.remove(notice.getTitle());
				}
				noticeList.clear();
			}
			noticePending = false;
		}
	}

	// Start of a side-menu action: the bottom menu is closed first.
	static void prepareViewChange(MainActivity activity) {
		activity.closeMenu();
	}

	static void clearPopupState(MainActivity activity) {
		activity.closeMenu();
	}

	// The cloud list starts again from the Dropbox root.
	static void resetPageState(MainActivity activity) {
		activity.searchPath = null;
	}

	// Back stays off until DelayedCallThread calls enableBack.
	static void prepareLayout(MainActivity activity) {
		activity.backEnabled = false;
	}

	// Closed-panel state, as on ACTION_UP.
	static void clearInfoViews(MainActivity activity) {
		activity.landingScrollable = true;
	}

	public final void closeMenu() {
		// Does nothing while the menu is closed, so callers can call it at any time.
		if ( menuOpened ) {
			if ( popupMenu != null ) {
				popupMenu.dismiss();
			}

			menuOpened = !menuOpened;
		}
	}

	// ////////////////////////////////////////////////////////////////////////
	// Dialog Control
	// ////////////////////////////////////////////////////////////////////////

	@Override
	// The host (Robolectric) prepares a dialog shown without arguments through this form only.
	protected void onPrepareDialog(int dlgId, Dialog dialog) {
		onPrepareDialog(dlgId, dialog, null);
	}

	/**
	 * Fills the views of the layout that onCreateDialog set for the same id, each time that dialog
	 * is shown.
	 */
	protected void onPrepareDialog(int dlgId, Dialog dialog, Bundle params) {
		switch (dlgId) {
		case 6: { // new streaming
			int count = playerSettings.getNextStreamingNumber();
			EditText newTitle = (EditText) dialog
					.findViewById(R.id.edittext_for_title);
			EditText streamingUrl = (EditText) dialog
					.findViewById(R.id.edittext_for_url);
			TextView newTitleText = (TextView) dialog
					.findViewById(R.id.title_text);
			TextView streamingUrlText = (TextView) dialog
					.findViewById(R.id.url_text);
			newTitleText.setText(R.string.title);
			streamingUrlText.setText(R.string.url);

			newTitle.setText("PopPlayer_" + count);
			streamingUrl.setText("http://");

			((Button) dialog.findViewById(R.id.okay_button))
					.setOnClickListener(new StreamUrlClickListener(this, newTitle, streamingUrl));
			((Button) dialog.findViewById(R.id.cancel_button))
					.setOnClickListener(new DismissDialog6ClickListener(this));
			break;
		}

		case 8: { // text encoding
			ListView list = (ListView) dialog
					.findViewById(R.id.text_encoding_listview);
			ArrayList mTextEncodingData = new ArrayList();

			String[] encodingNames = getResources().getStringArray(
					R.array.text_encoding_name);
			String[] encodingCode = getResources().getStringArray(
					R.array.text_encoding);
			// Pairs the i-th name with the i-th code; the loop runs for the length of the name
			// array.
			for (int i = 0; i < encodingNames.length; i++) {
				TextPair item = new TextPair();
				item.setKey(encodingNames[i]);
				item.setValue(encodingCode[i]);
				mTextEncodingData.add(item);
			}

			list.setAdapter(new TextEncodingAdapter(this, mTextEncodingData));
			list.setOnItemClickListener(new PlaylistItemClickListener(this, mTextEncodingData));
			break;
		}

		case 21: { // download complete
			TextView content3 = (TextView) dialog.findViewById(R.id.content);
			Button okay2 = (Button) dialog.findViewById(R.id.okay_button);
			Button cancel2 = (Button) dialog.findViewById(R.id.cancel_button);
			content3.setText(getString(R.string.notice_download_complete));
			okay2.setOnClickListener(new DialogConfirmClickListener(this));
			cancel2.setOnClickListener(new DialogDismissClickListener21( this ));
			break;
		}

		case 22: { // notice html
			TextView content4 = (TextView) dialog.findViewById(R.id.content);
			Button okay3 = (Button) dialog.findViewById(R.id.okay_button);
			Button cancel3 = (Button) dialog.findViewById(R.id.cancel_button);
			content4.setText(Html.fromHtml(noticeHtml));
			okay3.setOnClickListener(new HtmlDialogOkClickListener(this));
			cancel3.setOnClickListener(new DismissDialog22ClickListener( this ));
			break;
		}

		case 23: { // exit
			TextView content5 = (TextView) dialog.findViewById(R.id.content);
			Button okay4 = (Button) dialog.findViewById(R.id.okay_button);
			Button cancel4 = (Button) dialog.findViewById(R.id.cancel_button);
			content5.setText(getString(R.string.close_app));
			okay4.setOnClickListener(new FinishDialog23ClickListener( this ));
			cancel4.setOnClickListener(new DismissDialog23ClickListener( this ));
			break;
		}

		case 24: { // edit streaming
			// The fields are cleared and then filled from currentContent. The url field is not
			// focusable, so only the title can be edited.
			EditText newTitle2 = (EditText) dialog
					.findViewById(R.id.edittext_for_title);
			EditText streamingUrl2 = (EditText) dialog
					.findViewById(R.id.edittext_for_url);
			if (newTitle2 != null) {
				newTitle2.setText("");
			}
			if (streamingUrl2 != null) {
				streamingUrl2.setText("");
			}

			((TextView) dialog.findViewById(R.id.title_text)).setText(R.string.title);
			((TextView) dialog.findViewById(R.id.url_text)).setText(R.string.url);
			playerSettings.getNextStreamingNumber();

			EditText titleEdit = (EditText) dialog.findViewById(R.id.edittext_for_title);
			titleEdit.setText(currentContent.getTitle());
			titleEdit.selectAll();

			EditText urlEdit = (EditText) dialog.findViewById(R.id.edittext_for_url);
			urlEdit.setText(currentContent.getUrl());
			urlEdit.setFocusable(false);

			((Button) dialog.findViewById(R.id.okay_button))
					.setOnClickListener(new StreamUrlClickListener2(this, newTitle2, streamingUrl2));
			((Button) dialog.findViewById(R.id.cancel_button))
					.setOnClickListener(new CancelStreamDialogListener(this));
			break;
		}

		case 25: { // file rename
			EditText newTitle3 = (EditText) dialog.findViewById(R.id.edittext_for_title);
			if (newTitle3 != null) {
				newTitle3.setText("");
			}

			((TextView) dialog.findViewById(R.id.title_text)).setText(R.string.file_name);
			if (currentContent != null) {
				String contentTitle = currentContent.getTitle();
				VenusLog.debug(TAG, "contentTitle : " + contentTitle);

				String contentName;
				// Splits the title at its last '.'. Example: "song.mp3" gives the name "song", and
				// the extension ".mp3" is split off below. A title without a dot throws, and the
				// last path segment of the URL is used instead; without a dot there, the extension is empty.
				try {
					contentName = contentTitle.substring(0, contentTitle.lastIndexOf("."));
				} catch (StringIndexOutOfBoundsException e) {
					String url = currentContent.getUrl();
					contentTitle = url.substring( url.lastIndexOf("/") + 1, url.length());
					contentName = contentTitle.lastIndexOf(".") < 0 ? contentTitle
							: contentTitle.substring(0,contentTitle.lastIndexOf("."));
				}

				// Only reached when currentContent is set; otherwise the dialog shows with an
				// empty name and no button listeners set here.
				newTitle3.addTextChangedListener(new FileNameTextWatcher( this, newTitle3 ) );
				newTitle3.setOnFocusChangeListener(new SoftInputFocusListener( this, dialog) );
				newTitle3.setText(contentName);
				newTitle3.selectAll();

				// Example: "song.mp3" yields ".mp3", and a name with no dot yields "". The
				// extension is passed to NewFileClickListener along with the edit field.
				String fileExtension = contentTitle.lastIndexOf(".") < 0 ? "" : contentTitle.substring(
						contentTitle.lastIndexOf("."), contentTitle.length());

				((Button) dialog.findViewById(R.id.okay_button))
						.setOnClickListener(new NewFileClickListener(this, newTitle3, fileExtension));
				((Button) dialog.findViewById(R.id.cancel_button))
						.setOnClickListener(new CancelNewFileDialogListener(this));
			}
			break;
		}

		default:
			break;
		}
	}

	@Override
	protected Dialog onCreateDialog(int dlgId) {
		// Every dialog uses a translucent theme with no title. FLAG_NOT_TOUCH_MODAL lets touches
		// outside the dialog reach the windows behind it.
		Dialog dialog = new Dialog(this,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

		switch (dlgId) {
		case 6:
			dialog.setContentView(R.layout.popup_dialog_two_buttons_with_edittext);
			break;

		case 8:
			dialog.setContentView(R.layout.dialog_text_encoding_layout);
			break;

		case 21:
			dialog.setContentView(R.layout.popup_dialog_two_buttons);
			break;

		case 22:
			dialog.setContentView(R.layout.popup_dialog_two_buttons);
			break;

		case 23:
			dialog.setContentView(R.layout.popup_dialog_two_buttons);
			break;

		case 24:
			dialog.setContentView(R.layout.popup_dialog_two_buttons_with_edittext);
			break;

		case 25:
			dialog.setContentView(R.layout.popup_dialog_two_buttons_with_one_edittext);
			// The rename dialog is placed at the bottom of the screen.
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			break;

		default:
			break;
		}

		return dialog;
	}

	public final void notifyMediaMounted() {
		// Skipped entirely once scannerStarted is set.
		if (!scannerStarted) {
			try {
				// Asks the system to rescan external storage with a mount broadcast. If the
				// platform refuses it with SecurityException, a MediaScannerConnection with a
				// MediaFileScanner client is created and StorageScanThread is started instead.
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
						.parse("file://"
								+ Environment.getExternalStorageDirectory())));
			} catch (SecurityException exception) {
				// fall back to scanning with a MediaScannerConnection
				if ((mediaScanner != null) && mediaScanner.isConnected()) {
					mediaScanner.disconnect();
				}
				scannerClient = new MediaFileScanner(this);
				mediaScanner = new MediaScannerConnection(getApplicationContext(), scannerClient);
				new StorageScanThread(this).start();
			}
		}
	}

	public final void startScan(File file) {
		// scanFile is stored before connecting, because the connection reports back asynchronously
		// to the client, which needs the file.
		scanFile = file;

		// Only one connection is kept; an older connected one is disconnected first.
		if ((mediaScanner != null) && mediaScanner.isConnected()) {
			mediaScanner.disconnect();
		}

		mediaScanner = new MediaScannerConnection(getApplicationContext(),
				new FileScanClient(this, (byte) 0));
		mediaScanner.connect();
	}

	public final void enableBack() {
		// A word search keeps back off until every source has answered (onActivityResult).
		if (pageType == 7 && playerSettings.getSearchSortMode() == 6 && !isSearchDone())
			return;
		backEnabled = true;
	}
}
