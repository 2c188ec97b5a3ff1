package com.lanlaza.app.bach.popplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.SubtitleEncoding;
import com.lanlaza.app.bach.SubtitleSet;
import com.lanlaza.app.bach.playback.PlaybackRegistry;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.bach.playback.SeekManager;
import com.lanlaza.app.bach.playback.DisplayHost;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.nativeplayer.NativePlayer;
import com.lanlaza.app.bach.nplayer.HighLight;
import com.lanlaza.app.bach.nplayer.NexNPlayerEngine;
import com.lanlaza.app.bach.nplayer.PlayerCallback;
import com.lanlaza.app.bach.nplayer.PlayerPreferences;
import com.lanlaza.app.bach.nplayer.TextPair;
import com.lanlaza.app.bach.widget.Alignment;
import com.lanlaza.app.bach.widget.ControlButton;
import com.lanlaza.app.bach.widget.ControlButtonType;
import com.lanlaza.app.bach.widget.DragListener;
import com.lanlaza.app.bach.widget.NexActivity;
import com.lanlaza.app.bach.widget.NexOneFingerController;
import com.lanlaza.app.bach.widget.NexPlayerWidgetProvider;
import com.lanlaza.app.bach.widget.NexSeekBar;
import com.lanlaza.app.bach.widget.NexStrokeTextView;
import com.lanlaza.app.bach.widget.RectangleDrawable;
import com.lanlaza.app.bach.widget.Side;
import com.lanlaza.app.bach.widget.StateListener;
import com.lanlaza.app.bach.widget.TextEncodingAdapter;
import com.lanlaza.app.bach.widget.ViewPositioner;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.filemanager.dropbox.StreamingDatabase;
import com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb;
import com.lanlaza.highlightbroker.HighlightControl;
import com.lanlaza.highlightbroker.HighlighterBroker;
import com.lanlaza.cache.ContentCenter;
import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexContentInformation;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Timer;

public class PlayerActivity extends NexActivity implements GestureDetector.OnGestureListener,
        ScaleGestureDetector.OnScaleGestureListener, SurfaceHolder.Callback, View.OnTouchListener, DisplayHost {

    /**
     * Static, so every instance and the static helpers at the end share one value. startPlay sets
     * it true; the pause paths in onPause, onKeyDown and the headset key set it false, and
     * updateNotification reads it to choose the widget state and notification icon.
     */
    public static boolean isPlaying = false;
    private PowerManager.WakeLock wakeLock;
    /**
     * Raw list of ContentInfo items: either BasePlayer.contentList itself or a one-item list built
     * by loadIntentContent. getNextContent finds the current item by reference (==), so
     * currentContent must be an element of this list, not an equal copy.
     */
    private ArrayList contents;
    /**
     * Item being played; startPlay mirrors it into BasePlayer.currentContent. It becomes null when
     * getNextContent finds nothing to play, and the callers then finish the activity.
     */
    ContentInfo currentContent;
    /**
     * Set in createPopup case 0 to a single {start, end} pair taken from the seek bar selection,
     * for the highlight export.
     */
    long[][] timeRanges;
    Handler handler;
    BasePlayer player;
    /**
     * SeekManager built around the current player in setupPlayer, so it is replaced whenever the
     * player is. startPlay clears it, and onPauseComplete, onSeekComplete and onResumeComplete
     * forward to it so queued SeekTickets can advance.
     */
    SeekManager commandQueue;
    private NetworkMonitor networkMonitor;
    private BroadcastReceiver headsetReceiver;
    private BroadcastReceiver batteryReceiver;
    private BroadcastReceiver screenReceiver;
    private BroadcastReceiver notificationReceiver;
    HighlighterBroker highlighterBroker;
    PlayerPreferences preference;
    /**
     * Position, width and arrow offset of the settings popups; createPopup cases 2 to 5 read all
     * four when placing the display, replay, continue-playback and seek-interval popups.
     */
    int popupTop;
    int popupLeft;
    int popupWidth;
    int arrowOffset;
    /**
     * Last known playback position in milliseconds, written by onSeekDone and
     * updateProgressDisplay. Seek gestures start from it, onTouch commits gesture seeks to it, and
     * onPause, onNewIntent and onContentComplete save it through ContentCenter.updateTimes.
     */
    int seekBarPoint;
    private NexOneFingerController oneFingerController;
    NexSeekBar seekBar;
    private NexStrokeTextView titleText;
    NexStrokeTextView timeText;
    TextView speedText;
    ImageButton lockButton;
    ImageButton afterPlaybackButton;
    ImageButton scaleModeButton;
    ImageButton audioEffectButton;
    ImageButton highlightButton;
    ImageButton bookmarkButton;
    ImageButton speedUpButton;
    ImageButton speedDownButton;
    ImageButton previousButton;
    ImageButton rewindButton;
    ImageButton playPauseButton;
    ImageButton fastForwardButton;
    ImageButton nextButton;
    ImageButton bookmarkListButton;
    ImageView batteryImage;
    ImageView wifiImage;
    RelativeLayout gestureCenterLayout;
    NexStrokeTextView gestureText;
    NexStrokeTextView gestureTimeText;
    ImageView gestureTypeImage;
    private Timer speedTimer;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    ViewGroup screenLayout;
    ViewGroup screenLock;
    RelativeLayout uiComponents;
    private FrameLayout glBackground;
    SurfaceView nativeSurfaceView;
    SurfaceHolder nativeSurfaceHolder;
    View blackScreen;
    Toast toast;
    TextView subtitleText;
    ImageButton unlockButton;
    RelativeLayout progressLayout;
    TextView progressText;
    ListView bookmarkListView;
    private NexPlayerWidgetProvider widgetProvider;
    private ViewGroup bookmarkLayout;
    ViewGroup settingLayout;
    private RelativeLayout highlightLayout;
    private LinearLayout highlightMiddleLayout;
    private LinearLayout classicBottomLayout;
    ArrayList bookmarks;
    private Bitmap guideBitmap;
    Bitmap audioBackground;
    Bitmap cachedBitmap;
    NexVideoRenderer videoRenderer;
    private Timer seekTimer;
    private Timer brightnessTimer;
    private Timer volumeTimer;
    TextView subtitleSettingText;
    ImageButton displaySettingButton;
    ImageButton replaySettingButton;
    ImageButton continuePlaybackButton;
    Button seekIntervalButton;
    ImageView audioSkin;
    ScrollView lyricScrollView;
    private HorizontalScrollView lyricHorizontalScrollView;
    TextView lyricView;
    NotificationManager notificationManager;
    Thread playThread;
    Thread bufferingThread;
    private Thread startupThread;
    private Thread nativePlayThread;
    private DisplayMetrics displayMetrics;
    private final String logTag = "PlayerActivity";
    private final int modeNone = 0;
    private final int modeOne = 1;
    private final int modeTwo = 2;
    private final int modeThree = 3;
    private final int modeFour = 4;
    private final int modeFive = 5;
    private final int modeSix = 6;
    private final int modeSeven = 7;
    /**
     * These three sizes start as dp values and onCreate converts them in place to pixels, so after
     * onCreate they hold pixels; e.g. 150 dp at density 1.5 becomes 225 px.
     */
    private int gestureWidth = 150;
    private int gestureHeight = 170;
    private int sideMenuWidth = 240;
    /**
     * setSpeed enforces the same -70 to 100 range with literal values.
     */
    private final int minSpeed = -70;
    private final int maxSpeed = 100;
    private final int defaultWidth = 480;
    private final int defaultHeight = 480;
    private int controllerLeft = 0;
    private int controllerTop = 0;
    private final int typeTwoA = 2;
    private final int typeOneA = 1;
    private final int typeZeroA = 0;
    private final int typeZeroB = 0;
    private final int typeOneB = 1;
    private final int typeTwoB = 2;
    /**
     * When true, hiding the overlay in setOverlayVisible also calls setSystemUiHidden(true).
     */
    boolean autoHideSystemUi = false;
    int hideDelayMs = 7000;
    /**
     * NONE_NOT_SCROLLING means no gesture has been chosen for the current touch; the first
     * onScroll event replaces it with BRIGHTNESS, SPEED, VOLUME or SEEK, and onTouch sets it back
     * on ACTION_UP.
     */
    private GestureState currentGestureType = GestureState.NONE_NOT_SCROLLING;
    ScaleMode scaleMode = ScaleMode.FIT_TO_SCREEN;
    PlayMode afterPlaybackMode = PlayMode.EXIT;
    TouchMode layoutMode = TouchMode.CLASSIC;
    SoundEffect audioMode = SoundEffect.NORMAL;
    /**
     * B_SET marks an A-B range on the seek bar; onContentComplete then replays the current item
     * instead of following afterPlaybackMode, and startPlay skips its StartPlayThread unless the
     * mode is NEXT_CONTENT or PREVIOUS_CONTENT.
     */
    SubtitleSet abRepeatMode = SubtitleSet.NONE;
    /**
     * Progress marker for the completion and error callbacks: onError ignores new errors while
     * this is BEGINNING_OF_ONERROR, and onContentComplete moves BEGINNING_OF_COMPLETE to
     * END_OF_COMPLETE when no branch set another stage.
     */
    PlaybackEvent playStage = PlaybackEvent.START_PLAY;
    FadeThread[] gestureActions = new FadeThread[4];
    /**
     * Speed step from -70 to 100 as applied by setSpeed and shown as a multiplier: 0 shows 1.0X,
     * 50 shows 1.5X, 100 shows 2.0X and -70 shows 0.3X.
     */
    int playbackSpeed = 0;
    int seekInterval = 30;
    private int subtitleColor = -1;
    private int seekStartPosition = 0;
    /**
     * Speed and volume captured when a gesture begins. onScroll gets the original down event as
     * its start on every call, so each event recomputes from these baselines and the total travel
     * instead of adding up small deltas.
     */
    private int speedAtGestureStart = 0;
    private int volumeAtGestureStart = 0;
    /**
     * Brightness in the 0 to 1 range, read from the system setting when a brightness gesture
     * starts and used as its baseline.
     */
    private float scrollBrightness = 0.0F;
    int currentVolume = 0;
    /**
     * Reset to -1 whenever the settings panel is closed by a tap or the back key.
     */
    int selectedIndex = -1;
    private boolean newIntentPending = false;
    boolean seekable = true;
    /**
     * True from onCreate until the first onPause or playContent. onStart only does its player and
     * view setup while it is true, bindViews only offers the guide then, and setupPlayer only
     * holds playback for the guide then.
     */
    private boolean onCreateJustCalled = false;
    private boolean audioTaskStarted = false;
    boolean bookmarkDialogShowing = false;
    boolean liveStreaming = false;
    boolean settingVisible = false;
    boolean networkContent = false;
    boolean locked = false;
    boolean hasAudioContent = false;
    /**
     * Set by onContentComplete when it would move to another item while the activity is unfocused
     * and the list holds no audio item; prepareToPlay clears it.
     */
    boolean pendingNext = false;
    private boolean contentsChecked = false;
    boolean firstStart = true;
    /**
     * Set by finishSeek after a seek-bar drag so the next updateProgress call leaves the bar
     * alone; updateProgress clears it on every call.
     */
    boolean skipProgressUpdate = false;
    /**
     * Set when onContentComplete sees command 5 or 6. The later command-8 call only proceeds when
     * it is set and then clears it, and onPause stops rather than closes the player while it is
     * set.
     */
    private boolean contentCompleted = false;
    boolean subtitleEnabled = true;
    boolean videoOn = true;
    boolean overlayVisible = false;
    private boolean highlightEnabled = false;
    boolean leaveHint = false;
    boolean continuePlayback = false;
    boolean lyricsAvailable = false;
    boolean speedGestureActive = true;
    /**
     * True while the current touch came through the lyric horizontal scroller; vertical scrolls
     * only start brightness or speed gestures in that case. Cleared on ACTION_UP.
     */
    private boolean lyricTouch = false;
    /**
     * Read and cleared once by updateNotification for audio items, which then shows the play icon;
     * it is also passed to the widget as its buffering state.
     */
    boolean pausedByNotification = false;
    boolean guideShowing = false;
    /**
     * Cleared when a vertical scroll on the right half starts; setSpeed writes the gesture overlay
     * text during a SPEED gesture, or when speedGestureActive is set and this is false.
     */
    boolean gestureInProgress = true;
    boolean warnedLive = false;
    short startMode = 0;
    /**
     * Raw bytes and engine-reported encoding of the last caption, kept so decodeSubtitle can
     * decode them again after the encoding preference changes; onContentComplete drops the bytes
     * when an item completes.
     */
    private byte[] subtitleBytes = null;
    private String subtitleEncoding = null;
    /**
     * Zero means no hide timer has run yet for that overlay: the next event schedules the first
     * hide task, later ones cancel it and schedule the fade task instead. The dismiss helpers at
     * the end reset them to zero.
     */
    int speedGestureCount = 0;
    int seekGestureCount = 0;
    int brightnessGestureCount = 0;
    int volumeGestureCount = 0;
    NexContentInformation contentInformation = null;
    boolean playStarted = false;
    /**
     * Loop flag for playThread: stopPlayThread clears it, and resetPlaybackState sets it again
     * before a native player starts.
     */
    boolean playThreadRunning = true;
    boolean focused = true;
    private Dialog textEncodingDialog = null;
    private StreamingDatabase streamingDatabase = null;
    ThumbnailHistoryDb thumbnailLoader = null;
    /**
     * Set by the back key. onDestroy and the command-8 branch of onContentComplete choose their
     * save and finish paths by it.
     */
    private boolean finishRequested = false;
    boolean finishOnBack = false;
    boolean resumeFromLock = true;
    private boolean networkConnected = false;
    int defaultSeekOffset = -10;
    /**
     * Gates setSystemUiHidden; onCreate loads it from the auto-hide preference only on API 11 and
     * above.
     */
    private boolean systemUiEnabled = true;
    /**
     * Listener and callback objects are built with the instance and each holds this activity; the
     * engine, telephony service, seek bar, one-finger controller and bookmark list reach the
     * activity through them.
     */
    private PhoneStateListener phoneStateListener = new PhoneCallListener(this);
    private Runnable pendingRunnable = new PlayerStateTask(this);
    private SeekBar.OnSeekBarChangeListener seekBarListener = new LockedSeekBarListener(this);
    StateListener oneFingerStateListener = new PlaybackGestureListener(this);
    DragListener oneFingerDragListener = new ControlButtonListener(this);
    private HighlightControl highlightControl = new PlayerEventLogger(this);
    private PlayerCallback playerCallback = new PlayerEventListener(this);
    final BookmarkCallback bookmarkCallback = new BookmarkListener(this);

    /**
     * Sets up the full-screen landscape window, wake lock, helpers, bitmaps and broadcast
     * receivers, then reads the launching intent; player and view setup wait for onStart. Every
     * receiver registered here is unregistered in onDestroy, so a receiver added here needs a
     * matching unregisterReceiver there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        VenusLog.debug(logTag, "onCreate() is called...");
        super.onCreate(savedInstanceState);
        // Keeps the display on for this window; the wake lock below adds to this between onResume
        // and onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Marks a fresh creation so onStart builds the player and binds the views once.
        onCreateJustCalled = true;
        // sensor landscape
        setRequestedOrientation(6);
        // no title
        requestWindowFeature(1);
        // Filled once here; methods that need the screen size later read fresh metrics each time.
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Acquired in onResume and released in onPause, so those two calls must stay paired.
        wakeLock = ((PowerManager) getSystemService("power")).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                "DoNotDimScreen");
        // layoutMode still holds its initial CLASSIC value at this point, so the classic layout is
        // the one inflated on creation.
        if (layoutMode == TouchMode.CLASSIC) {
            setContentView(R.layout.player_landscape_classic_layout);
        } else {
            setContentView(R.layout.player_landscape);
        }
        VenusLog.debug(logTag, "onCreate()");
        // Created on the main thread in onCreate, so every Runnable the engine callbacks and
        // listeners post to it runs on the UI thread.
        handler = new Handler();
        networkMonitor = new NetworkMonitor(this);
        preference = new PlayerPreferences(this);
        scaleDetector = new ScaleGestureDetector(this, this);
        gestureDetector = new GestureDetector(this);
        bookmarks = new ArrayList();
        streamingDatabase = StreamingDatabase.getInstance(getApplicationContext());
        thumbnailLoader = ThumbnailHistoryDb.getInstance(getApplicationContext());
        finishRequested = false;
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        // The guide image depends on the device language: code "ko" gets one drawable and every
        // other language the other. Nothing is decoded when the guide is disabled.
        if (preference.isGuideImageEnabled()) {
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("ko")) {
                guideBitmap = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.playback_big_kor));
            } else {
                guideBitmap = BitmapFactory.decodeStream(getResources()
                        .openRawResource(R.drawable.playback_big_eng));
            }
        }
        audioBackground = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.audio_bg));
        AudioManager audioManager = (AudioManager) getSystemService("audio");
        // Audio setup is posted, so it runs after onCreate returns.
        handler.post(new AudioSetupRunnable(this, audioManager));
        // Converts the dp field values to pixels; e.g. gestureHeight 170 dp at density 2.0 becomes
        // 340 px.
        gestureWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gestureWidth,
                getResources().getDisplayMetrics());
        gestureHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, gestureHeight,
                getResources().getDisplayMetrics());
        sideMenuWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sideMenuWidth,
                getResources().getDisplayMetrics());
        // BATTERY_CHANGED and CONNECTIVITY_CHANGE receivers keep the status icons current after
        // bindViews has set them once.
        batteryReceiver = new BatteryReceiver(this);
        registerReceiver(batteryReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        registerReceiver(networkMonitor.getReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        headsetReceiver = new HeadsetReceiver(this);
        if (headsetReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.HEADSET_PLUG");
            registerReceiver(headsetReceiver, filter);
        }
        screenReceiver = new ScreenStateReceiver(this);
        if (screenReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.SCREEN_OFF");
            filter.addAction("android.intent.action.SCREEN_ON");
            filter.addAction("android.intent.action.USER_PRESENT");
            registerReceiver(screenReceiver, filter);
        }
        // The four notification button actions built in updateNotification arrive here as
        // broadcasts while the activity lives.
        notificationReceiver = new NotificationButtonReceiver(this);
        if (notificationReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("venus.noti.intent.buttonclick.NEXT");
            filter.addAction("venus.noti.intent.buttonclick.PLAY");
            filter.addAction("venus.noti.intent.buttonclick.PREV");
            filter.addAction("venus.noti.intent.buttonclick.CANCEL");
            registerReceiver(notificationReceiver, filter);
        }
        // Call-state changes go to phoneStateListener; a failure to listen is only logged so
        // creation continues. releaseAllReferences detaches it again.
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService("phone");
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            VenusLog.info(logTag, " error  =   " + e.getMessage());
        }
        // Must run before onStart, whose startPlay opens currentContent.
        loadIntentContent();
        widgetProvider = new WidgetButtonReceiver(this);
        if (widgetProvider != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("venus.widget.intent.buttonclick.NEXT");
            filter.addAction("venus.widget.intent.buttonclick.PLAY");
            filter.addAction("venus.widget.intent.buttonclick.PREV");
            registerReceiver(widgetProvider, filter);
        }
        // Zero means below API 11; then no system UI listener is attached and systemUiEnabled
        // keeps its default.
        if (getSystemUiMode() != 0) {
            SystemUiListener listener = new SystemUiListener(this);
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(listener);
            if (preference != null) {
                systemUiEnabled = preference.isEnableAutohide();
            }
        }
        VenusLog.debug(logTag, "onCreate() finish");
    }

    /**
     * Runs the one-time player and view setup only after a fresh onCreate; a restart from the
     * stopped state skips straight to super. Order matters: setupPlayer creates the player the
     * network check uses, and applyPreferences fills the fields bindViews reads.
     */
    @Override
    protected void onStart() {
        VenusLog.info(logTag, " onstart () mIsOnCreateJustCalled : " + onCreateJustCalled);
        if (onCreateJustCalled) {
            if (this != null) {
                PlaybackRegistry.register(this);
            }
            // Player creation comes first because everything below uses player.
            setupPlayer();
            wifiImage = (ImageView) findViewById(R.id.wifi_image);
            // WIFI and MOBILE both count as connected; DISCONNECTED clears the flag and any other
            // type leaves it unchanged.
            NetworkType networkType = networkMonitor.getNetworkType();
            if (networkType == NetworkType.DISCONNECTED) {
                networkConnected = false;
            } else if (networkType == NetworkType.WIFI) {
                networkConnected = true;
            } else if (networkType == NetworkType.MOBILE) {
                networkConnected = true;
            }
            if (networkConnected) {
                VenusLog.info(logTag, "check the current nextwork status :  " + networkConnected);
                // Only the NEX engine gets a reconnect request.
                if (player.getPlayerType() == PlayerType.NEX_PLAYER) {
                    player.reconnect();
                }
            }
            startupThread = new ClockThread(this);
            startupThread.start();
            // Must come before bindViews, which reads videoOn, scaleMode, afterPlaybackMode and
            // audioMode to choose button images and the video state.
            applyPreferences();
            bindViews();
            // With the guide enabled, startPlay is not called here and setupPlayer has already
            // held playback; the static resetPlaybackState(activity) releases that hold when the
            // guide closes.
            if (!preference.isGuideImageEnabled()) {
                startPlay();
            }
        }
        super.onStart();
    }

    private void loadIntentContent() {
        VenusLog.debug(logTag, "getIntentExtras() is called");
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                VenusLog.debug(logTag, "Received URI: " + uri.toString());
                VenusLog.debug(logTag, "scheme: " + uri.getScheme());
                VenusLog.debug(logTag, "path:" + uri.getPath());
                String type = getIntent().getType();
                VenusLog.debug(logTag, "type :" + type);
                String[] projection = {"_id", "_data", "mime_type"};
                String[] projection1 = {"_id", "_data"};
                if (BasePlayer.contentList == null) {
                    contents = new ArrayList();
                    contents.add(currentContent);
                } else {
                    contents = BasePlayer.contentList;
                }
                ContentResolver cr = getContentResolver();
                Cursor cursor;
                // The first projection asks for mime_type; if the provider throws for it, the
                // query is retried without that column, and if that throws too the cursor stays
                // null and the URI-string branch below runs.
                try {
                    cursor = cr.query(uri, projection, null, null, null);
                } catch (Exception e) {
                    cursor = null;
                    try {
                        cursor = cr.query(uri, projection1, null, null, null);
                    } catch (Exception e1) {
                    }
                }
                if (cursor != null && cursor.moveToFirst()) {
                    String filePath = cursor.getString(cursor.getColumnIndex("_data"));
                    VenusLog.debug(logTag, "Received Content PATH:" + filePath);
                    // An empty or null _data triggers a second _data query; if that is still null
                    // the URI path is used, e.g. a URI whose path is "/media/7" gives a
                    // ContentInfo built from "/media/7".
                    if (filePath != null && filePath.length() != 0) {
                        currentContent = new ContentInfo(filePath);
                    } else {
                        String[] projection2 = {"_data"};
                        Cursor dataCursor = cr.query(uri, projection2, null, null, null);
                        dataCursor.moveToFirst();
                        String filePath2 = dataCursor.getString(dataCursor.getColumnIndex(projection2[0]));
                        dataCursor.close();
                        if (filePath2 == null && uri.getPath() != null) {
                            currentContent = new ContentInfo(uri.getPath());
                        } else {
                            currentContent = new ContentInfo(filePath2);
                        }
                    }
                    String mimeType = null;
                    try {
                        // After the fallback projection mime_type is absent; the lookup then
                        // throws, the exception is swallowed and mimeType stays null.
                        mimeType = cursor.getString(cursor.getColumnIndex("mime_type"));
                        VenusLog.debug(logTag, "MimeType :" + mimeType);
                    } catch (Exception e) {
                    }
                    if (mimeType != null && currentContent != null) {
                        // Mime types starting with "video" set media type 5 and "audio" set 2; any
                        // other type leaves the media type as ContentInfo set it.
                        if (mimeType.toLowerCase(Locale.getDefault()).startsWith("video")) {
                            currentContent.setMediaType(5);
                        } else if (mimeType.toLowerCase(Locale.getDefault()).startsWith("audio")) {
                            currentContent.setMediaType(2);
                        }
                    }
                    // The shared list is used when present, otherwise a one-item list holding the
                    // resolved item.
                    if (BasePlayer.contentList == null) {
                        contents = new ArrayList();
                        contents.add(currentContent);
                    } else {
                        contents = BasePlayer.contentList;
                    }
                    cursor.close();
                } else {
                    String url = Uri.decode(uri.toString());
                    VenusLog.debug(logTag, "URL prev : " + url);
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        if (url.startsWith("file://")) {
                            String path = url.replaceFirst("file://", "");
                            currentContent = new ContentInfo(path);
                            // When MediaStore has no row for the path, the intent type decides: a
                            // type starting with "audio" gives 2, any other type or no type gives
                            // 5.
                            if (!queryMediaStore(path, currentContent)) {
                                if (type != null) {
                                    if (type.toLowerCase(Locale.getDefault()).startsWith("audio")) {
                                        currentContent.setMediaType(2);
                                    } else {
                                        currentContent.setMediaType(5);
                                    }
                                } else {
                                    currentContent.setMediaType(5);
                                }
                            }
                        } else {
                            currentContent = new ContentInfo(url);
                            if (!queryMediaStore(url, currentContent)) {
                                if (type != null) {
                                    if (type.toLowerCase(Locale.getDefault()).startsWith("audio")) {
                                        currentContent.setMediaType(2);
                                    } else {
                                        currentContent.setMediaType(5);
                                    }
                                } else {
                                    currentContent.setMediaType(5);
                                }
                            }
                        }
                    } else {
                        // http and https links are streams: media type 16, title and link set to
                        // the URL, and the URL recorded in the streaming history under both
                        // arguments.
                        networkContent = true;
                        startMode = 0;
                        currentContent = new ContentInfo(url);
                        currentContent.setTitle(url);
                        currentContent.setLink(url);
                        currentContent.setMediaType(16);
                        StreamingDatabase.addHistory(currentContent.getUrl(), currentContent.getUrl());
                    }
                    // Both non-row branches replace contents with a one-item list, even when
                    // BasePlayer.contentList exists.
                    contents = new ArrayList();
                    contents.add(currentContent);
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            } else {
                Bundle extraBundle = getIntent().getExtras();
                if (extraBundle != null) {
                    ContentInfo content = (ContentInfo) extraBundle.getParcelable("content");
                    contents = BasePlayer.contentList;
                    boolean found = false;
                    // Links are compared with equals; the first list item with the same link
                    // becomes currentContent so later == lookups in getNextContent find it. With
                    // no match the extra itself is used.
                    if (contents != null && content.getLink() != null) {
                        for (Object item : contents) {
                            ContentInfo info = (ContentInfo) item;
                            if (info.getLink().equals(content.getLink())) {
                                currentContent = info;
                                found = true;
                                break;
                            }
                        }
                    }
                    if (!found) {
                        currentContent = content;
                    }
                    // Stream detection here uses only the link prefix; startPlay repeats the same
                    // check.
                    if (currentContent != null && (currentContent.getLink().startsWith("http://")
                            || currentContent.getLink().startsWith("https://"))) {
                        networkContent = true;
                        startMode = 0;
                    }
                }
            }
        }
    }

    /**
     * Looks path up as _data in the external video table, then the audio table, and on the first
     * hit fills title, link, created time, duration and media type (5 for video, 2 for audio) and
     * returns true. The title falls back to MediaStore's title and then to the text after the last
     * "/", e.g. "/sdcard/Music/song.mp3" gives "song.mp3". A null path or content, or no row in
     * either table, returns false and leaves content untouched.
     */
    private boolean queryMediaStore(String path, ContentInfo content) {
        boolean foundFile = false;
        if (path != null && content != null) {
            String[] videoProjection = {"_id", "_data", "title", "_display_name", "_size", "mime_type",
                    "date_modified", "duration"};
            String[] audioProjection = {"_id", "_data", "title", "_display_name", "_size", "mime_type",
                    "date_modified", "duration"};
            ContentResolver cr = getContentResolver();
            String where = "_data=?";
            String[] whereArgs = {path};
            Uri extUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = null;
            try {
                cursor = cr.query(extUri, videoProjection, where, whereArgs, null);
                if (cursor != null && cursor.moveToFirst()) {
                    String title = cursor.getString(cursor.getColumnIndex("title"));
                    String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                    long lastModifiedTime = cursor.getLong(cursor.getColumnIndex("date_modified"));
                    // The mime type is read but not kept; the table that matched sets the media
                    // type.
                    cursor.getString(cursor.getColumnIndex("mime_type"));
                    long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                    if (displayName == null) {
                        if (title == null) {
                            displayName = path.substring(path.lastIndexOf("/") + 1, path.length());
                        } else {
                            displayName = title;
                        }
                    }
                    content.setTitle(displayName);
                    content.setLink(path);
                    content.setCreatedTime(lastModifiedTime);
                    content.setDuration(duration);
                    content.setMediaType(5);
                    VenusLog.debug(logTag, "[queryFiles] This is Video File");
                    foundFile = true;
                }
            } finally {
                // Closed in finally so a failing column lookup still releases the cursor before
                // the audio query reuses the variable.
                if (cursor != null) {
                    cursor.close();
                }
            }
            // The audio table is only searched when the video table had no row for the path.
            if (!foundFile) {
                Uri audioUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                try {
                    cursor = cr.query(audioUri, audioProjection, where, whereArgs, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        String title = cursor.getString(cursor.getColumnIndex("title"));
                        String displayName = cursor.getString(cursor.getColumnIndex("_display_name"));
                        long lastModifiedTime = cursor.getLong(cursor.getColumnIndex("date_modified"));
                        cursor.getString(cursor.getColumnIndex("mime_type"));
                        long duration = cursor.getLong(cursor.getColumnIndex("duration"));
                        if (displayName == null) {
                            if (title == null) {
                                displayName = path.substring(path.lastIndexOf("/") + 1, path.length());
                            } else {
                                displayName = title;
                            }
                        }
                        content.setTitle(displayName);
                        content.setLink(path);
                        content.setCreatedTime(lastModifiedTime);
                        content.setDuration(duration);
                        content.setMediaType(2);
                        VenusLog.debug(logTag, "[queryFiles] This is Audio File");
                        foundFile = true;
                    }
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            if (!foundFile) {
                VenusLog.debug(logTag, "[queryFiles] This is Unknown File");
            }
        } else {
            foundFile = false;
        }
        return foundFile;
    }

    /**
     * Copies stored preferences into fields and, where a view already exists, into that view.
     * Views that are still null are skipped, so onStart can call this before bindViews;
     * onNewIntent calls it again when it rebuilds a native player.
     */
    public final void applyPreferences() {
        subtitleEnabled = preference.isEnableSubtitles();
        if (subtitleEnabled) {
            if (subtitleText != null) {
                subtitleText.setVisibility(View.VISIBLE);
            }
        } else if (subtitleText != null) {
            subtitleText.setVisibility(View.INVISIBLE);
        }
        videoOn = preference.isEnableVideo();
        applySubtitleColor();
        applyLyricColor();
        applySubtitleTextSize();
        continuePlayback = preference.isContinuePlaybackMode();
        // Replay modes 0, 1 and 2 map to PLAY_ALL, PLAY_ONE_AGAIN and EXIT; any other stored value
        // keeps the current mode.
        switch (preference.getReplayMode()) {
            case 0:
                afterPlaybackMode = PlayMode.PLAY_ALL;
                break;
            case 1:
                afterPlaybackMode = PlayMode.PLAY_ONE_AGAIN;
                break;
            case 2:
                afterPlaybackMode = PlayMode.EXIT;
                break;
            default:
                break;
        }
        seekInterval = preference.getSeekInterval();
        // Bookmarks are reloaded from ContentCenter by the item's URL on each call.
        if (currentContent != null && currentContent.getUrl() != null) {
            bookmarks = ContentCenter.getInstance(getApplicationContext()).getContentList(currentContent.getUrl());
        }
        // Highlights go to the seek bar once it exists; the highlight strip and each highlight's
        // container view are only shown while highlightEnabled is set.
        if (currentContent != null && currentContent.getHighlights() != null && seekBar != null) {
            seekBar.setHighLights(currentContent.getHighlights());
            if (highlightEnabled) {
                highlightLayout.setVisibility(View.VISIBLE);
                if (classicBottomLayout != null) {
                    classicBottomLayout.setVisibility(View.INVISIBLE);
                }
                if (highlightMiddleLayout != null) {
                    for (HighLight highLight : (ArrayList<HighLight>) currentContent.getHighlights()) {
                        highlightMiddleLayout.addView(highLight.getContainer());
                    }
                }
            }
        }
        // The stored sound effect is only restored while BasePlayer.getPendingSeek() is nonzero;
        // otherwise the mode becomes NORMAL and the stored value is reset to 0.
        if (BasePlayer.getPendingSeek() != 0) {
            switch (preference.getSoundEffect()) {
                case 0:
                    audioMode = SoundEffect.NORMAL;
                    break;
                case 1:
                    audioMode = SoundEffect.EAR_COMFORT;
                    break;
                case 2:
                    audioMode = SoundEffect.VIRTUAL_CINEMA_SOUND;
                    break;
                default:
                    break;
            }
        } else {
            audioMode = SoundEffect.NORMAL;
            preference.setSoundEffect(0);
        }
        playbackSpeed = preference.getAudioSpeed();
        // Display modes 0, 1 and 2 map to FIT_TO_SCREEN, FILL_SCREEN and ORIGINAL_SIZE; other
        // values keep the current scale mode.
        switch (preference.getDisplayMode()) {
            case 0:
                scaleMode = ScaleMode.FIT_TO_SCREEN;
                break;
            case 1:
                scaleMode = ScaleMode.FILL_SCREEN;
                break;
            case 2:
                scaleMode = ScaleMode.ORIGINAL_SIZE;
                break;
            default:
                break;
        }
    }

    /**
     * Converts the stored text size from dp to whole pixels. On the one device model matched
     * through Build.MODEL the dp value is first multiplied by 5, e.g. a stored 20 becomes 100 dp.
     */
    final void applySubtitleTextSize() {
        VenusLog.verbose(logTag, "MODEL = " + Build.MODEL);
        if (Build.MODEL.equals("GT-P5113")) {
            if (subtitleText != null) {
                subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                        preference.getTextSize() * 5, getResources().getDisplayMetrics()));
            }
        } else if (subtitleText != null) {
            subtitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    preference.getTextSize(), getResources().getDisplayMetrics()));
        }
    }

    final void applyLyricTextSize() {
        if (lyricView != null) {
            lyricView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    preference.getTextSize(), getResources().getDisplayMetrics()));
        }
    }

    /**
     * applyLyricColor writes the same field from the same preference, so subtitles and lyrics
     * share one color.
     */
    final void applySubtitleColor() {
        subtitleColor = preference.getTextColor();
        if (subtitleText != null) {
            subtitleText.setTextColor(subtitleColor);
        }
    }

    /**
     * Returns the button image, the player and the stored preference to the NORMAL effect; each
     * step is skipped when its object is null.
     */
    final void resetEarComfort() {
        VenusLog.debug(logTag, "resetEarComfort() is called...");
        if (audioEffectButton != null) {
            audioEffectButton.setImageResource(R.drawable.sound_ear_off);
        }
        if (player != null) {
            player.setSoundEffect(SoundEffect.NORMAL);
        }
        if (preference != null) {
            preference.setSoundEffect(0);
        }
    }

    /**
     * Scans the list only once per activity: sets hasAudioContent when any item has media type 2
     * or 35, then marks the list checked. A null list finishes the activity and leaves
     * contentsChecked false.
     */
    final void checkAudioContents() {
        VenusLog.debug(logTag, "mContents : " + contents);
        if (!contentsChecked) {
            if (contents != null) {
                for (int i = 0; i < contents.size(); i++) {
                    if (((ContentInfo) contents.get(i)).getMediaType() == 2
                            || ((ContentInfo) contents.get(i)).getMediaType() == 35) {
                        hasAudioContent = true;
                        break;
                    }
                }
                contentsChecked = true;
                return;
            }
            finish();
        }
    }

    /**
     * Widget refresh broadcast, sent after NexPlayerWidgetProvider's static state has been
     * updated.
     */
    private void sendUpdateBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.lanlaza.app.bach.popplayer.UPDATE");
        sendBroadcast(intent);
    }

    /**
     * Resets per-item state and opens currentContent's link on the player; player, commandQueue
     * and currentContent must all be non-null. StartPlayThread starts unless an A-B range is set,
     * and even then it starts when afterPlaybackMode is NEXT_CONTENT or PREVIOUS_CONTENT.
     */
    final void startPlay() {
        VenusLog.debug(logTag, "startPlay() : Player : " + player.getPlayerType());
        VenusLog.debug(logTag, "mCurrentContent : " + currentContent);
        playStage = PlaybackEvent.START_PLAY;
        // A native play thread left from the previous item is interrupted so it cannot act after
        // the new item opens.
        if (nativePlayThread != null && nativePlayThread.isAlive()) {
            nativePlayThread.interrupt();
            nativePlayThread = null;
        }
        // This static copy is what updateNotification puts into the notification's reopen intent.
        BasePlayer.currentContent = currentContent;
        seekable = true;
        audioTaskStarted = false;
        isPlaying = true;
        playStarted = false;
        warnedLive = false;
        // The type goes back to NEX_PLAYER and queued seeks are dropped so a ticket made for the
        // previous item cannot run on this one.
        player.setPlayerType(PlayerType.NEX_PLAYER);
        commandQueue.clear();
        if (!currentContent.getLink().startsWith("http://") && !currentContent.getLink().startsWith("https://")) {
            networkContent = false;
        } else {
            networkContent = true;
            startMode = 0;
        }
        if (seekBar != null) {
            // Only posted once bindViews has created the seek bar.
            handler.post(new ResetProgressRunnable(this));
        }
        // The item is stored in ContentCenter before open, so later updateTimes and insertContent
        // calls for its URL have a record.
        ContentCenter.getInstance(getApplicationContext()).saveContentInfo(currentContent);
        player.open(currentContent.getLink());
        // E.g. abRepeatMode B_SET with afterPlaybackMode PLAY_ALL opens without a StartPlayThread;
        // with abRepeatMode NONE the thread always starts.
        if (abRepeatMode != SubtitleSet.B_SET || afterPlaybackMode == PlayMode.NEXT_CONTENT
                || afterPlaybackMode == PlayMode.PREVIOUS_CONTENT) {
            new StartPlayThread(this).start();
        }
    }

    /**
     * Builds a new NexNPlayerEngine, ties it to this activity and the renderer view, and wraps it
     * in a new SeekManager; init runs before the renderer is set. Callers release any earlier
     * player first, as playContent and onNewIntent do.
     */
    private void setupPlayer() {
        VenusLog.info(logTag, " setPlayer START ");
        videoRenderer = (NexVideoRenderer) findViewById(R.id.player_surface_view);
        nativeSurfaceView = (SurfaceView) findViewById(R.id.native_surface_view);
        player = new NexNPlayerEngine();
        player.setActivity(this);
        player.setPlayerType(PlayerType.NEX_PLAYER);
        commandQueue = new SeekManager(player);
        player.init();
        if (player != null) {
            player.setVideoRenderer(videoRenderer);
        }
        player.clearRepeat();
        // Playback is held only on a fresh creation with the guide enabled; every later call, such
        // as from playContent, starts unheld.
        if (preference.isGuideImageEnabled() && onCreateJustCalled) {
            ((NexNPlayerEngine) player).setHoldPlayback(true);
        } else {
            ((NexNPlayerEngine) player).setHoldPlayback(false);
        }
        VenusLog.info(logTag, " setPlayer FINISH  ");
    }

    /**
     * Looks up the views of the inflated layout, attaches their listeners and sets button images
     * from the current fields, so applyPreferences must run first. onStart calls it, and
     * onNewIntent calls it again when rebuilding a native player; it ends by clearing the A-B
     * repeat state.
     */
    public final void bindViews() {
        settingLayout = (ViewGroup) findViewById(R.id.player_setting_layout);
        screenLock = (ViewGroup) findViewById(R.id.player_screen_lock);
        uiComponents = (RelativeLayout) findViewById(R.id.player_screen_ui_components);
        glBackground = (FrameLayout) findViewById(R.id.gl_background);
        blackScreen = findViewById(R.id.black_screen);
        timeText = (NexStrokeTextView) findViewById(R.id.time_text);
        subtitleText = (TextView) findViewById(R.id.subtitle_text);
        highlightLayout = (RelativeLayout) findViewById(R.id.highlight_layout);
        highlightMiddleLayout = (LinearLayout) findViewById(R.id.highlight_middle_layout);
        classicBottomLayout = (LinearLayout) findViewById(R.id.classic_bottom_button_layout);
        progressText = (TextView) findViewById(R.id.progress_text);
        progressLayout = (RelativeLayout) findViewById(R.id.progress_layout);
        videoRenderer = (NexVideoRenderer) findViewById(R.id.player_surface_view);
        nativeSurfaceView = (SurfaceView) findViewById(R.id.native_surface_view);
        VenusLog.debug(logTag, "mSettingLayout : " + settingLayout);
        VenusLog.debug(logTag, "mProgressLayout : " + progressLayout);
        // The guide is only considered on a fresh, focused creation; its two buttons get listeners
        // in either case.
        if (focused && onCreateJustCalled) {
            VenusLog.info(logTag, "setGuideImage( )  is called.....");
            ViewGroup guideLayout = (ViewGroup) findViewById(R.id.guide_layout);
            if (preference.isGuideImageEnabled()) {
                // An open settings panel is closed first so the guide is not shown beneath it.
                if (settingVisible) {
                    settingLayout.setVisibility(View.INVISIBLE);
                    settingLayout.requestLayout();
                    settingVisible = false;
                    hideAllPopups();
                }
                guideLayout.setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.guide_image)).setImageBitmap(guideBitmap);
                guideShowing = true;
            } else {
                guideLayout.setVisibility(View.INVISIBLE);
            }
            ((Button) findViewById(R.id.guide_cancel_button))
                    .setOnClickListener(new StopButtonListener(this, guideLayout));
            ((Button) findViewById(R.id.guide_close_button))
                    .setOnClickListener(new PanelHideListener(this, guideLayout));
        }
        screenLayout = (ViewGroup) findViewById(R.id.player_screen_layout);
        screenLayout.setOnTouchListener(this);
        TextView videoOnText = (TextView) findViewById(R.id.video_on_text);
        ImageButton videoCheckButton = (ImageButton) findViewById(R.id.video_check_button);
        TextView videoOffText = (TextView) findViewById(R.id.video_off_text);
        ImageButton videoUncheckButton = (ImageButton) findViewById(R.id.video_uncheck_button);
        // Each on/off pair acts as a radio pair: one listener serves both the label and its
        // checkbox, and the checkbox images show which side is selected.
        NativePlayerOnListener videoOnListener = new NativePlayerOnListener(this, videoCheckButton, videoUncheckButton);
        videoOnText.setOnClickListener(videoOnListener);
        videoCheckButton.setOnClickListener(videoOnListener);
        NativePlayerOffListener videoOffListener = new NativePlayerOffListener(this, videoCheckButton, videoUncheckButton);
        videoOffText.setOnClickListener(videoOffListener);
        videoUncheckButton.setOnClickListener(videoOffListener);
        if (videoOn) {
            videoCheckButton.setImageResource(R.drawable.checkbox_on);
            videoUncheckButton.setImageResource(R.drawable.checkbox_off);
        } else {
            videoCheckButton.setImageResource(R.drawable.checkbox_off);
            videoUncheckButton.setImageResource(R.drawable.checkbox_on);
        }
        displaySettingButton = (ImageButton) findViewById(R.id.setting_display_button);
        displaySettingButton.setOnClickListener(new ScaleSettingPopupClick(this));
        displaySettingButton.setOnTouchListener(new ScaleSettingTouch(this));
        replaySettingButton = (ImageButton) findViewById(R.id.setting_replay_button);
        replaySettingButton.setOnClickListener(new ReplaySettingPopupClick(this));
        replaySettingButton.setOnTouchListener(new ReplaySettingTouch(this));
        continuePlaybackButton = (ImageButton) findViewById(R.id.setting_continue_playback_button);
        continuePlaybackButton.setOnClickListener(new ContinuePlaybackSettingClick(this));
        continuePlaybackButton.setOnTouchListener(new ContinuePlaybackTouchListener(this));
        seekIntervalButton = (Button) findViewById(R.id.setting_seek_interval_button);
        seekIntervalButton.setOnClickListener(new SeekIntervalSettingClick(this));
        seekIntervalButton.setOnTouchListener(new SeekIntervalTouchListener(this));
        TextView displaySettingTextView = (TextView) findViewById(R.id.setting_display_textview);
        displaySettingTextView.setOnClickListener(new ScaleSettingOpenClick(this));
        displaySettingTextView.setOnTouchListener(new ScaleSettingHighlightTouch(this));
        TextView replaySettingTextView = (TextView) findViewById(R.id.setting_replay_textview);
        replaySettingTextView.setOnClickListener(new ReplaySettingOpenClick(this));
        replaySettingTextView.setOnTouchListener(new ReplaySettingHighlightTouch(this));
        TextView continuePlaybackTextView = (TextView) findViewById(R.id.seetting_continue_payback_textview);
        continuePlaybackTextView.setOnClickListener(new ContinuePlaybackOpenClick(this));
        continuePlaybackTextView.setOnTouchListener(new ContinuePlaybackSettingTouch(this));
        TextView seekIntervalTextView = (TextView) findViewById(R.id.setting_seek_interval_textview);
        // Uses seekIntervalButton, which was looked up a few lines above.
        setSeekIntervalText(seekInterval);
        seekIntervalTextView.setOnClickListener(new PopupAnchorClickListener(this));
        seekIntervalTextView.setOnTouchListener(new SeekIntervalSettingTouch(this));
        TextView subtitleOnText = (TextView) findViewById(R.id.subtitle_on_text);
        ImageButton subtitleCheckButton = (ImageButton) findViewById(R.id.subtitle_check_button);
        TextView subtitleOffText = (TextView) findViewById(R.id.subtitle_off_text);
        ImageButton subtitleUncheckButton = (ImageButton) findViewById(R.id.subtitle_uncheck_button);
        SubtitleOnListener subtitleOnListener = new SubtitleOnListener(this, subtitleCheckButton,
                subtitleUncheckButton);
        subtitleOnText.setOnClickListener(subtitleOnListener);
        subtitleCheckButton.setOnClickListener(subtitleOnListener);
        SubtitleOffListener subtitleOffListener = new SubtitleOffListener(this, subtitleCheckButton,
                subtitleUncheckButton);
        subtitleOffText.setOnClickListener(subtitleOffListener);
        subtitleUncheckButton.setOnClickListener(subtitleOffListener);
        if (preference.isEnableSubtitles()) {
            subtitleCheckButton.setImageResource(R.drawable.checkbox_on);
            subtitleUncheckButton.setImageResource(R.drawable.checkbox_off);
        } else {
            subtitleCheckButton.setImageResource(R.drawable.checkbox_off);
            subtitleUncheckButton.setImageResource(R.drawable.checkbox_on);
        }
        ImageButton white = (ImageButton) findViewById(R.id.white_button);
        white.setOnClickListener(new WhiteColorListener(this, white));
        white.setOnTouchListener(new WhiteTouchListener(this));
        ImageButton red = (ImageButton) findViewById(R.id.red_button);
        red.setOnClickListener(new RedColorListener(this, red));
        red.setOnTouchListener(new RedTouchListener(this));
        ImageButton yellow = (ImageButton) findViewById(R.id.yellow_button);
        yellow.setOnClickListener(new YellowColorListener(this, yellow));
        yellow.setOnTouchListener(new YellowTouchListener(this));
        ImageButton green = (ImageButton) findViewById(R.id.green_button);
        green.setOnClickListener(new GreenColorListener(this, green));
        green.setOnTouchListener(new GreenTouchListener(this));
        ImageButton blue = (ImageButton) findViewById(R.id.blue_button);
        blue.setOnClickListener(new BlueColorListener(this, blue));
        blue.setOnTouchListener(new BlueTouchListener(this));
        ImageButton orange = (ImageButton) findViewById(R.id.orange_button);
        orange.setOnClickListener(new OrangeColorListener(this, orange));
        orange.setOnTouchListener(new OrangeDotTouch(this));
        ImageButton violet = (ImageButton) findViewById(R.id.violet_button);
        violet.setOnClickListener(new VioletColorClick(this, violet));
        violet.setOnTouchListener(new VioletDotTouch(this));
        ImageButton gray = (ImageButton) findViewById(R.id.gray_button);
        gray.setOnClickListener(new GrayColorClick(this, gray));
        gray.setOnTouchListener(new GrayDotTouch(this));
        ImageButton black = (ImageButton) findViewById(R.id.black_button);
        black.setOnClickListener(new BlackColorClick(this, black));
        black.setOnTouchListener(new BlackDotTouch(this));
        subtitleSettingText = (TextView) findViewById(R.id.setting_subtitle_text);
        subtitleSettingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                preference.getTextSize(), getResources().getDisplayMetrics()));
        // Lights the button for the stored color and colors both subtitle views. Only nine stored
        // values have a case; any other value leaves backgrounds and text colors as they were.
        switch (preference.getTextColor()) {
            case -16777216:
                ((ImageButton) findViewById(R.id.black_button)).setBackgroundResource(R.drawable.black_on);
                subtitleText.setTextColor(-16777216);
                subtitleSettingText.setTextColor(-16777216);
                break;
            case -16776961:
                ((ImageButton) findViewById(R.id.blue_button)).setBackgroundResource(R.drawable.blue_on);
                subtitleText.setTextColor(-16776961);
                subtitleSettingText.setTextColor(-16776961);
                break;
            case -16711936:
                ((ImageButton) findViewById(R.id.green_button)).setBackgroundResource(R.drawable.green_on);
                subtitleText.setTextColor(-16711936);
                subtitleSettingText.setTextColor(-16711936);
                break;
            case -8355712:
                ((ImageButton) findViewById(R.id.gray_button)).setBackgroundResource(R.drawable.gray_on);
                subtitleText.setTextColor(-8355712);
                subtitleSettingText.setTextColor(-8355712);
                break;
            case -1146130:
                ((ImageButton) findViewById(R.id.violet_button)).setBackgroundResource(R.drawable.violet_on);
                subtitleText.setTextColor(-1146130);
                subtitleSettingText.setTextColor(-1146130);
                break;
            case -65536:
                ((ImageButton) findViewById(R.id.red_button)).setBackgroundResource(R.drawable.red_on);
                subtitleText.setTextColor(-65536);
                subtitleSettingText.setTextColor(-65536);
                break;
            case -23296:
                ((ImageButton) findViewById(R.id.orange_button)).setBackgroundResource(R.drawable.orange_on);
                subtitleText.setTextColor(-23296);
                subtitleSettingText.setTextColor(-23296);
                break;
            case -256:
                ((ImageButton) findViewById(R.id.yellow_button)).setBackgroundResource(R.drawable.yellow_on);
                subtitleText.setTextColor(-256);
                subtitleSettingText.setTextColor(-256);
                break;
            case -1:
                ((ImageButton) findViewById(R.id.white_button)).setBackgroundResource(R.drawable.white_on);
                subtitleText.setTextColor(-1);
                subtitleSettingText.setTextColor(-1);
                break;
            default:
                break;
        }
        ImageButton expandButton = (ImageButton) findViewById(R.id.text_size_expanding_button);
        expandButton.setOnClickListener(new TextSizeIncreaseClick(this));
        expandButton.setOnTouchListener(new PlusButtonTouch(this, expandButton));
        ImageButton shrinkButton = (ImageButton) findViewById(R.id.text_size_shrinking_button);
        shrinkButton.setOnClickListener(new TextSizeDecreaseClick(this));
        shrinkButton.setOnTouchListener(new MinusButtonTouch(this, shrinkButton));
        // All backgrounds go to off, then the one matching the stored color is lit again, so at
        // most one color button shows its on image.
        clearColorButtonBackgrounds();
        switch (preference.getTextColor()) {
            case -16777216:
                ((ImageButton) findViewById(R.id.black_button)).setBackgroundResource(R.drawable.black_on);
                break;
            case -16776961:
                ((ImageButton) findViewById(R.id.blue_button)).setBackgroundResource(R.drawable.blue_on);
                break;
            case -16711936:
                ((ImageButton) findViewById(R.id.green_button)).setBackgroundResource(R.drawable.green_on);
                break;
            case -8355712:
                ((ImageButton) findViewById(R.id.gray_button)).setBackgroundResource(R.drawable.gray_on);
                break;
            case -1146130:
                ((ImageButton) findViewById(R.id.violet_button)).setBackgroundResource(R.drawable.violet_on);
                break;
            case -65536:
                ((ImageButton) findViewById(R.id.red_button)).setBackgroundResource(R.drawable.red_on);
                break;
            case -23296:
                ((ImageButton) findViewById(R.id.orange_button)).setBackgroundResource(R.drawable.orange_on);
                break;
            case -256:
                ((ImageButton) findViewById(R.id.yellow_button)).setBackgroundResource(R.drawable.yellow_on);
                break;
            case -1:
                ((ImageButton) findViewById(R.id.white_button)).setBackgroundResource(R.drawable.white_on);
                break;
            default:
                break;
        }
        updateEncodingButtons();
        lockButton = (ImageButton) findViewById(R.id.lock_button);
        lockButton.setOnClickListener(new LockOnClickListener(this));
        unlockButton = (ImageButton) findViewById(R.id.unlock_button);
        unlockButton.setOnClickListener(new LockOffClickListener(this));
        unlockButton.setOnTouchListener(new LockTouchListener(this));
        batteryImage = (ImageView) findViewById(R.id.battery_image);
        // A null receiver returns the sticky BATTERY_CHANGED intent. E.g. level 40 of scale 100
        // gives 40 percent and the half icon; a scale of 0 makes the float ratio infinite or NaN,
        // and both fall through to the full icon.
        Intent batteryIntent = registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        float batteryPercent = (float) batteryIntent.getIntExtra("level", 0) / batteryIntent.getIntExtra("scale", 0)
                * 100.0F;
        if (batteryPercent >= 0.0F && batteryPercent < 25.0F) {
            batteryImage.setImageResource(R.drawable.battery_one_forth);
        } else if (batteryPercent >= 25.0F && batteryPercent < 50.0F) {
            batteryImage.setImageResource(R.drawable.battery_half);
        } else if (batteryPercent >= 50.0F && batteryPercent < 75.0F) {
            batteryImage.setImageResource(R.drawable.battery_three_forth);
        } else {
            batteryImage.setImageResource(R.drawable.battery_full);
        }
        wifiImage = (ImageView) findViewById(R.id.wifi_image);
        NetworkType networkType = networkMonitor.getNetworkType();
        if (networkType == NetworkType.DISCONNECTED) {
            wifiImage.setImageResource(R.drawable.network_off);
        } else if (networkType == NetworkType.WIFI) {
            wifiImage.setImageResource(R.drawable.network_wifi);
        } else if (networkType == NetworkType.MOBILE) {
            wifiImage.setImageResource(R.drawable.network_three_g);
        }
        // Later network changes reach the icon through NetworkStateListener.
        networkMonitor.listener = new NetworkStateListener(this);
        afterPlaybackButton = (ImageButton) findViewById(R.id.after_playback_mode_button);
        afterPlaybackButton.setOnClickListener(new RotateModeClickListener(this));
        if (afterPlaybackMode == PlayMode.EXIT) {
            afterPlaybackButton.setImageResource(R.drawable.rotate_off);
        } else if (afterPlaybackMode == PlayMode.PLAY_ONE_AGAIN) {
            afterPlaybackButton.setImageResource(R.drawable.rotate_1_off);
        } else if (afterPlaybackMode == PlayMode.PLAY_ALL) {
            afterPlaybackButton.setImageResource(R.drawable.rotate_all_off);
        }
        afterPlaybackButton.setOnTouchListener(new IdleTouchListener(this));
        scaleModeButton = (ImageButton) findViewById(R.id.video_scale_mode_button);
        scaleModeButton.setOnClickListener(new ScaleTypeClickListener(this));
        if (scaleMode == ScaleMode.FIT_TO_SCREEN) {
            scaleModeButton.setImageResource(R.drawable.scale_off);
        } else if (scaleMode == ScaleMode.FILL_SCREEN) {
            scaleModeButton.setImageResource(R.drawable.scale_all_off);
        } else if (scaleMode == ScaleMode.ORIGINAL_SIZE) {
            scaleModeButton.setImageResource(R.drawable.scale_origin_off);
        }
        scaleModeButton.setOnTouchListener(new IdleTouchListener(this));
        audioSkin = (ImageView) findViewById(R.id.audio_skin);
        audioSkin.setVisibility(View.INVISIBLE);
        lyricScrollView = (ScrollView) findViewById(R.id.lyric_scrollview);
        lyricHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.lyric_horizontal_scrollview);
        lyricHorizontalScrollView.setOnTouchListener(this);
        lyricScrollView.setVisibility(View.INVISIBLE);
        lyricView = (TextView) findViewById(R.id.lyric_view);
        lyricView.setVisibility(View.INVISIBLE);
        applyLyricColor();
        applyLyricTextSize();
        audioEffectButton = (ImageButton) findViewById(R.id.audio_effect_button);
        audioEffectButton.setOnClickListener(new AudioEffectClickListener(this));
        audioEffectButton.setOnTouchListener(new IdleTouchListener(this));
        switch (audioMode) {
            case NORMAL:
                audioEffectButton.setImageResource(R.drawable.sound_ear_off);
                break;
            case EAR_COMFORT:
                audioEffectButton.setImageResource(R.drawable.sound_earcom_off);
                break;
            case VIRTUAL_CINEMA_SOUND:
                audioEffectButton.setImageResource(R.drawable.sound_cinema_off);
                break;
            default:
                break;
        }
        blackScreen = findViewById(R.id.black_screen);
        blackScreen.setOnTouchListener(this);
        // With video off the player stops video, clears the last frame and the black view covers
        // the surface.
        if (videoOn) {
            player.setVideoEnabled(true);
            blackScreen.setVisibility(View.INVISIBLE);
        } else {
            player.setVideoEnabled(false);
            player.clearVideo();
            blackScreen.setVisibility(View.VISIBLE);
        }
        titleText = (NexStrokeTextView) findViewById(R.id.title_text);
        // Without a title the last URL segment from getFileName is shown.
        if (currentContent != null) {
            String title = currentContent.getTitle();
            if (title != null && title.length() > 0) {
                titleText.setText(currentContent.getTitle());
            } else {
                titleText.setText(getFileName(currentContent.getUrl()));
            }
        }
        VenusLog.debug(logTag, "setLandscapeSeekBar() is called...");
        seekBar = (NexSeekBar) findViewById(R.id.landscape_seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener4(this));
        seekBar.setBookmarks(bookmarks);
        seekBar.clearSelection();
        seekBar.setProgress(0);
        // A max of 1 marks a duration that is not known yet: onScroll starts no seek gesture while
        // the max is 1, and updateProgress raises it once a positive duration arrives.
        seekBar.setMax(1);
        bookmarkLayout = (ViewGroup) findViewById(R.id.bookmark_layout);
        bookmarkButton = (ImageButton) findViewById(R.id.bookmark_button);
        bookmarkButton.setOnClickListener(new BookmarkAddClickListener(this));
        bookmarkButton.setOnTouchListener(new BookmarkTouchListener(this));
        bookmarkListButton = (ImageButton) findViewById(R.id.bookmark_list_button);
        bookmarkListButton.setOnClickListener(new DialogToggleClickListener(this));
        bookmarkListButton.setOnTouchListener(new BookmarkListTouchListener(this));
        // The bookmark dialog is removed so the next showDialog(7) builds it again for the current
        // bookmark list.
        if (bookmarkDialogShowing) {
            bookmarkDialogShowing = false;
            removeDialog(7);
        }
        // layoutMode is CLASSIC after onCreate, so the else branch binds the classic buttons. In
        // ONE_FINGER mode the controller is centered, e.g. on a 1280 px wide screen with a 225 px
        // box its left margin is 640 - 112.5, cast to 527.
        if (layoutMode == TouchMode.ONE_FINGER) {
            oneFingerController = new NexOneFingerController(this);
            oneFingerController.setId(2782);
            oneFingerController.setStateListener(oneFingerStateListener);
            oneFingerController.setDragListener(oneFingerDragListener);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gestureWidth, gestureHeight);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            controllerLeft = (int) (metrics.widthPixels / 2.0F - gestureWidth / 2.0F);
            controllerTop = (int) (metrics.heightPixels / 2.0F - gestureHeight / 2.0F);
            params.setMargins(controllerLeft, controllerTop, 0, 0);
            uiComponents.addView(oneFingerController, params);
        } else {
            gestureText = (NexStrokeTextView) findViewById(R.id.gesture_text_text);
            gestureTimeText = (NexStrokeTextView) findViewById(R.id.gesture_detail_time_text);
            gestureTypeImage = (ImageView) findViewById(R.id.gesture_type_image);
            gestureCenterLayout = (RelativeLayout) findViewById(R.id.gesture_center_layout);
            hideGestureOverlay();
            speedText = (TextView) findViewById(R.id.speed_text);
            speedText.setOnClickListener(new SeekToStartClickListener2(this));
            speedText.setOnTouchListener(new SpeedTouchListener(this));
            speedUpButton = (ImageButton) findViewById(R.id.speed_up_button);
            speedUpButton.setOnClickListener(new SeekForwardTenClickListener(this));
            speedUpButton.setOnTouchListener(new SpeedUpTouchListener(this));
            speedDownButton = (ImageButton) findViewById(R.id.speed_down_button);
            speedDownButton.setOnClickListener(new SeekBackTenClickListener(this));
            speedDownButton.setOnTouchListener(new SpeedDownTouchListener(this));
            previousButton = (ImageButton) findViewById(R.id.previous_content_button);
            previousButton.setOnClickListener(new PreviousContentClickListener(this));
            previousButton.setOnTouchListener(new LeftAllTouchListener(this));
            rewindButton = (ImageButton) findViewById(R.id.rewind_button);
            rewindButton.setOnClickListener(new RewindClickListener(this));
            rewindButton.setOnTouchListener(new RewindTouchListener(this));
            rewindButton.setEnabled(true);
            playPauseButton = (ImageButton) findViewById(R.id.play_pause_button);
            playPauseButton.setOnClickListener(new PlayStopClickListener(this));
            playPauseButton.setOnTouchListener(new PlayStopTouchListener(this));
            playPauseButton.setImageResource(R.drawable.stop_off);
            fastForwardButton = (ImageButton) findViewById(R.id.fast_forward_button);
            fastForwardButton.setOnClickListener(new FastForwardClickListener(this));
            fastForwardButton.setOnTouchListener(new ForwardTouchListener(this));
            fastForwardButton.setEnabled(true);
            nextButton = (ImageButton) findViewById(R.id.next_button);
            nextButton.setOnClickListener(new NextContentClickListener(this));
            nextButton.setOnTouchListener(new RightAllTouchListener(this));
        }
        highlightButton = (ImageButton) findViewById(R.id.highlight_button);
        highlightButton.setOnClickListener(new RepeatModeClickListener(this));
        highlightButton.setOnTouchListener(new IdleTouchListener(this));
        // Every bind starts with no A-B range and the repeat button in its off image.
        abRepeatMode = SubtitleSet.NONE;
        highlightButton.setImageResource(R.drawable.repeat_off);
    }

    /**
     * API 16 and above hide the status and navigation bars and lay the content out behind them;
     * older versions only hide navigation.
     */
    final void hideSystemUi() {
        if (Build.VERSION.SDK_INT >= 16) {
            screenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            screenLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * Shows the button for the stored encoding in white (-1) and dims the rest. "auto", "UTF-8",
     * "ISO8859_1" and "EUC_KR" have their own buttons; any other stored name lights the "others"
     * button.
     */
    public final void updateEncodingButtons() {
        clearLanguageButtonColors();
        TextView autoButton = (TextView) findViewById(R.id.auto_detect_button);
        autoButton.setOnClickListener(new AutoEncodingListener(this, autoButton));
        if (preference.getTextEncoding().equals("auto")) {
            autoButton.setTextColor(-1);
        } else {
            autoButton.setTextColor(-4276546);
        }
        TextView englishButton = (TextView) findViewById(R.id.english_button);
        englishButton.setOnClickListener(new Utf8EncodingListener(this, englishButton));
        if (preference.getTextEncoding().equals("UTF-8")) {
            englishButton.setTextColor(-1);
        } else {
            englishButton.setTextColor(-4276546);
        }
        TextView westernButton = (TextView) findViewById(R.id.western_button);
        westernButton.setOnClickListener(new Iso88591EncodingListener(this, westernButton));
        if (preference.getTextEncoding().equals("ISO8859_1")) {
            westernButton.setTextColor(-1);
        } else {
            westernButton.setTextColor(-4276546);
        }
        TextView koreanButton = (TextView) findViewById(R.id.korean_button);
        koreanButton.setOnClickListener(new EucKrEncodingListener(this, koreanButton));
        if (preference.getTextEncoding().equals("EUC_KR")) {
            koreanButton.setTextColor(-1);
        } else {
            koreanButton.setTextColor(-4276546);
        }
        TextView othersButton = (TextView) findViewById(R.id.others_button);
        othersButton.setOnClickListener(new ShowDialogListener(this));
        if (!preference.getTextEncoding().equals("auto") && !preference.getTextEncoding().equals("UTF-8")
                && !preference.getTextEncoding().equals("ISO8859_1")
                && !preference.getTextEncoding().equals("EUC_KR")) {
            othersButton.setTextColor(-1);
        } else {
            othersButton.setTextColor(-4276546);
        }
    }

    final void clearLanguageButtonColors() {
        ((TextView) findViewById(R.id.auto_detect_button)).setTextColor(-4276546);
        ((TextView) findViewById(R.id.english_button)).setTextColor(-4276546);
        ((TextView) findViewById(R.id.korean_button)).setTextColor(-4276546);
        ((TextView) findViewById(R.id.western_button)).setTextColor(-4276546);
        ((TextView) findViewById(R.id.others_button)).setTextColor(-4276546);
    }

    /**
     * Decodes the kept caption bytes again with the stored encoding, or with the engine's encoding
     * when the preference is "auto". An unknown encoding name throws and leaves caption null. The
     * text is only replaced while subtitles are enabled, the typeface is reset either way, and
     * nothing happens before the first caption has arrived.
     */
    public final void decodeSubtitle() {
        if (subtitleBytes != null) {
            String textEncoding = preference.getTextEncoding().equals("auto") ? subtitleEncoding
                    : preference.getTextEncoding();
            String caption;
            try {
                caption = new String(subtitleBytes, 0, subtitleBytes.length, textEncoding);
            } catch (Exception e) {
                VenusLog.info(logTag, "" + e.getMessage());
                caption = null;
            }
            VenusLog.debug(logTag, "caption : " + caption);
            if (preference.isEnableSubtitles()) {
                subtitleText.setText(caption);
            }
            subtitleText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL), 0);
        }
    }

    /**
     * Puts every color button into its off image; callers light the selected one afterwards.
     */
    final void clearColorButtonBackgrounds() {
        ImageButton white = (ImageButton) findViewById(R.id.white_button);
        ImageButton red = (ImageButton) findViewById(R.id.red_button);
        ImageButton yellow = (ImageButton) findViewById(R.id.yellow_button);
        ImageButton green = (ImageButton) findViewById(R.id.green_button);
        ImageButton blue = (ImageButton) findViewById(R.id.blue_button);
        ImageButton orange = (ImageButton) findViewById(R.id.orange_button);
        ImageButton violet = (ImageButton) findViewById(R.id.violet_button);
        ImageButton gray = (ImageButton) findViewById(R.id.gray_button);
        ImageButton black = (ImageButton) findViewById(R.id.black_button);
        white.setBackgroundResource(R.drawable.white_off);
        red.setBackgroundResource(R.drawable.red_off);
        yellow.setBackgroundResource(R.drawable.yellow_off);
        green.setBackgroundResource(R.drawable.green_off);
        blue.setBackgroundResource(R.drawable.blue_off);
        orange.setBackgroundResource(R.drawable.orange_off);
        violet.setBackgroundResource(R.drawable.dot_violet_off);
        gray.setBackgroundResource(R.drawable.gray_off);
        black.setBackgroundResource(R.drawable.dot_black_off);
    }

    protected final void applyLyricColor() {
        subtitleColor = preference.getTextColor();
        if (lyricView != null) {
            lyricView.setTextColor(subtitleColor);
        }
    }

    public final void setSeekIntervalText(int interval) {
        if (seekIntervalButton != null) {
            seekIntervalButton.setText("" + interval);
        }
    }

    /**
     * Moves playback to the item getNextContent(mode) returns: the old player is closed if it is
     * the engine, released, and replaced through setupPlayer before startPlay opens the new item.
     * A null result finishes the activity. Clearing onCreateJustCalled first keeps setupPlayer
     * from holding playback for the guide.
     */
    public final void playContent(PlayMode mode) {
        VenusLog.debug(logTag, "playContent() : Player : " + player.getPlayerType());
        onCreateJustCalled = false;
        if (player.getPlayerType() == PlayerType.NEX_PLAYER) {
            player.close();
        }
        player.release();
        // The native surface is hidden because the new player is always the engine.
        nativeSurfaceView.setVisibility(View.INVISIBLE);
        currentContent = getNextContent(mode);
        // The old item's play thread and buffering thread are stopped before the new player
        // exists.
        if (playThread != null) {
            playThread.interrupt();
            playThread = null;
        }
        stopBufferingThread();
        setupPlayer();
        if (currentContent != null) {
            // Replaying the same item skips the refresh Runnable.
            if (mode != PlayMode.PLAY_ONE_AGAIN) {
                handler.post(new PlaybackRefreshRunnable(this));
            }
            startPlay();
            VenusLog.info(logTag, " please : 6 ");
        } else {
            finish();
        }
    }

    public final boolean isFocused() {
        return focused;
    }

    private static String getFileName(String url) {
        String[] parts = url.split("/");
        return parts[parts.length - 1];
    }

    /**
     * Routes the native SurfaceView's touches and surface callbacks to this activity, then hands
     * view and holder to the player. surfaceCreated, surfaceChanged and surfaceDestroyed reach the
     * player only after this has added the callback.
     */
    final void setupNativeVideoArea() {
        VenusLog.info(logTag, " setNativeVideoRenderingArea()  is called ............");
        nativeSurfaceView = (SurfaceView) findViewById(R.id.native_surface_view);
        VenusLog.info(logTag,
                " setNativeVideoRenderingArea()  current SurfaceView Visible Status : " + nativeSurfaceView.getVisibility());
        nativeSurfaceView.setOnTouchListener(this);
        nativeSurfaceView.setEnabled(true);
        nativeSurfaceHolder = nativeSurfaceView.getHolder();
        nativeSurfaceHolder.addCallback(this);
        VenusLog.info(logTag, " surfaceCallback () is finished..................");
        player.setSurfaceView(nativeSurfaceView);
        player.setDisplay(nativeSurfaceHolder);
    }

    /**
     * Only wires touch handling and enables the view; setupPlayer is where the renderer is handed
     * to the player.
     */
    final void setupNexVideoRenderingArea() {
        videoRenderer = (NexVideoRenderer) findViewById(R.id.player_surface_view);
        videoRenderer.setOnTouchListener(this);
        videoRenderer.setEnabled(true);
    }

    public static void doNothing() {
    }

    /**
     * Builds a ViewPositioner for popup ids 0 to 5: 0 asks whether to export the A-B highlight, 1
     * lists bookmarks beside the bookmark button, and 2 to 5 are the display, replay,
     * continue-playback and seek-interval settings. Sizes are dp converted to pixels; any other id
     * returns a positioner with no anchor set.
     */
    @Override
    public final ViewPositioner createPopup(int popupId) {
        ViewPositioner position = new ViewPositioner(this);
        switch (popupId) {
            case 0: {
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 250.0F,
                        getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F,
                        getResources().getDisplayMetrics());
                ViewGroup twoButton = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
                        .inflate(R.layout.popup_dialog_two_buttons, null);
                position.setAnchor(twoButton);
                position.setWidth(width);
                position.setHeight(height);
                position.setHorizontalAlign(Alignment.CENTER);
                position.setVerticalAlign(Alignment.CENTER);
                ((TextView) twoButton.findViewById(R.id.content))
                        .setText(getString(R.string.highlight_export_asking));
                // The export writes the A-B range chosen on the seek bar through the highlighter.
                highlighterBroker = new HighlighterBroker(this);
                highlighterBroker.setControl(highlightControl);
                // E.g. a selection from 10000 to 25000 gives {{10000, 25000}}.
                timeRanges = new long[][] { { seekBar.getSelectionStart(), seekBar.getSelectionEnd() } };
                ((Button) twoButton.findViewById(R.id.okay_button))
                        .setOnClickListener(new ExportClickListener(this));
                ((Button) twoButton.findViewById(R.id.cancel_button))
                        .setOnClickListener(new SeekToStartClickListener(this));
                break;
            }
            case 1: {
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F,
                        getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122.0F,
                        getResources().getDisplayMetrics());
                ViewGroup bookmarkPopup = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
                        .inflate(R.layout.popup_dialog_bookmark, null);
                // The arrow sits on the left edge at 80 percent of the height, e.g. 146 px for a
                // 183 px popup.
                bookmarkPopup.setBackgroundDrawable(new RectangleDrawable(this, width, height, Side.LEFT,
                        (int) (height * 0.8F)));
                position.setAnchor(bookmarkPopup);
                int[] location = new int[2];
                bookmarkButton.getLocationOnScreen(location);
                // The popup starts just right of the bookmark layout and is centered vertically on
                // the button, then moved 40 px down.
                position.setLeft(location[0] + bookmarkLayout.getWidth());
                position.setTop(location[1] + bookmarkButton.getHeight() / 2 - height / 2 + 40);
                position.setWidth(width);
                position.setHeight(height);
                ListView listView = (ListView) bookmarkPopup.findViewById(R.id.bookmark_listview);
                BookmarkAdapter adapter = new BookmarkAdapter(this, bookmarks);
                listView.setAdapter(adapter);
                adapter.setListener(new PlayerBookmarkListener(this, listView));
                break;
            }
            case 2: {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F,
                        getResources().getDisplayMetrics());
                ViewGroup displayPopup = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
                        .inflate(R.layout.popup_dialog_display_setting, null);
                displayPopup.setBackgroundDrawable(new RectangleDrawable(this, popupWidth, height, Side.TOP,
                        arrowOffset, -16777216, -4276546, -16777216));
                position.setAnchor(displayPopup);
                position.setLeft(popupLeft);
                position.setTop(popupTop);
                position.setWidth(popupWidth);
                position.setHeight(height);
                ImageButton fitButton = (ImageButton) displayPopup.findViewById(R.id.fit_to_screen_button);
                ImageButton fullButton = (ImageButton) displayPopup.findViewById(R.id.full_screen_button);
                ImageButton originalButton = (ImageButton) displayPopup.findViewById(R.id.original_button);
                // Only the stored mode's button gets its on image; the others keep the layout's
                // images.
                switch (preference.getDisplayMode()) {
                    case 0:
                        fitButton.setImageResource(R.drawable.new_scale_on);
                        break;
                    case 1:
                        fullButton.setImageResource(R.drawable.new_full_on);
                        break;
                    case 2:
                        originalButton.setImageResource(R.drawable.new_origin_on);
                        break;
                    default:
                        break;
                }
                fitButton.setOnClickListener(new FitToScreenListener(this, fitButton, fullButton, originalButton));
                ((TextView) displayPopup.findViewById(R.id.fit_to_screen_text))
                        .setOnClickListener(new FitToScreenAltListener(this, fitButton, fullButton, originalButton));
                fullButton.setOnClickListener(new FillScreenListener(this, fitButton, fullButton, originalButton));
                ((TextView) displayPopup.findViewById(R.id.full_screen_text))
                        .setOnClickListener(new FillScreenAltListener(this, fitButton, fullButton, originalButton));
                originalButton.setOnClickListener(
                        new OriginalSizeListener(this, fitButton, fullButton, originalButton));
                ((TextView) displayPopup.findViewById(R.id.original_text)).setOnClickListener(
                        new OriginalSizeAltListener(this, fitButton, fullButton, originalButton));
                break;
            }
            case 3: {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F,
                        getResources().getDisplayMetrics());
                ViewGroup replayPopup = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
                        .inflate(R.layout.popup_dialog_replay_setting, null);
                replayPopup.setBackgroundDrawable(new RectangleDrawable(this, popupWidth, height, Side.TOP,
                        arrowOffset, -16777216, -4276546, -16777216));
                position.setAnchor(replayPopup);
                position.setLeft(popupLeft);
                position.setTop(popupTop);
                position.setWidth(popupWidth);
                position.setHeight(height);
                ImageButton nextModeButton = (ImageButton) replayPopup.findViewById(R.id.next_button);
                ImageButton againButton = (ImageButton) replayPopup.findViewById(R.id.again_button);
                ImageButton quitButton = (ImageButton) replayPopup.findViewById(R.id.quit_button);
                switch (preference.getReplayMode()) {
                    case 0:
                        nextModeButton.setBackgroundResource(R.drawable.checkbox_on);
                        break;
                    case 1:
                        againButton.setBackgroundResource(R.drawable.checkbox_on);
                        break;
                    case 2:
                        quitButton.setBackgroundResource(R.drawable.checkbox_on);
                        break;
                    default:
                        break;
                }
                nextModeButton.setOnClickListener(new PlayAllClickListener(this, nextModeButton, againButton, quitButton));
                ((TextView) replayPopup.findViewById(R.id.next_text)).setOnClickListener(
                        new PlayAllClickListener2(this, nextModeButton, againButton, quitButton));
                againButton.setOnClickListener(new PlayOneAgainClickListener(this, nextModeButton, againButton, quitButton));
                ((TextView) replayPopup.findViewById(R.id.again_text)).setOnClickListener(
                        new PlayOneAgainDirectClickListener(this, nextModeButton, againButton, quitButton));
                quitButton.setOnClickListener(new ExitClickListener(this, nextModeButton, againButton, quitButton));
                ((TextView) replayPopup.findViewById(R.id.quit_text)).setOnClickListener(
                        new ExitDirectClickListener(this, nextModeButton, againButton, quitButton));
                break;
            }
            case 4: {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F,
                        getResources().getDisplayMetrics());
                ViewGroup continuePopup = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
                        .inflate(R.layout.popup_dialog_continue_setting, null);
                continuePopup.setBackgroundDrawable(new RectangleDrawable(this, popupWidth, height, Side.TOP,
                        arrowOffset, -16777216, -4276546, -16777216));
                position.setAnchor(continuePopup);
                position.setLeft(popupLeft);
                position.setTop(popupTop);
                position.setWidth(popupWidth);
                position.setHeight(height);
                ImageButton onButton = (ImageButton) continuePopup.findViewById(R.id.continue_playback_on_button);
                ImageButton offButton = (ImageButton) continuePopup.findViewById(R.id.continue_playback_off_button);
                if (preference.isContinuePlaybackMode()) {
                    onButton.setBackgroundResource(R.drawable.checkbox_on);
                    offButton.setBackgroundResource(R.drawable.checkbox_off);
                } else if (!preference.isContinuePlaybackMode()) {
                    offButton.setBackgroundResource(R.drawable.checkbox_on);
                    onButton.setBackgroundResource(R.drawable.checkbox_off);
                }
                onButton.setOnClickListener(new ShuffleOnClickListener(this, onButton, offButton));
                ((TextView) continuePopup.findViewById(R.id.continue_playback_on_text))
                        .setOnClickListener(new ShuffleOnAltClickListener(this, onButton, offButton));
                offButton.setOnClickListener(new ShuffleOffClickListener(this, offButton, onButton));
                ((TextView) continuePopup.findViewById(R.id.continue_playback_off_text))
                        .setOnClickListener(new ShuffleOffAltClickListener(this, offButton, onButton));
                break;
            }
            case 5: {
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100.0F,
                        getResources().getDisplayMetrics());
                ViewGroup seekIntervalPopup = (ViewGroup) ((LayoutInflater) getSystemService("layout_inflater"))
                        .inflate(R.layout.popup_dialog_seek_interval_setting, null);
                seekIntervalPopup.setBackgroundDrawable(new RectangleDrawable(this, popupWidth, height, Side.TOP,
                        arrowOffset, -16777216, -4276546, -16777216));
                position.setAnchor(seekIntervalPopup);
                position.setLeft(popupLeft);
                position.setTop(popupTop);
                position.setWidth(popupWidth);
                position.setHeight(height);
                // Reloaded from preferences so the popup shows the stored interval rather than the
                // field's last value.
                seekInterval = preference.getSeekInterval();
                TextView intervalText = (TextView) seekIntervalPopup.findViewById(R.id.seek_interval_text);
                intervalText.setText("" + seekInterval);
                SeekBar intervalBar = (SeekBar) seekIntervalPopup.findViewById(R.id.seek_interval_seek_bar);
                intervalBar.setProgress(seekInterval);
                intervalBar.setOnSeekBarChangeListener(new SeekBarListener2(this, intervalText));
                break;
            }
            default:
                break;
        }
        return position;
    }

    /**
     * Forwards surface changes to whichever player is current.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VenusLog.debug(logTag, "surfaceChangeded() is called..." + player.getPlayerType());
        VenusLog.debug(logTag,
                "surfaceChanged() mPlayer.getPlayer() : " + player.getPlayerType() + "this surfaceHolder : " + holder);
        if (player != null) {
            player.onSurfaceChanged(holder);
        }
    }

    /**
     * For a native player every new surface rebinds the native area, shows it and starts native
     * playback, so native playback begins only once its surface exists.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VenusLog.debug(logTag,
                "surfaceCreated() mPlayer.getPlayer() : " + player.getPlayerType() + "this surfaceHolder : " + holder);
        if (player != null) {
            player.onSurfaceCreated(holder);
        }
        if (player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
            VenusLog.info(logTag, "surfaceCreated() +  what 's this ?");
            VenusLog.info(logTag, " please : 5 ");
            setupNativeVideoArea();
            nativeSurfaceView.setVisibility(View.VISIBLE);
            playByNative();
        }
    }

    /**
     * Starts NativePlayThread only while the keyguard is not restricting input; otherwise nothing
     * starts here.
     */
    public final void playByNative() {
        VenusLog.debug(logTag, "playByNative() is called : mIsPlaying : " + isPlaying);
        if (!((KeyguardManager) getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
            nativePlayThread = new NativePlayThread(this);
            nativePlayThread.start();
        }
    }

    @Override
    public final Activity getActivity() {
        return this;
    }

    @Override
    public final void applyScaleMode() {
        setScaleMode(scaleMode);
    }

    /**
     * Posts notification 1234 for currentContent with RemoteViews buttons and updates the widget's
     * static state. Next, previous and cancel send the broadcasts registered in onCreate, and
     * tapping the body reopens this activity. Does nothing when currentContent is null.
     */
    final void updateNotification() {
        VenusLog.info(logTag, " setNotificationAndwidget ()  currentContent  : " + currentContent);
        if (currentContent != null) {
            // Audio-only items get a broadcast play button and the audio default icon.
            boolean isAudio = BasePlayer.isAudioOnly(currentContent);
            notificationManager = (NotificationManager) getSystemService("notification");
            String fileName;
            if (currentContent.getTitle() != null) {
                fileName = currentContent.getTitle();
            } else {
                fileName = getFileName(currentContent.getUrl());
            }
            Notification notification = new Notification(R.drawable.icon_24, fileName, System.currentTimeMillis());
            RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.notification);
            // The "b" extra tells onNewIntent to only refresh the UI; SINGLE_TOP delivers the
            // intent to this instance when it is on top.
            Intent intent = new Intent(this, PlayerActivity.class);
            intent.putExtra("b", "back");
            intent.putExtra("content", BasePlayer.currentContent);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentView.setOnClickPendingIntent(R.id.noti_view, contentIntent);
            Intent nextIntent = new Intent();
            nextIntent.setAction("venus.noti.intent.buttonclick.NEXT");
            contentView.setOnClickPendingIntent(R.id.noti_next_button,
                    PendingIntent.getBroadcast(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            // For audio the play button broadcasts PLAY; for video it opens the activity, the same
            // as tapping the body.
            if (isAudio) {
                Intent playIntent = new Intent();
                playIntent.setAction("venus.noti.intent.buttonclick.PLAY");
                contentView.setOnClickPendingIntent(R.id.noti_play_pause_button,
                        PendingIntent.getBroadcast(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            } else {
                contentView.setOnClickPendingIntent(R.id.noti_play_pause_button, contentIntent);
            }
            Intent prevIntent = new Intent();
            prevIntent.setAction("venus.noti.intent.buttonclick.PREV");
            contentView.setOnClickPendingIntent(R.id.noti_prev_button,
                    PendingIntent.getBroadcast(this, 0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            Intent cancelIntent = new Intent();
            cancelIntent.setAction("venus.noti.intent.buttonclick.CANCEL");
            contentView.setOnClickPendingIntent(R.id.noti_cancel_button,
                    PendingIntent.getBroadcast(this, 0, cancelIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            // Media types 34 and 35 skip the thumbnail lookup; the widget is then only updated
            // when the intent carries a "bitmapUrl" extra.
            if (currentContent.getMediaType() != 34 && currentContent.getMediaType() != 35) {
                Bitmap bitmap = ThumbnailHistoryDb.getThumb(currentContent.getUrl());
                if (bitmap != null && !bitmap.isRecycled()) {
                    VenusLog.debug(logTag, "noti bm : " + bitmap);
                    contentView.setImageViewBitmap(R.id.noti_imageview, bitmap);
                } else if (isAudio) {
                    contentView.setImageViewResource(R.id.noti_imageview, R.drawable.default_audio_icon_small);
                } else {
                    contentView.setImageViewResource(R.id.noti_imageview, R.drawable.default_file_icon_small);
                }
                NexPlayerWidgetProvider.setWidgetInfo(fileName, bitmap);
                NexPlayerWidgetProvider.setStopped(!isPlaying);
                NexPlayerWidgetProvider.setAudio(isAudio);
                NexPlayerWidgetProvider.setBuffering(pausedByNotification);
                sendUpdateBroadcast();
            } else {
                Bundle extraBundle = getIntent().getExtras();
                if (extraBundle != null && (ContentInfo) extraBundle.getParcelable("bitmapUrl") != null) {
                    NexPlayerWidgetProvider.setStopped(!isPlaying);
                    NexPlayerWidgetProvider.setAudio(isAudio);
                    NexPlayerWidgetProvider.setBuffering(pausedByNotification);
                    sendUpdateBroadcast();
                }
            }
            // For audio a pending pausedByNotification shows the play icon and is cleared here;
            // otherwise a playing item shows the play icon and a stopped one the pause icon. Video
            // always shows the pause icon.
            if (isAudio) {
                if (pausedByNotification) {
                    contentView.setImageViewResource(R.id.noti_play_pause_button, R.drawable.noti_play_button);
                    pausedByNotification = false;
                } else if (isPlaying) {
                    contentView.setImageViewResource(R.id.noti_play_pause_button, R.drawable.noti_play_button);
                } else {
                    contentView.setImageViewResource(R.id.noti_play_pause_button, R.drawable.noti_pause_button);
                }
            } else {
                contentView.setImageViewResource(R.id.noti_play_pause_button, R.drawable.noti_pause_button);
            }
            contentView.setTextViewText(R.id.noti_textview, currentContent.getTitle());
            notification.contentIntent = contentIntent;
            notification.contentView = contentView;
            notification.flags = 18;
            // Failures from notify are logged and not rethrown.
            if (notificationManager != null) {
                try {
                    notificationManager.notify(1234, notification);
                } catch (Exception e) {
                    VenusLog.debug(logTag, " error : " + e.getMessage());
                }
            }
        }
    }

    /**
     * refreshPlayback reads leaveHint when the screen comes back on.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        leaveHint = true;
    }

    /**
     * Releases the wake lock, marks the activity unfocused and pauses video, while audio-only
     * items keep playing. For the engine the action depends on player state, and the position is
     * saved through preferences or ContentCenter before the notification is refreshed.
     */
    @Override
    protected void onPause() {
        VenusLog.debug(logTag, "onPause() : Player : " + player + player.getState());
        wakeLock.release();
        // Cleared so a later onStart does not repeat the fresh-creation setup.
        onCreateJustCalled = false;
        focused = false;
        if (player != null && player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
            if (player.getState() == PlayerState.PLAY) {
                // Native PLAY: audio-only items keep playing; video pauses and stores the leaving
                // time.
                if (!BasePlayer.isAudioOnly(currentContent)) {
                    isPlaying = false;
                    player.pause();
                    playPauseButton.setImageResource(R.drawable.play_off);
                    playPauseButton.requestLayout();
                    preference.setLeavingTime(player.getCurrentPosition());
                    VenusLog.debug(logTag, "mPreference.setLeavingTime : " + player.getCurrentPosition());
                }
            } else {
                // Any other native state is paused with its position stored as well.
                preference.setLeavingTime(player.getCurrentPosition());
                playPauseButton.setImageResource(R.drawable.play_off);
                playPauseButton.requestLayout();
                isPlaying = false;
                player.pause();
                VenusLog.debug(logTag, "mPreference.setLeavingTime : " + player.getCurrentPosition());
                VenusLog.info(logTag, " third case : ");
            }
            updateNotification();
        } else if (player != null && player.isOpened()) {
            // Only an opened engine player is handled here.
            switch (player.getState()) {
                case NONE:
                    isPlaying = false;
                    playPauseButton.setImageResource(R.drawable.play_off);
                    playPauseButton.requestLayout();
                    break;
                case CLOSED:
                    isPlaying = false;
                    player.close();
                    playPauseButton.setImageResource(R.drawable.play_off);
                    playPauseButton.requestLayout();
                    updateNotification();
                    break;
                case STOP:
                    // After a completed item the player is stopped rather than closed.
                    if (contentCompleted) {
                        player.stop();
                        isPlaying = false;
                        playPauseButton.setImageResource(R.drawable.play_off);
                        playPauseButton.requestLayout();
                        break;
                    }
                    player.close();
                    updateNotification();
                    isPlaying = false;
                    playPauseButton.setImageResource(R.drawable.play_off);
                    playPauseButton.requestLayout();
                    break;
                case PLAY:
                case PAUSE:
                    if (!BasePlayer.isAudioOnly(currentContent)) {
                        playPauseButton.setImageResource(R.drawable.play_off);
                        playPauseButton.requestLayout();
                        isPlaying = false;
                        player.pause();
                        // Network video also stops the buffering thread and moves the player to
                        // the background; onResume sets it to the foreground again.
                        if (networkContent) {
                            stopBufferingThread();
                            player.setForeground(false);
                        }
                    }
                    // When getDuration reports 0, getInfo(1) is passed as the duration; the
                    // position is seekBarPoint either way.
                    if (player.getDuration() != 0) {
                        ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                player.getDuration(), seekBarPoint);
                    } else {
                        ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                player.getInfo(1), seekBarPoint);
                    }
                    updateNotification();
                    break;
                default:
                    break;
            }
        }
        VenusLog.debug(logTag, "onPause() : mIsPlaying : " + isPlaying);
        super.onPause();
    }

    /**
     * Saves the last position, stops and releases the player and threads, cancels the
     * notification, clears the widget and unregisters every receiver from onCreate.
     * releaseAllReferences runs last because it nulls player, preference and networkMonitor, which
     * the earlier steps use.
     */
    @Override
    public void onDestroy() {
        VenusLog.debug(logTag, "onDestroy() is called");
        // The shared list is dropped so a later activity does not pick it up.
        BasePlayer.contentList = null;
        try {
            // finishRequested is set by the back key. In either branch the save work, chosen by
            // whether getInfo(1) reports 0, runs here before the player is released below.
            if (currentContent != null && finishRequested) {
                // Each save thread is invoked with run(), not start(), so it executes on this
                // thread.
                player.getState();
                if (player.getState() != PlayerState.CLOSED && player.getState() != PlayerState.NONE) {
                    int maxTime = player.getInfo(1);
                    if (maxTime == 0) {
                        new ProgressSaveThread(this).run();
                    } else {
                        new PositionSaveThread(this, maxTime).run();
                    }
                }
            } else if (currentContent != null && !finishRequested && player.getState() != PlayerState.CLOSED
                    && player.getState() != PlayerState.NONE) {
                int maxTime = player.getInfo(1);
                if (maxTime == 0) {
                    new CompletionSaveThread(this).run();
                } else {
                    new SeekPositionSaveThread(this, maxTime).run();
                }
            }
        } catch (Exception e) {
            // Save errors are only printed, so teardown continues.
            e.printStackTrace();
        }
        VenusLog.debug(logTag, "onDestory() : Player : " + player.getPlayerType());
        // A native player has its play thread stopped and is released, then its seek is cancelled
        // and its stopped flag reset.
        if (player != null && player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
            stopPlayThread();
            VenusLog.info(logTag, " playactivity  + onDestory 1");
            player.release();
            ((NativePlayer) player).cancelSeek();
            ((NativePlayer) player).setStopped(false);
        } else if (player != null) {
            // The engine is closed unless already closed, then released.
            if (player.getState() != PlayerState.CLOSED && player.getPlayerType() == PlayerType.NEX_PLAYER) {
                player.close();
            }
            player.release();
        }
        stopBufferingThread();
        if (notificationManager != null) {
            notificationManager.cancel(1234);
        }
        // The widget is told that no item is playing.
        NexPlayerWidgetProvider.setWidgetInfo(null, null);
        sendUpdateBroadcast();
        // One unregister for each receiver registered in onCreate.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(networkMonitor.getReceiver());
        unregisterReceiver(headsetReceiver);
        unregisterReceiver(screenReceiver);
        unregisterReceiver(notificationReceiver);
        unregisterReceiver(widgetProvider);
        // The clock thread started in onStart is interrupted.
        if (startupThread != null) {
            startupThread.interrupt();
            startupThread = null;
        }
        releaseAllReferences();
        finishOnBack = false;
        super.onDestroy();
    }

    /**
     * Drops references, stops phone listening, recycles bitmaps, releases the thumbnail singleton
     * and detaches the player from this activity. It runs last in onDestroy because the fields it
     * nulls are used by the earlier steps.
     */
    private void releaseAllReferences() {
        VenusLog.debug(logTag, "releaseAllReferences() is called...");
        contents = null;
        currentContent = null;
        // LISTEN_NONE detaches the listener registered in onCreate.
        if (phoneStateListener != null) {
            ((TelephonyManager) getSystemService("phone")).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
        }
        // Each bitmap is recycled once; the isRecycled check skips one already recycled.
        if (guideBitmap != null && !guideBitmap.isRecycled()) {
            guideBitmap.recycle();
            guideBitmap = null;
        }
        if (audioBackground != null && !audioBackground.isRecycled()) {
            audioBackground.recycle();
            audioBackground = null;
        }
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        toast = null;
        streamingDatabase = null;
        ThumbnailHistoryDb.releaseInstance();
        thumbnailLoader = null;
        networkMonitor.clearContext();
        networkMonitor = null;
        preference.clear();
        preference = null;
        scaleDetector = null;
        gestureDetector = null;
        player.setActivity((Activity) null);
        player = null;
        commandQueue.release();
        commandQueue = null;
        System.gc();
        // setSystemUiHidden only posts to handler, which is not cleared here.
        setSystemUiHidden(true);
        // Autoplay is turned back on here and off again in onResume.
        BasePlayer.setAutoPlay(true);
    }

    @Override
    public final void onSeekEnd() {
    }

    /**
     * A seek request finished at position; nexPlayer may be null.
     */
    @Override
    public final void onSeekDone(NexPlayer nexPlayer, int position) {
        seekBarPoint = position;
        seekBar.setProgress(position);
    }

    @Override
    public final void onSeekFailed() {
    }

    @Override
    public final ScaleMode getScaleMode() {
        return scaleMode;
    }

    /**
     * Keeps the raw bytes and encoding so decodeSubtitle can redo them later, but only decodes
     * while playing. The stored encoding wins unless it is "auto"; an unknown name throws and
     * gives a null caption. The view change is posted to the main-thread handler: the caption is
     * shown while subtitles are enabled, otherwise the text is cleared.
     */
    @Override
    public final void displaySubtitle(int startTime, int endTime, String encoding, byte[] data) {
        VenusLog.debug(logTag, "displaySubtitle() is called...");
        this.subtitleEncoding = encoding;
        this.subtitleBytes = data;
        if (isPlaying) {
            String textEncoding = preference.getTextEncoding().equals("auto") ? this.subtitleEncoding
                    : preference.getTextEncoding();
            String caption;
            try {
                caption = new String(this.subtitleBytes, 0, this.subtitleBytes.length, textEncoding);
            } catch (Exception e) {
                VenusLog.info(logTag, e.getMessage());
                caption = null;
            }
            VenusLog.debug(logTag, "displaySubtitle : " + caption);
            if (subtitleEnabled) {
                handler.post(new TitleUpdateRunnable(this, caption, -1, 0));
            } else {
                handler.post(new TitleClearRunnable(this));
            }
        }
    }

    @Override
    public final void onBufferProgress(String message, int percent) {
    }

    @Override
    public final GLRenderer getGlRenderer() {
        return null;
    }

    /**
     * Stores the mode and passes any of the four known modes to the player; a null mode is stored
     * but not passed, and nothing is sent while player is null.
     */
    public final void setScaleMode(ScaleMode mode) {
        VenusLog.info(logTag, " setScaleMode is called.......currentScreen Mode :  " + mode);
        scaleMode = mode;
        if (player != null && scaleMode != null) {
            switch (scaleMode) {
                case ORIGINAL_SIZE:
                    player.setScaleMode(scaleMode);
                    break;
                case FIT_TO_SCREEN:
                    player.setScaleMode(scaleMode);
                    break;
                case FILL_SCREEN:
                    player.setScaleMode(scaleMode);
                    break;
                case STRETCH_TO_SCREEN:
                    player.setScaleMode(scaleMode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sizes both video views through posted Runnables; a width and height of both 0 leaves the
     * layout alone.
     */
    @Override
    public final void changeSurfaceSize(int width, int height, int leftMargin, int topMargin) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        if (width != 0 || height != 0) {
            VenusLog.debug(logTag,
                    "changeSurfaceSize() : width : " + width + ", height : " + height + ", left : " + leftMargin
                            + ", top : " + topMargin + ", mNativeSurfaceView : " + nativeSurfaceView
                            + ", mVideoRendererView : " + videoRenderer);
            params.width = width;
            params.height = height;
            params.leftMargin = leftMargin;
            params.topMargin = topMargin;
            // The condition is true unless leftMargin is nonzero and topMargin is 0: e.g. margins
            // (0, 0) and (100, 50) take the first gravity, (100, 0) the second.
            if (leftMargin != 0 && topMargin != 0 || leftMargin == 0 || topMargin != 0) {
                params.gravity = 17;
            } else {
                params.gravity = 16;
            }
            // The native view gets new LayoutParams and the engine renderer new bounds, each only
            // when its view is set.
            if (nativeSurfaceView != null) {
                handler.post(new LayoutParamsRunnable(this, params));
            }
            if (videoRenderer != null) {
                VenusLog.info(logTag, " mVideoRenderView setOutPos () ");
                handler.post(new BoundsUpdateRunnable(this, leftMargin, topMargin, width, height));
            }
        }
    }

    /**
     * Album art and lyrics are filled in by the posted AlbumArtUpdater.
     */
    final void setLyricsAndAlbumImage() {
        VenusLog.debug(logTag, "setLyricsAndAlbumImage() : mContentInformation : " + contentInformation);
        handler.post(new AlbumArtUpdater(this));
    }

    /**
     * Places the lyrics panel, sideMenuWidth pixels wide: alignment 0 centers it vertically with a
     * 20 px left margin, any other value centers it in the parent. The two cases go to different
     * posted updaters.
     */
    final void setLyricsPosition(int alignment) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(sideMenuWidth, -2);
        if (alignment == 0) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.leftMargin = 20;
            handler.post(new SmallLayoutUpdater(this, params));
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            handler.post(new LayoutUpdater(this, params));
        }
    }

    /**
     * Handles a new intent on the running instance. An intent carrying the "b" extra, as the
     * notification sends, only refreshes the UI at the current position. Otherwise, unless
     * onCreate just ran, the current times are saved and the new intent loaded: a native player is
     * rebuilt and started at once, while the engine is reset and stopped with newIntentPending
     * set, and onContentComplete's command-8 branch opens the new item.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        VenusLog.debug(logTag, "onNewIntent()");
        // Read before anything changes the player.
        int position = player.getInfo(0);
        if (intent.getExtras() != null && intent.getExtras().getString("b") != null) {
            handler.post(new NewIntentUiUpdater(this, position));
        } else if (!onCreateJustCalled) {
            // Native players report position and duration directly; the engine uses getInfo(1) as
            // the duration and seekBarPoint as the position.
            if (player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                int currentPosition = player.getCurrentPosition();
                int duration = player.getDuration();
                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(), duration,
                        currentPosition);
            } else {
                int duration = player.getInfo(1);
                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(), duration,
                        seekBarPoint);
            }
            // contents is cleared so loadIntentContent builds it from the new intent; bookmarks
            // restart empty.
            contents = null;
            setIntent(intent);
            loadIntentContent();
            bookmarks = new ArrayList();
            VenusLog.debug(logTag, "onNewIntent() : Player : " + player.getPlayerType());
            VenusLog.debug(logTag, "mCurrentContent : " + currentContent);
            // A new item always starts unlocked.
            locked = false;
            lockButton.setImageResource(R.drawable.lock_off_off);
            setScreenLocked(false);
            // Native path: release, stop threads, then rebuild in the same order onStart uses
            // before starting.
            if (player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                VenusLog.info(logTag, " onNewIntent ");
                player.clearVideo();
                player.release();
                if (playThread != null) {
                    playThread.interrupt();
                    playThread = null;
                }
                stopBufferingThread();
                setupPlayer();
                applyPreferences();
                bindViews();
                enableControls();
                VenusLog.info(logTag, " please : 0 ");
                setupNativeVideoArea();
                startPlay();
            } else {
                // The engine path defers: the new item is opened from onContentComplete once it
                // sees newIntentPending.
                newIntentPending = true;
                player.reset();
                player.stop();
            }
        }
        super.onNewIntent(intent);
    }

    /**
     * Engine callback for finished commands. Commands 1 and 2 only refresh the notification,
     * unless the result is an unsupported audio codec. Commands 5 and 6 mark the item completed,
     * report statistics and load album art and lyrics for a successful result with mMediaType 1.
     * Command 8 acts on a completed item: it opens a pending new intent, finishes after the back
     * key, or follows afterPlaybackMode.
     */
    @Override
    public final void onContentComplete(int command, int result) {
        VenusLog.debug(logTag, "onContentComplete() command : " + command);
        playStage = PlaybackEvent.BEGINNING_OF_COMPLETE;
        if (command != 1 && command != 2) {
            if (this.player instanceof NexNPlayerEngine) {
                // Content information is only refreshed for the engine player; the mMediaType
                // check below reads it.
                contentInformation = ((NexNPlayerEngine) this.player).getNexPlayer().getContentInfo();
            }
            // Statistics are stored with result as the outcome.
            if (command == 5 || command == 6) {
                contentCompleted = true;
                reportPlaybackStats(result);
            }
            int duration = this.player.getInfo(1);
            // Album art and lyrics need result 0, command 5 or 6 and mMediaType 1; every other
            // case clears the info views and centers the lyrics panel.
            if (result == 0 && contentInformation.mMediaType == 1 && (command == 5 || command == 6)) {
                setLyricsAndAlbumImage();
            } else {
                handler.post(new ClearInfoViewsRunnable(this));
                setLyricsPosition(1);
            }
            if (command == 8) {
                // Command 8 without an earlier 5 or 6 returns here and leaves playStage at
                // BEGINNING_OF_COMPLETE.
                if (!contentCompleted) {
                    VenusLog.debug(logTag, "onContentComplete() : mAfterPlayBackMode : " + afterPlaybackMode);
                    return;
                }
                // The completion is consumed and the old caption dropped before the next item
                // starts.
                contentCompleted = false;
                subtitleBytes = null;
                onCreateJustCalled = false;
                if (newIntentPending) {
                    VenusLog.debug(logTag, "onContentComplete() : mIsNewIntentComming : " + newIntentPending);
                    newIntentPending = false;
                    if (currentContent != null) {
                        handler.post(new PlaybackReinitRunnable(this));
                        System.gc();
                        // With the guide enabled the new item only starts while unfocused; with it
                        // disabled it starts at once.
                        if (!preference.isGuideImageEnabled()) {
                            startPlay();
                        } else if (!focused) {
                            startPlay();
                        }
                    } else {
                        finish();
                    }
                    handler.post(new ClearInfoViewsAltRunnable(this));
                    if (playStage == PlaybackEvent.BEGINNING_OF_COMPLETE) {
                        playStage = PlaybackEvent.END_OF_COMPLETE;
                    }
                    return;
                }
                // After the back key the activity finishes. When the position is within the last
                // second, e.g. 119500 of 120000, the A-B selection start is saved instead of the
                // position.
                if (finishRequested) {
                    playStage = PlaybackEvent.FINISH_ACTIVITY;
                    if (seekBarPoint >= duration - 1000) {
                        if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                            ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                    duration, seekBar.getSelectionStart());
                        }
                    } else if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                        ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                duration, seekBarPoint);
                    }
                    finish();
                } else {
                    switch (afterPlaybackMode) {
                        case PLAY_ALL: {
                            VenusLog.debug(logTag, "onContentComplete() : PLAY_ALL");
                            // An A-B range replays the same item, since currentContent is not
                            // changed, after saving by the same last-second rule.
                            if (abRepeatMode == SubtitleSet.B_SET) {
                                if (seekBarPoint >= duration - 1000) {
                                    if (ContentCenter.getInstance(getApplicationContext()) != null
                                            && currentContent != null) {
                                        ContentCenter.getInstance(getApplicationContext()).updateTimes(
                                                currentContent.getUrl(), duration, seekBar.getSelectionStart());
                                    }
                                } else if (ContentCenter.getInstance(getApplicationContext()) != null
                                        && currentContent != null) {
                                    ContentCenter.getInstance(getApplicationContext())
                                            .updateTimes(currentContent.getUrl(), duration, seekBarPoint);
                                }
                                System.gc();
                                startPlay();
                                break;
                            }
                            // A fully played item is saved with position 0 so it starts from the
                            // beginning next time.
                            if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                        duration, 0L);
                            }
                            checkAudioContents();
                            // Unfocused with no audio item in the list, the move is deferred
                            // through pendingNext.
                            if (!hasAudioContent && !focused) {
                                pendingNext = true;
                                break;
                            }
                            // getNextContent gives the next item with wrap, or the next audio item
                            // while unfocused.
                            currentContent = getNextContent(afterPlaybackMode);
                            if (currentContent != null) {
                                handler.post(new PlaybackResetRunnable(this));
                                System.gc();
                                // A focused fresh creation does not start here; every other case
                                // calls startPlay.
                                if (focused && onCreateJustCalled) {
                                    break;
                                }
                                startPlay();
                                break;
                            }
                            finish();
                            break;
                        }
                        case PLAY_ONE_AGAIN: {
                            VenusLog.debug(logTag, "onContentComplete() : PLAY_ONE_AGAIN");
                            // Same item again: an unfocused video item is not restarted, while
                            // audio restarts in the background.
                            if (abRepeatMode == SubtitleSet.B_SET) {
                                if (ContentCenter.getInstance(getApplicationContext()) != null
                                        && currentContent != null) {
                                    ContentCenter.getInstance(getApplicationContext()).updateTimes(
                                            currentContent.getUrl(), duration, seekBar.getSelectionStart());
                                }
                                System.gc();
                                if (!focused) {
                                    if (!BasePlayer.isAudioOnly(currentContent)) {
                                        break;
                                    }
                                }
                                startPlay();
                                break;
                            }
                            if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                        duration, 0L);
                            }
                            System.gc();
                            // Posted at the front of the queue so the progress reset runs before
                            // other pending UI work.
                            handler.postAtFrontOfQueue(new ResetProgressRunnable(this));
                            if (!focused) {
                                if (!BasePlayer.isAudioOnly(currentContent)) {
                                    break;
                                }
                            }
                            startPlay();
                            break;
                        }
                        case EXIT: {
                            VenusLog.debug(logTag, "onContentComplete() : EXIT");
                            // EXIT still replays while an A-B range is set; otherwise it saves
                            // position 0 and finishes.
                            if (abRepeatMode == SubtitleSet.B_SET) {
                                if (ContentCenter.getInstance(getApplicationContext()) != null
                                        && currentContent != null) {
                                    ContentCenter.getInstance(getApplicationContext()).updateTimes(
                                            currentContent.getUrl(), duration, seekBar.getSelectionStart());
                                }
                                System.gc();
                                startPlay();
                                break;
                            }
                            playStage = PlaybackEvent.FINISH_ACTIVITY;
                            if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                        duration, 0L);
                            }
                            VenusLog.debug(logTag,
                                    "onContentComplete() : mSeekBarPoint : " + seekBarPoint + " , duration : " + duration);
                            finish();
                            break;
                        }
                        case NEXT_CONTENT: {
                            VenusLog.debug(logTag, "onContentComplete() : NEXT_CONTENT");
                            // A manual move saves the current position, not 0, so the skipped item
                            // resumes where it was.
                            if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                        duration, seekBarPoint);
                            }
                            checkAudioContents();
                            if (!hasAudioContent && !focused) {
                                pendingNext = true;
                                break;
                            }
                            currentContent = getNextContent(afterPlaybackMode);
                            if (currentContent != null) {
                                handler.postAtFrontOfQueue(new PlaybackRestartRunnable(this));
                                System.gc();
                                if (focused && onCreateJustCalled) {
                                    break;
                                }
                                startPlay();
                                break;
                            }
                            finish();
                            break;
                        }
                        // Same as NEXT_CONTENT, except that getNextContent walks backwards for
                        // this mode.
                        case PREVIOUS_CONTENT:
                            if (ContentCenter.getInstance(getApplicationContext()) != null && currentContent != null) {
                                ContentCenter.getInstance(getApplicationContext()).updateTimes(currentContent.getUrl(),
                                        duration, seekBarPoint);
                            }
                            checkAudioContents();
                            if (!hasAudioContent && !focused) {
                                pendingNext = true;
                                break;
                            }
                            currentContent = getNextContent(afterPlaybackMode);
                            if (currentContent != null) {
                                handler.postAtFrontOfQueue(new DelayedRefreshRunnable(this));
                                System.gc();
                                if (focused && onCreateJustCalled) {
                                    break;
                                }
                                startPlay();
                                break;
                            }
                            finish();
                            break;
                        default:
                            break;
                    }
                }
                // Posted after every command-8 path that reached the finish branch or the switch.
                handler.post(new ContentCheckRunnable(this));
            }
            // A branch that set another stage, such as FINISH_ACTIVITY, keeps it.
            if (playStage == PlaybackEvent.BEGINNING_OF_COMPLETE) {
                playStage = PlaybackEvent.END_OF_COMPLETE;
            }
        } else {
            VenusLog.info(logTag, " second case : result = " + result);
            if (!focused) {
                VenusLog.info(logTag, " second case : mIsFocused : " + focused);
            }
            // Commands 1 and 2: the notification is refreshed unless the error is
            // NOT_SUPPORT_AUDIO_CODEC.
            if (com.lanlaza.nexplayerengine.ErrorCode.fromCode(result)
                    != com.lanlaza.nexplayerengine.ErrorCode.NOT_SUPPORT_AUDIO_CODEC) {
                updateNotification();
            }
        }
    }

    /**
     * Returns the item to play after currentContent under mode, found by reference in contents, or
     * null when the list is null or empty or holds no such item. While focused, EXIT gives null,
     * PLAY_ONE_AGAIN the same item, NEXT_CONTENT and PLAY_ALL the next item and any other mode the
     * previous one, both wrapping: with three items, NEXT from index 2 gives index 0 and PREVIOUS
     * from index 0 gives index 2. While unfocused only items of media type 2 or 35 are returned,
     * and only after checkAudioContents found one.
     */
    public final ContentInfo getNextContent(PlayMode mode) {
        int index = 0;
        VenusLog.debug(logTag, "getContentToPlay is called mContents : " + contents);
        ContentInfo info;
        if (contents != null && contents.size() != 0) {
            if (focused) {
                if (mode == PlayMode.EXIT) {
                    return null;
                }
                if (mode != PlayMode.NEXT_CONTENT && mode != PlayMode.PLAY_ALL) {
                    for (; index < contents.size(); index++) {
                        if (contents.get(index) == currentContent) {
                            return mode == PlayMode.PLAY_ONE_AGAIN ? (ContentInfo) contents.get(index)
                                    : index == 0 ? (ContentInfo) contents.get(contents.size() - 1)
                                    : (ContentInfo) contents.get(index - 1);
                        }
                    }
                } else {
                    for (int i = 0; i < contents.size(); i++) {
                        if (contents.get(i) == currentContent) {
                            // A single streamed item finishes the activity, and that same item is
                            // still returned below.
                            if (contents.size() == 1 && networkContent) {
                                finish();
                            }
                            if (i < contents.size() - 1) {
                                return (ContentInfo) contents.get(i + 1);
                            }
                            return (ContentInfo) contents.get(0);
                        }
                    }
                }
            } else {
                // Unfocused, any mode other than NEXT_CONTENT and PLAY_ALL, EXIT included, takes
                // the backward branch.
                checkAudioContents();
                if (hasAudioContent) {
                    if (mode != PlayMode.NEXT_CONTENT && mode != PlayMode.PLAY_ALL) {
                        for (; index < contents.size(); index++) {
                            if (contents.get(index) == currentContent) {
                                if (mode == PlayMode.PLAY_ONE_AGAIN) {
                                    return (ContentInfo) contents.get(index);
                                }
                                // walk backwards, wrapping around, until an audio item is found
                                if (index == 0) {
                                    // The update steps i down and jumps from 0 to size - 1, e.g.
                                    // with four items: 3, 2, 1, 0, 3 and so on. The loop has no
                                    // end condition of its own and relies on hasAudioContent
                                    // meaning an audio item exists.
                                    for (int i = contents.size() - 1; i >= 0; i = (i == 0 ? contents.size() : i) - 1) {
                                        if (((ContentInfo) contents.get(i)).getMediaType() == 2
                                                || ((ContentInfo) contents.get(i)).getMediaType() == 35) {
                                            return (ContentInfo) contents.get(i);
                                        }
                                    }
                                    continue;
                                }
                                // Starts just before the current item and wraps the same way,
                                // reaching the current item last.
                                for (int i = index - 1; i >= 0; i = (i == 0 ? contents.size() : i) - 1) {
                                    if (((ContentInfo) contents.get(i)).getMediaType() == 2
                                            || ((ContentInfo) contents.get(i)).getMediaType() == 35) {
                                        return (ContentInfo) contents.get(i);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < contents.size(); i++) {
                            if (contents.get(i) == currentContent) {
                                // walk forwards, wrapping around, until an audio item is found
                                if (i < contents.size() - 1) {
                                    // Setting j to -1 at the last index makes j++ restart the scan
                                    // at 0, so the search wraps past the end, e.g. with four items
                                    // from index 1: 2, 3, 0, 1.
                                    for (int j = i + 1; j < contents.size(); j++) {
                                        if (((ContentInfo) contents.get(j)).getMediaType() == 2
                                                || ((ContentInfo) contents.get(j)).getMediaType() == 35) {
                                            return (ContentInfo) contents.get(j);
                                        }
                                        if (j == contents.size() - 1) {
                                            j = -1;
                                        }
                                    }
                                    continue;
                                }
                                // The current item is last, so the scan starts at index 0 with the
                                // same wrap.
                                for (int j = 0; j < contents.size(); j++) {
                                    if (((ContentInfo) contents.get(j)).getMediaType() == 2
                                            || ((ContentInfo) contents.get(j)).getMediaType() == 35) {
                                        return (ContentInfo) contents.get(j);
                                    }
                                    if (j == contents.size() - 1) {
                                        j = -1;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            info = null;
        } else {
            info = null;
        }
        return info;
    }

    /**
     * Maps two engine encoding codes to UTF-16 and UTF-16LE; every other code gives EUC-KR.
     */
    public static String getEncodingName(int encoding) {
        return encoding == 268435488 ? new String("UTF-16")
                : encoding == 268435456 ? new String("UTF-16LE") : new String("EUC-KR");
    }

    @Override
    public final void onContentOpened() {
    }

    /**
     * A null player is ignored; the position update is posted to the main-thread handler.
     */
    @Override
    public final void onTimeUpdate(NexPlayer nexPlayer, int position) {
        if (nexPlayer != null) {
            handler.post(new DurationUpdateRunnable(this, nexPlayer, position));
        }
    }

    /**
     * Applies one engine time tick to the seek bar. A duration of 0 or less counts as live: when
     * the engine's mIsSeekable is 1, seeking controls are disabled, the bar reset to 0 of 1 and a
     * live warning shown once per item. A positive duration in the classic layout sets the bar's
     * max from the stored duration, or the engine's when the stored one is 0, then the position,
     * unless a finished drag asked to skip this tick.
     */
    final void updateProgress(NexPlayer nexPlayer, int position, int duration) {
        if (currentContent != null) {
            if (duration > 0) {
                liveStreaming = false;
            } else {
                liveStreaming = true;
            }
            if (liveStreaming) {
                if (nexPlayer.getContentInfo().mIsSeekable == 1) {
                    seekable = false;
                    highlightButton.setEnabled(false);
                    bookmarkButton.setEnabled(false);
                    bookmarkListButton.setEnabled(false);
                    seekBar.setProgress(0);
                    seekBar.setMax(1);
                    seekBar.setEnabled(false);
                    rewindButton.setEnabled(false);
                    fastForwardButton.setEnabled(false);
                    nexPlayer.getSeekableRangeInfo();
                    if (!warnedLive) {
                        showToast(getString(R.string.warning_live_streaming));
                        warnedLive = true;
                    }
                }
            } else if (!skipProgressUpdate && layoutMode == TouchMode.CLASSIC) {
                if ((int) currentContent.getDuration() == 0) {
                    seekBar.setMax(duration);
                } else {
                    seekBar.setMax((int) currentContent.getDuration());
                }
                seekBar.setProgress(position);
            }
            // Cleared on every call, so a skip covers exactly one tick.
            skipProgressUpdate = false;
        }
    }

    /**
     * The three completion callbacks only forward to commandQueue, which lets its queued tickets
     * move on.
     */
    @Override
    public final void onPauseComplete() {
        commandQueue.onPauseComplete();
    }

    @Override
    public final void onSeekComplete() {
        commandQueue.onSeekComplete();
    }

    @Override
    public final void onResumeComplete() {
        commandQueue.onResumeComplete();
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final void setSurfaceSize(int width, int height) {
        player.setSurfaceSize(width, height);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        VenusLog.debug(logTag, "onConfigurationChanged() is called");
        super.onConfigurationChanged(configuration);
    }

    /**
     * Shows or hides the control overlay. Showing re-adds the one-finger controller at
     * controllerLeft and controllerTop, which onTouch sets from the tap point, posts a system UI
     * update with 0, calls setSystemUiHidden(false) and reopens the bookmark dialog if it was
     * showing. Hiding removes them again; bookmarkDialogShowing stays set so the next show brings
     * the dialog back.
     */
    @SuppressLint("NewApi")
    protected final void setOverlayVisible(boolean visible) {
        VenusLog.debug(logTag, "Overray UI Visibility : " + visible);
        this.overlayVisible = visible;
        if (visible) {
            if (layoutMode == TouchMode.ONE_FINGER) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(gestureWidth, gestureHeight);
                params.setMargins(controllerLeft, controllerTop, 0, 0);
                uiComponents.removeView(oneFingerController);
                uiComponents.addView(oneFingerController, params);
            }
            uiComponents.setVisibility(View.VISIBLE);
            uiComponents.requestLayout();
            updateSystemUi(0);
            setSystemUiHidden(false);
            if (bookmarkDialogShowing) {
                showDialog(7);
            }
        } else {
            if (layoutMode == TouchMode.ONE_FINGER) {
                uiComponents.removeView(oneFingerController);
            }
            uiComponents.setVisibility(View.INVISIBLE);
            uiComponents.requestLayout();
            updateSystemUi(2);
            // System bars are only hidden here when autoHideSystemUi is set.
            if (autoHideSystemUi) {
                setSystemUiHidden(true);
            }
            if (bookmarkDialogShowing) {
                removeDialog(7);
            }
        }
    }

    /**
     * Locking hides the bookmark dialog and settings panel without clearing their flags, so
     * unlocking can show them again; the views to swap are changed in posted Runnables.
     */
    final void setScreenLocked(boolean lock) {
        if (lock) {
            if (bookmarkDialogShowing) {
                removeDialog(7);
            }
            if (settingVisible) {
                settingLayout.setVisibility(View.INVISIBLE);
                settingLayout.requestLayout();
            }
            handler.post(new ShowViewsRunnable(this));
        } else {
            if (bookmarkDialogShowing) {
                showDialog(7);
            }
            if (settingVisible) {
                settingLayout.setVisibility(View.VISIBLE);
                settingLayout.requestLayout();
            }
            handler.post(new SwitchViewsRunnable(this));
        }
    }

    /**
     * Every view except the seek bar feeds the scale and gesture detectors, which call onScroll.
     * ACTION_DOWN returns false while the guide shows. ACTION_UP on one of the playback surfaces
     * either closes an open settings panel or, when no gesture ran and the screen is unlocked,
     * toggles the overlay; a finished SEEK gesture is then committed to the player. Every other
     * case returns true.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean handled = true;
        if (view.getId() != R.id.landscape_seekbar) {
            if (scaleDetector != null) {
                scaleDetector.onTouchEvent(event);
            }
            if (gestureDetector != null) {
                gestureDetector.onTouchEvent(event);
            }
        }
        // Marks touches from the lyric scroller so onScroll allows vertical gestures only for
        // them.
        if (lyricHorizontalScrollView != null && view != null && view.getId() == lyricHorizontalScrollView.getId()) {
            lyricTouch = true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (guideShowing) {
                    handled = false;
                    break;
                }
                // While locked, the vertical lyric scroller is kept from taking this touch.
                if (lyricHorizontalScrollView != null && view.getId() == lyricHorizontalScrollView.getId() && locked) {
                    lyricScrollView.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (glBackground != null && view.getId() == glBackground.getId() || view.getId() == blackScreen.getId()
                        || view.getId() == lyricHorizontalScrollView.getId() || view.getId() == videoRenderer.getId()
                        || view.getId() == screenLayout.getId() || view.getId() == nativeSurfaceView.getId()) {
                    // An open settings panel is closed by the tap and the method returns; a SEEK
                    // gesture is still committed first.
                    if (settingVisible) {
                        settingLayout.setVisibility(View.INVISIBLE);
                        settingLayout.requestLayout();
                        settingVisible = false;
                        selectedIndex = -1;
                        switch (currentGestureType) {
                            case SEEK:
                                if (isPlaying) {
                                    // Native players seek and play directly; the engine gets a
                                    // ticket that resumes after seeking.
                                    if (player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                                        player.seekTo(seekBarPoint);
                                        player.play();
                                        return handled;
                                    }
                                    if (player.getPlayerType() == PlayerType.NEX_PLAYER) {
                                        commandQueue.addTicket(new SeekTicket(this, player, seekBarPoint,
                                                SeekType.RESUME_AFTER_SEEK));
                                    }
                                    return handled;
                                }
                                // Paused: the ticket leaves the player paused after seeking and
                                // the bar moves at once.
                                commandQueue.addTicket(new SeekTicket(this, player, seekBarPoint,
                                        SeekType.PAUSE_AFTER_SEEK));
                                if (seekBar != null) {
                                    seekBar.setProgress(seekBarPoint);
                                }
                                return handled;
                            default:
                                return handled;
                        }
                    }
                    // A plain tap centers the one-finger controller on the tap point and keeps it
                    // on screen, then toggles the overlay. E.g. on a 1280 by 720 screen with a 225
                    // by 255 box, a tap at (1250, 100) gives left 1137 and top -27, clamped to 0;
                    // since 1137 + 225 passes the width, left becomes 1280 - 225 = 1055.
                    if (!locked && currentGestureType == GestureState.NONE_NOT_SCROLLING) {
                        float x = event.getX();
                        float y = event.getY();
                        DisplayMetrics metrics = new DisplayMetrics();
                        getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int widthPixels = metrics.widthPixels;
                        int heightPixels = metrics.heightPixels;
                        int left = (int) (x - gestureWidth / 2.0F);
                        int top = (int) (y - gestureHeight / 2.0F);
                        if (left < 0) {
                            left = 0;
                        }
                        if (top < 0) {
                            top = 0;
                        }
                        int clampedLeft = gestureWidth + left > widthPixels ? widthPixels - gestureWidth : left;
                        int clampedTop = gestureHeight + top > heightPixels ? heightPixels - gestureHeight : top;
                        controllerLeft = clampedLeft;
                        controllerTop = clampedTop;
                        setOverlayVisible(!overlayVisible);
                    }
                }
                // Commits a seek gesture the same way as in the settings case above.
                switch (currentGestureType) {
                    case SEEK:
                        if (isPlaying) {
                            if (player.getPlayerType() == PlayerType.NATIVE_PLAYER) {
                                player.seekTo(seekBarPoint);
                                player.play();
                                break;
                            }
                            if (player.getPlayerType() == PlayerType.NEX_PLAYER) {
                                commandQueue.addTicket(new SeekTicket(this, player, seekBarPoint,
                                        SeekType.RESUME_AFTER_SEEK));
                            }
                            break;
                        }
                        commandQueue.addTicket(new SeekTicket(this, player, seekBarPoint, SeekType.PAUSE_AFTER_SEEK));
                        if (seekBar != null) {
                            seekBar.setProgress(seekBarPoint);
                        }
                        break;
                    default:
                        break;
                }
                lyricTouch = false;
                // Each touch ends with no gesture chosen.
                currentGestureType = GestureState.NONE_NOT_SCROLLING;
                break;
            default:
                break;
        }
        return handled;
    }

    /**
     * Back is swallowed while a native play thread runs or the screen is locked, and an open
     * settings panel is closed instead of leaving. Otherwise the player is paused, finishOnBack
     * finishes at once, and finishRequested is set before the default handling. The headset hook
     * toggles play and pause and is consumed; power and menu are swallowed while locked.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        VenusLog.info(logTag, "onKeyDown() is called");
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (nativePlayThread != null && nativePlayThread.isAlive()) {
                    return false;
                }
                if (locked) {
                    return false;
                }
                // Tells a native player it is being stopped before anything else happens.
                if (player instanceof NativePlayer) {
                    ((NativePlayer) player).setStopped(true);
                }
                if (settingVisible) {
                    settingLayout.setVisibility(View.INVISIBLE);
                    settingLayout.requestLayout();
                    settingVisible = false;
                    selectedIndex = -1;
                    hideAllPopups();
                    return false;
                }
                if (player != null) {
                    player.pause();
                    isPlaying = false;
                    playPauseButton.setImageResource(R.drawable.play_off);
                    playPauseButton.requestLayout();
                }
                if (finishOnBack) {
                    VenusLog.info(logTag, "BackKey (0)");
                    finish();
                }
                System.gc();
                // onDestroy and onContentComplete read this to choose their save and finish paths.
                finishRequested = true;
                break;
            case KeyEvent.KEYCODE_POWER:
                if (locked) {
                    return false;
                }
                break;
            // Toggles by isPlaying and returns true so the key goes no further.
            case KeyEvent.KEYCODE_HEADSETHOOK:
                if (player != null && isPlaying) {
                    player.pause();
                    isPlaying = false;
                    playPauseButton.setImageResource(R.drawable.play_off);
                    playPauseButton.requestLayout();
                } else {
                    player.play();
                    isPlaying = true;
                    playPauseButton.setImageResource(R.drawable.stop_off);
                    playPauseButton.requestLayout();
                }
                return true;
            case KeyEvent.KEYCODE_MENU:
                if (locked) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps a one-finger button type to its FadeThread: FF/RW to seek, speed to speed, sound to
     * volume, shade to brightness. Any other type returns null.
     */
    final FadeThread createGestureAction(ControlButton buttonEvent, float value) {
        FadeThread action = null;
        if (buttonEvent.getType() == ControlButtonType.FF_RW_BUTTON) {
            action = new SeekTimeThread(this, value);
        } else if (buttonEvent.getType() == ControlButtonType.SPEED_CONTROL_BUTTON) {
            action = new SpeedAdjustThread(this, value);
        } else if (buttonEvent.getType() == ControlButtonType.SOUND_CONTROL_BUTTON) {
            action = new VolumeAdjustThread(this, value);
        } else if (buttonEvent.getType() == ControlButtonType.SHADE_BUTTON) {
            action = new BrightnessAdjustThread(this, value);
        }
        return action;
    }

    /**
     * One Toast is reused, so a new message replaces the one shown.
     */
    public final void showToast(String message) {
        toast.setText(message);
        toast.show();
    }

    /**
     * Handles an engine error once per error phase: while playStage is BEGINNING_OF_ONERROR
     * further errors are ignored. It stops the play and buffering threads, reports statistics with
     * the error code and posts one Runnable chosen by the error's category and code.
     */
    @Override
    public final void onError(int error) {
        if (playStage != PlaybackEvent.BEGINNING_OF_ONERROR) {
            playStage = PlaybackEvent.BEGINNING_OF_ONERROR;
            if (playThread != null) {
                playThread.interrupt();
                playThread = null;
            }
            stopBufferingThread();
            reportPlaybackStats(error);
            com.lanlaza.nexplayerengine.ErrorCategory category = com.lanlaza.nexplayerengine.ErrorCode.fromCode(error).getCategory();
            VenusLog.debug(logTag, "onError() : category : " + category + " code : " + Integer.toHexString(error));
            VenusLog.debug(logTag, "state : " + player.getState());
            // The NETWORK, PROTOCOL and API categories all share the NetworkErrorRunnable path.
            if (category != com.lanlaza.nexplayerengine.ErrorCategory.NETWORK
                    && category != com.lanlaza.nexplayerengine.ErrorCategory.PROTOCOL
                    && category != com.lanlaza.nexplayerengine.ErrorCategory.API) {
                // Error code 24 is excluded from the NOT_SUPPORT message and ends up in
                // PlayerErrorFinishRunnable.
                if (category == com.lanlaza.nexplayerengine.ErrorCategory.NOT_SUPPORT && error != 24) {
                    VenusLog.debug(logTag, "category is NOT_SUPPORT");
                    handler.post(new PlayerErrorRetryRunnable(this));
                } else if (category == com.lanlaza.nexplayerengine.ErrorCategory.GENERAL && error == 14) {
                    VenusLog.debug(logTag, "category is GENERAL");
                    handler.post(new PlayerErrorFallbackRunnable(this));
                } else if (category == com.lanlaza.nexplayerengine.ErrorCategory.SYSTEM && error == 6) {
                    handler.post(new PlayerErrorExitRunnable(this));
                } else {
                    handler.post(new PlayerErrorFinishRunnable(this));
                }
            } else {
                VenusLog.debug(logTag, "category is API");
                handler.post(new NetworkErrorRunnable(this));
            }
        }
    }

    /**
     * Replaces player with a NativePlayer on nativeSurfaceHolder for the current link, so
     * setupNativeVideoArea must have set the holder first. Subtitles are read as UTF-8, and the
     * rest happens in a posted Runnable.
     */
    public final void setupNativePlayer() {
        VenusLog.info(logTag, " SetupNativePlayer ()  is  called ....... ");
        VenusLog.info(logTag, " SetupNativaePlaer ()  current Holder Status : " + nativeSurfaceHolder);
        player = new NativePlayer(this, nativeSurfaceHolder, currentContent.getLink());
        player.setPlayerType(PlayerType.NATIVE_PLAYER);
        player.setSubtitleEncoding(SubtitleEncoding.UTF_8);
        handler.post(new NativePlayerReadyRunnable(this));
    }

    /**
     * Dims the sound and speed controls and shows 1.0X; does nothing unless all four views exist,
     * as they do in the classic layout.
     */
    final void disableAudioControls() {
        if (audioEffectButton != null && speedUpButton != null && speedText != null && speedDownButton != null) {
            audioEffectButton.setImageResource(R.drawable.sound_dimmed);
            audioEffectButton.setEnabled(false);
            speedUpButton.setEnabled(false);
            speedUpButton.setImageResource(R.drawable.speed_up_dimmed);
            speedText.setText("1.0X");
            speedText.setEnabled(false);
            speedText.setTextColor(-8355712);
            speedDownButton.setEnabled(false);
            speedDownButton.setImageResource(R.drawable.speed_down_dimmed);
        }
    }

    /**
     * Re-enables every playback control; all these views must exist, so it only works after
     * bindViews has bound the classic layout.
     */
    public final void enableControls() {
        playPauseButton.setImageResource(R.drawable.stop_off);
        audioEffectButton.setEnabled(true);
        speedUpButton.setEnabled(true);
        speedUpButton.setImageResource(R.drawable.speed_up_off);
        speedText.setEnabled(true);
        speedText.setTextColor(-1);
        speedDownButton.setEnabled(true);
        speedDownButton.setImageResource(R.drawable.speed_down_off);
        highlightButton.setEnabled(true);
        bookmarkButton.setEnabled(true);
        bookmarkListButton.setEnabled(true);
        seekBar.setEnabled(true);
        rewindButton.setEnabled(true);
        fastForwardButton.setEnabled(true);
    }

    /**
     * Cancels all four overlay timers so only the timer scheduled next can hide the overlay.
     */
    final void cancelTimers() {
        if (speedTimer != null) {
            speedTimer.cancel();
        }
        if (seekTimer != null) {
            seekTimer.cancel();
        }
        if (brightnessTimer != null) {
            brightnessTimer.cancel();
        }
        if (volumeTimer != null) {
            volumeTimer.cancel();
        }
    }

    /**
     * The time line is GONE rather than invisible so it takes no space under the value.
     */
    final void hideGestureOverlay() {
        gestureText.setVisibility(View.INVISIBLE);
        gestureTimeText.setVisibility(View.GONE);
        gestureTypeImage.setVisibility(View.INVISIBLE);
    }

    /**
     * Applies a speed step from -70 to 100 and ignores anything outside. Non-negative steps show
     * "1.<tens>X" and 100 shows "2.0X", e.g. 30 gives "1.3X"; negative steps show "0.<(step + 100)
     * / 10>X", e.g. -40 gives "0.6X". The preference is only written when writePref is true, while
     * the player always receives the step.
     */
    final void setSpeed(int speed, boolean writePref) {
        VenusLog.debug(logTag, "setSpeed() is called : speed : " + speed);
        if (speed >= -70 && speed <= 100) {
            this.playbackSpeed = speed;
            VenusLog.debug(logTag, "mCurrentGestureType : " + currentGestureType);
            if (this.playbackSpeed >= 0) {
                if (this.playbackSpeed / 10 >= 10) {
                    if (currentGestureType == GestureState.SPEED || speedGestureActive && !gestureInProgress) {
                        gestureText.setText("2.0X");
                        gestureTypeImage.setImageResource(R.drawable.speed_big);
                    }
                    speedText.setText("2.0X");
                } else {
                    if (currentGestureType == GestureState.SPEED || speedGestureActive && !gestureInProgress) {
                        gestureText.setText("1." + this.playbackSpeed / 10 + "X");
                        gestureTypeImage.setImageResource(R.drawable.speed_big);
                    }
                    speedText.setText("1." + this.playbackSpeed / 10 + "X");
                }
            } else {
                if (currentGestureType == GestureState.SPEED || speedGestureActive && !gestureInProgress) {
                    gestureText.setText("0." + (this.playbackSpeed + 100) / 10 + "X");
                    gestureTypeImage.setImageResource(R.drawable.speed_big2);
                }
                speedText.setText("0." + (this.playbackSpeed + 100) / 10 + "X");
            }
            // During a SPEED gesture the overlay shows only value and icon and restarts its
            // 2-second hide timer by the per-overlay count rule.
            if (currentGestureType == GestureState.SPEED) {
                hideGestureOverlay();
                gestureText.setVisibility(View.VISIBLE);
                gestureTypeImage.setVisibility(View.VISIBLE);
                cancelTimers();
                if (speedGestureCount == 0) {
                    speedGestureCount++;
                    speedTimer = new Timer();
                    speedTimer.schedule(new ControlsHideTimerTask(this), 2000L);
                } else {
                    speedTimer.cancel();
                    speedGestureCount++;
                    speedTimer = new Timer();
                    speedTimer.schedule(new ControlsFadeTimerTask(this), 2000L);
                }
            }
            // Gesture moves under 50 px pass false, so they do not overwrite the stored speed.
            if (writePref) {
                preference.setAudioSpeed(this.playbackSpeed);
            }
            player.setSpeed(this.playbackSpeed);
        }
    }

    /**
     * Marks the audio task as started; speed gestures only begin after this.
     */
    @Override
    public final void onStartAudioTask() {
        VenusLog.debug(logTag, "onStartAudioTask() is called...");
        audioTaskStarted = true;
        handler.post(new SoundModeRestoreRunnable(this));
    }

    public final void showBuffering(String message, boolean isBuffering) {
        VenusLog.debug(logTag, "showBuffering() : message : " + message + ", isBuffering : " + isBuffering);
        if (isBuffering) {
            handler.post(new SubtitleShowRunnable(this, message));
        } else {
            handler.post(new SubtitleHideRunnable(this));
        }
    }

    /**
     * Each call replaces the previous buffering thread.
     */
    @Override
    public final void onBuffering(String message, boolean isBuffering) {
        VenusLog.debug(logTag, "onBuffering() : message : " + message + ", isBuffering : " + isBuffering);
        stopBufferingThread();
        bufferingThread = new Thread(new BufferingIndicator(this, isBuffering));
        bufferingThread.start();
    }

    /**
     * Acquires the wake lock released in onPause and turns autoplay off. When coming back
     * unfocused to a closed or stopped player, resumeFromLock is set unless the guide shows or the
     * keyguard restricts input, and audio-only items get their skin and lyrics back. focused is
     * set last, after those checks have read the old value.
     */
    @Override
    public void onResume() {
        VenusLog.debug(logTag, "onResume() is called mPlayer.getPlayerState() : " + this.player.getState());
        wakeLock.acquire();
        BasePlayer.setAutoPlay(false);
        // Only the engine is moved to the foreground; onPause moves network video to the
        // background.
        if (this.player != null && this.player.getPlayerType() != PlayerType.NATIVE_PLAYER) {
            this.player.setForeground(true);
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService("keyguard");
        // focused starts true, so this block is skipped on the first resume after creation.
        if (this.player != null && (this.player.getState() == PlayerState.CLOSED
                || this.player.getState() == PlayerState.STOP) && !focused) {
            VenusLog.debug(logTag, "onResume() is called : mShowingGuideImage : " + guideShowing);
            if (!guideShowing && !keyguardManager.inKeyguardRestrictedInputMode()) {
                resumeFromLock = true;
            }
            if (BasePlayer.isAudioOnly(currentContent)) {
                if (videoOn) {
                    audioSkin.setVisibility(View.VISIBLE);
                }
                if (lyricsAvailable && subtitleEnabled) {
                    lyricScrollView.setVisibility(View.VISIBLE);
                    lyricView.setVisibility(View.VISIBLE);
                }
            }
        }
        if (lyricsAvailable && subtitleEnabled) {
            lyricView.setWidth(getWindowManager().getDefaultDisplay().getHeight());
        }
        focused = true;
        super.onResume();
    }

    /**
     * The menu key toggles the settings panel: an open panel closes with its popups, a closed one
     * opens and hides the overlay. Nothing changes while locked or while the guide shows.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        VenusLog.debug(logTag, "onPrepareOptionsMenu() is called");
        boolean result;
        if (!locked && !guideShowing) {
            if (settingVisible) {
                settingLayout.setVisibility(View.INVISIBLE);
                settingLayout.requestLayout();
                settingVisible = false;
                hideAllPopups();
            } else {
                setOverlayVisible(false);
                settingLayout.setVisibility(View.VISIBLE);
                settingLayout.requestLayout();
                settingVisible = true;
            }
            result = super.onPrepareOptionsMenu(menu);
        } else {
            result = super.onPrepareOptionsMenu(menu);
        }
        return result;
    }

    /**
     * Scaling is not handled; both callbacks return false.
     */
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        VenusLog.debug(logTag, "onScale() is called");
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        VenusLog.debug(logTag, "onScaleBegin() is called");
        return false;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        VenusLog.debug(logTag, "onScaleEnd() is called");
    }

    /**
     * Down, fling, long press, show press and single tap are only logged; onTouch and onScroll do
     * the work.
     */
    @Override
    public boolean onDown(MotionEvent event) {
        VenusLog.debug(logTag, "onDown() is called");
        return false;
    }

    @Override
    public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
        VenusLog.debug(logTag, "onFling() is called");
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        VenusLog.debug(logTag, "onLongPress() is called");
    }

    /**
     * The first scroll event of a touch picks the gesture from the quadrant of the down point and
     * the drag direction; later events apply it using the total travel from the down point.
     * Vertical drags only start a gesture when the touch began in the lyric scroller: brightness
     * on the left half, speed on the right once the audio task started. Horizontal drags start
     * volume in the top half and seek in the bottom half. Nothing happens while locked, and it
     * always returns false.
     */
    @Override
    public boolean onScroll(MotionEvent start, MotionEvent end, float distanceX, float distanceY) {
        VenusLog.debug(logTag,
                "onScroll() : e1(x : " + start.getX() + ", y : " + start.getY() + "), e2(x : " + end.getX()
                        + ", y : " + end.getY() + ") distanceX : " + distanceX + ", distanceY : " + distanceY);
        if (!locked && currentGestureType != GestureState.NONE_SCROLLING) {
            if (currentGestureType == GestureState.NONE_NOT_SCROLLING) {
                int x = (int) start.getX();
                int y = (int) start.getY();
                // Inside the scrolled lyrics the scroll offset is removed, so the quadrant uses
                // the on-screen position.
                if (lyricsAvailable && subtitleEnabled && lyricTouch) {
                    y -= lyricScrollView.getScrollY();
                }
                VenusLog.debug(logTag, "getGestureArea x : " + x + " y : " + y);
                // screen quadrant: 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right
                int area;
                // E.g. on a 1280 by 720 screen a down at (900, 500) is neither in the top half nor
                // in the bottom-left quarter, so it is area 4.
                if (x >= 0 && y >= 0 && x < getScreenWidth() / 2 && y < getScreenHeight() / 2) {
                    area = 1;
                } else if (x >= getScreenWidth() / 2 && y >= 0 && x <= getScreenWidth() && y < getScreenHeight() / 2) {
                    area = 2;
                } else if (x >= 0 && y >= getScreenHeight() / 2 && x < getScreenWidth() / 2 && y <= getScreenHeight()) {
                    area = 3;
                } else {
                    area = 4;
                }
                // |dx| < |dy| counts as vertical, so a diagonal with equal travel is treated as
                // horizontal.
                if (Math.abs(start.getX() - end.getX()) < Math.abs(start.getY() - end.getY())) {
                    if (lyricTouch) {
                        switch (area) {
                            case 1:
                            case 3:
                                currentGestureType = GestureState.BRIGHTNESS;
                                gestureInProgress = true;
                                try {
                                    // The system brightness 0 to 255 becomes 0 to 1, e.g. 128
                                    // gives about 0.50. Without that setting the type is still
                                    // BRIGHTNESS but the baseline keeps its old value.
                                    this.scrollBrightness = Settings.System.getFloat(getContentResolver(),
                                            "screen_brightness") / 255.0F;
                                    VenusLog.debug(logTag, "onScroll() : mScrollBrightness : " + this.scrollBrightness);
                                    setGestureTypeImage();
                                    break;
                                } catch (Settings.SettingNotFoundException e) {
                                    VenusLog.debug(logTag, "onScroll() : exception : " + e.getMessage());
                                    break;
                                }
                            case 2:
                            case 4:
                                gestureInProgress = false;
                                if (audioTaskStarted) {
                                    speedGestureActive = true;
                                    currentGestureType = GestureState.SPEED;
                                    speedAtGestureStart = playbackSpeed;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                } else {
                    switch (area) {
                        case 1:
                        case 2:
                            currentGestureType = GestureState.VOLUME;
                            gestureInProgress = true;
                            volumeAtGestureStart = ((AudioManager) getSystemService("audio"))
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                            lyricScrollView.requestDisallowInterceptTouchEvent(true);
                            setGestureTypeImage();
                            break;
                        case 3:
                        case 4:
                            // Seek needs a known duration, shown by a max other than 1, and a
                            // seekable item; the player is paused while dragging and onTouch
                            // resumes it or leaves it paused.
                            if (seekBar.getMax() != 1 && seekable) {
                                gestureInProgress = true;
                                currentGestureType = GestureState.SEEK;
                                seekStartPosition = seekBarPoint;
                                setGestureTypeImage();
                                lyricScrollView.requestDisallowInterceptTouchEvent(true);
                                player.pause();
                            }
                            break;
                        default:
                            break;
                    }
                }
            } else {
                switch (currentGestureType) {
                    case BRIGHTNESS: {
                        VenusLog.debug(logTag, "mCurrentGestureType : " + currentGestureType);
                        WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        attributes.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
                        try {
                            // Automatic brightness (mode 1) is switched to manual so the written
                            // level takes effect.
                            if (Settings.System.getInt(getContentResolver(), "screen_brightness_mode") == 1) {
                                Settings.System.putInt(getContentResolver(), "screen_brightness_mode", 0);
                            }
                        } catch (Exception e) {
                            VenusLog.debug(logTag, "" + e.getMessage());
                        }
                        try {
                            float brightness;
                            // Each full 5 px of travel changes brightness by 0.02, upward raising
                            // it: from 0.50, 100 px up gives 0.50 + 0.02 × 20 = 0.90. Under 5 px
                            // the baseline is kept.
                            if ((int) (Math.abs(start.getY() - end.getY()) / 5.0F) > 0) {
                                VenusLog.info(logTag,
                                        "setBrightnessByGesture ()  mScrollBrightness  : " + this.scrollBrightness);
                                brightness = this.scrollBrightness + 0.02F * ((start.getY() - end.getY()) / 5.0F);
                            } else {
                                brightness = this.scrollBrightness;
                            }
                            VenusLog.info(logTag, "setBrightnessByGesture ()  brightnes  : " + brightness);
                            // The level is clamped to 0.05–0.95 and labelled as a share of that
                            // range: 0.90 gives (90 - 5) × 1.1112, cast to 94%, and the limits
                            // show 100% and 0%.
                            if (brightness >= 0.95F) {
                                brightness = 0.95F;
                                gestureText.setText("100%");
                            } else if (brightness <= 0.05F) {
                                brightness = 0.05F;
                                gestureText.setText("0%");
                            } else {
                                gestureText.setText(new StringBuilder(String.valueOf((int) ((100.0F * brightness - 5.0F)
                                        * 1.1112))).append("%").toString());
                            }
                            attributes.screenBrightness = brightness;
                            VenusLog.debug(logTag, "brightness : " + brightness);
                            getWindow().setAttributes(attributes);
                            // The same level is written to the system setting on the 0–255 scale,
                            // e.g. 0.90 gives 229.
                            Settings.System.putInt(getContentResolver(), "screen_brightness", (int) (brightness * 255.0F));
                        } catch (Exception e) {
                            VenusLog.debug(logTag, "" + e.getMessage());
                        }
                        hideGestureOverlay();
                        gestureText.setVisibility(View.VISIBLE);
                        gestureTypeImage.setVisibility(View.VISIBLE);
                        cancelTimers();
                        // The first event schedules the hide task, later ones cancel and schedule
                        // the fade task; dismissBar resets the count.
                        if (brightnessGestureCount == 0) {
                            brightnessGestureCount++;
                            brightnessTimer = new Timer();
                            brightnessTimer.schedule(new BarHideTimerTask(this), 2000L);
                            break;
                        }
                        brightnessTimer.cancel();
                        brightnessGestureCount++;
                        brightnessTimer = new Timer();
                        brightnessTimer.schedule(new BarFadeTimerTask(this), 2000L);
                        break;
                    }
                    case VOLUME: {
                        VenusLog.debug(logTag, "setVolumeByGesture() is called");
                        int volume;
                        // Each 20 px of horizontal travel moves the music volume by half a step,
                        // rightward raising it: from 7, 200 px right gives 7 + 0.5 × 10 = 12. The
                        // result is capped at 15 going up and floored at 0 going down.
                        if (start.getX() < end.getX()) {
                            volume = (int) (volumeAtGestureStart + 0.5 * (Math.abs(start.getX() - end.getX()) / 20.0F));
                            if (volume > 0) {
                                gestureTypeImage.setImageResource(R.drawable.sound_big);
                            } else {
                                gestureTypeImage.setImageResource(R.drawable.sound_off_big);
                            }
                            if (volume >= 15) {
                                volume = 15;
                            }
                        } else {
                            volume = (int) (volumeAtGestureStart - 0.5 * (Math.abs(start.getX() - end.getX()) / 20.0F));
                            if (volume > 0) {
                                gestureTypeImage.setImageResource(R.drawable.sound_big);
                            } else {
                                gestureTypeImage.setImageResource(R.drawable.sound_off_big);
                                volume = 0;
                            }
                        }
                        currentVolume = volume;
                        // The label treats 15 as 100%, e.g. 12 shows 80%.
                        gestureText.setText(new StringBuilder(String.valueOf((int) (6.66667 * volume))).append("%")
                                .toString());
                        ((AudioManager) getSystemService("audio")).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                        hideGestureOverlay();
                        gestureText.setVisibility(View.VISIBLE);
                        gestureTypeImage.setVisibility(View.VISIBLE);
                        cancelTimers();
                        if (volumeGestureCount == 0) {
                            volumeGestureCount++;
                            volumeTimer = new Timer();
                            volumeTimer.schedule(new InfoHideTimerTask(this), 2000L);
                            break;
                        }
                        volumeTimer.cancel();
                        volumeGestureCount++;
                        volumeTimer = new Timer();
                        volumeTimer.schedule(new InfoFadeTimerTask(this), 2000L);
                        break;
                    }
                    case SPEED:
                        if (audioTaskStarted) {
                            VenusLog.debug(logTag, "setAudioSpeedByGesture() is called");
                            // Speed gestures change nothing for a native player.
                            if (player.getPlayerType() != PlayerType.NATIVE_PLAYER) {
                                // Each full 50 px of vertical travel is one step of 10, upward
                                // raising it: 120 px up from 0 gives (int) 2.4 = 2 steps, speed
                                // 20, shown 1.2X; 120 px down gives -20, shown 0.8X. Under 50 px
                                // the starting speed is restored without being saved.
                                if ((int) (Math.abs(start.getY() - end.getY()) / 50.0F) > 0) {
                                    setSpeed(speedAtGestureStart + (int) ((start.getY() - end.getY()) / 50.0F) * 10,
                                            true);
                                    break;
                                }
                                setSpeed(speedAtGestureStart, false);
                            }
                        }
                        break;
                    case SEEK:
                        // The same duration and seekable checks as at the start apply to every
                        // move.
                        if (seekBar.getMax() != 1 && seekable) {
                            VenusLog.debug(logTag, "setSeekTimeByGesture() is called");
                            int position;
                            if (start.getX() < end.getX()) {
                                // Each full 7 px of horizontal travel moves one second: from
                                // 60000, 70 px right gives 70000. The position is clamped to 0 and
                                // to the bar's max.
                                position = seekStartPosition + (int) (Math.abs(start.getX() - end.getX()) / 7.0F) * 1000;
                                if (position >= seekBar.getMax()) {
                                    position = seekBar.getMax();
                                }
                            } else {
                                position = seekStartPosition - (int) (Math.abs(start.getX() - end.getX()) / 7.0F) * 1000;
                                if (position <= 0) {
                                    position = 0;
                                }
                            }
                            seekBar.setProgress(position);
                            hideGestureOverlay();
                            // The main text shows the target time and the second line the offset
                            // from the gesture start, e.g. 70000 from 60000 shows "[+00:10]".
                            if (position >= 0) {
                                if (position >= seekBar.getMax()) {
                                    gestureText.setText(formatTime(seekBar.getMax()));
                                    gestureTimeText.setText(formatTimeDelta(position - seekStartPosition));
                                } else {
                                    gestureText.setText(formatTime(position));
                                    gestureTimeText.setText(formatTimeDelta(position - seekStartPosition));
                                }
                            } else {
                                gestureText.setText(formatTime(0));
                            }
                            gestureTimeText.setVisibility(View.VISIBLE);
                            gestureText.setVisibility(View.VISIBLE);
                            gestureTypeImage.setVisibility(View.VISIBLE);
                            cancelTimers();
                            // Same timer rule as the other gestures; dismissTitle resets the
                            // count.
                            if (seekGestureCount == 0) {
                                seekGestureCount++;
                                seekTimer = new Timer();
                                seekTimer.schedule(new TitleHideTimerTask(this), 2000L);
                                break;
                            }
                            seekTimer.cancel();
                            seekGestureCount++;
                            seekTimer = new Timer();
                            seekTimer.schedule(new TitleFadeTimerTask(this), 2000L);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Picks the overlay icon for the chosen gesture; negative speed and zero volume have their own
     * icons.
     */
    private void setGestureTypeImage() {
        VenusLog.debug(logTag, "setGestureTypeImage() is called...");
        if (currentGestureType == GestureState.BRIGHTNESS) {
            gestureTypeImage.setImageResource(R.drawable.light_big);
        } else if (currentGestureType == GestureState.SPEED) {
            if (playbackSpeed < 0) {
                gestureTypeImage.setImageResource(R.drawable.speed_big2);
            } else {
                gestureTypeImage.setImageResource(R.drawable.speed_big);
            }
        } else if (currentGestureType == GestureState.VOLUME) {
            if (currentVolume == 0) {
                gestureTypeImage.setImageResource(R.drawable.sound_off_big);
            } else {
                gestureTypeImage.setImageResource(R.drawable.sound_big);
            }
        } else if (currentGestureType == GestureState.SEEK) {
            gestureTypeImage.setImageResource(R.drawable.seek_big);
        }
    }

    /**
     * Formats milliseconds as MM:SS, or HH:MM:SS from one hour on, each field two digits and
     * followed by a zero-width space. E.g. 3725000 gives 62 minutes and so "01:02:05"; 65000 gives
     * "01:05".
     */
    private static String formatTime(int msec) {
        int minutes = msec / 60000;
        int seconds = msec % 60000 / 1000;
        int hours;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes -= hours * 60;
        } else {
            hours = 0;
        }
        return hours > 0
                ? String.format("%02d", Integer.valueOf(hours)) + ":" + String.format("%02d", Integer.valueOf(minutes))
                + ":" + String.format("%02d", Integer.valueOf(seconds)) + "\u200b"
                : String.format("%02d", Integer.valueOf(minutes)) + ":" + String.format("%02d", Integer.valueOf(seconds))
                + "\u200b";
    }

    /**
     * Formats a signed millisecond offset as "[+MM:SS]", "[-MM:SS]" or "[MM:SS]" for zero, with a
     * trailing zero-width space. Positive offsets of an hour or more keep only the minutes within
     * the hour, e.g. 3700000 gives "[+01:40]"; -75000 gives "[-01:15]".
     */
    private static String formatTimeDelta(int msec) {
        int minutes = msec / 60000;
        int seconds = msec % 60000 / 1000;
        if (minutes >= 60) {
            minutes -= minutes / 60 * 60;
        }
        return msec > 0
                ? "[+" + String.format("%02d", Integer.valueOf(minutes)) + ":"
                + String.format("%02d", Integer.valueOf(seconds)) + "]\u200b"
                : msec == 0
                ? "[" + String.format("%02d", Integer.valueOf(Math.abs(minutes))) + ":"
                + String.format("%02d", Integer.valueOf(Math.abs(seconds))) + "]\u200b"
                : "[-" + String.format("%02d", Integer.valueOf(Math.abs(minutes))) + ":"
                + String.format("%02d", Integer.valueOf(Math.abs(seconds))) + "]\u200b";
    }

    /**
     * Reads fresh metrics on each call, so the current orientation is reflected.
     */
    public final int getScreenWidth() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    private int getScreenHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    @Override
    public void onShowPress(MotionEvent event) {
        VenusLog.debug(logTag, "onShowPress() is called");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        VenusLog.debug(logTag, "onSingleTapUp() is called");
        return false;
    }

    /**
     * Clears the loop flag and interrupts the play thread; does nothing when no thread is set.
     */
    public final void stopPlayThread() {
        if (playThread != null) {
            playThreadRunning = false;
            playThread.interrupt();
            playThread = null;
        }
    }

    public final void stopBufferingThread() {
        if (bufferingThread != null) {
            bufferingThread.interrupt();
            bufferingThread = null;
        }
    }

    /**
     * Fills dialog 6 with encoding choices and dialog 7 with the bookmark list each time they are
     * shown. For 6 the display names and encoding values come from two string arrays paired by
     * index and sized by the encoding array, so the name array needs at least as many entries.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog, Bundle bundle) {
        switch (id) {
            case 6: {
                ListView listView = (ListView) dialog.findViewById(R.id.text_encoding_listview);
                ArrayList names = new ArrayList();
                ArrayList encodings = new ArrayList();
                ArrayList items = new ArrayList();
                names.addAll(Arrays.asList(getResources().getStringArray(R.array.text_encoding_name)));
                encodings.addAll(Arrays.asList(getResources().getStringArray(R.array.text_encoding)));
                for (int i = 0; i < encodings.size(); i++) {
                    TextPair item = new TextPair();
                    item.setKey((String) names.get(i));
                    item.setValue((String) encodings.get(i));
                    items.add(item);
                }
                listView.setAdapter(new TextEncodingAdapter(this, items));
                listView.setOnItemClickListener(new TrackSelectListener(this, items));
                break;
            }
            case 7: {
                bookmarkListView = (ListView) dialog.findViewById(R.id.bookmark_listview);
                BookmarkAdapter adapter = new BookmarkAdapter(this, bookmarks);
                bookmarkListView.setAdapter(adapter);
                adapter.setListener(bookmarkCallback);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates dialog 6, a translucent full-screen encoding list, and dialog 7, a bookmark list
     * placed beside the bookmark list button. Both are not touch-modal, so touches outside them
     * reach the activity. Any other id returns null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {
            case 6:
                dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                dialog.setContentView(R.layout.dialog_playback_view_text_encoding_layout);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                textEncodingDialog = dialog;
                break;
            case 7: {
                dialog = new Dialog(this);
                dialog.requestWindowFeature(1);
                dialog.setContentView(R.layout.popup_dialog_bookmark);
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200.0F,
                        getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 122.0F,
                        getResources().getDisplayMetrics());
                int[] location = new int[2];
                bookmarkListButton.getLocationOnScreen(location);
                int left = location[0] + bookmarkLayout.getWidth();
                // The dialog's bottom lands 10 dp above the button's bottom: top = button y +
                // button height - dialog height - 10 dp.
                int top = location[1] + bookmarkListButton.getHeight() - height
                        - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F,
                        getResources().getDisplayMetrics());
                dialog.getWindow().setBackgroundDrawable(new RectangleDrawable(this, width, height, Side.LEFT,
                        (int) (height * 0.8F), -1157627904, -1145127234, -1157627904));
                dialog.getWindow().setGravity(51);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.x = left;
                attributes.y = top;
                dialog.getWindow().setAttributes(attributes);
                dialog.setOnKeyListener(new KeyDismissListener(this));
                break;
            }
            default:
                break;
        }
        return dialog;
    }

    /**
     * Collects playback statistics and stores them through ContentCenter.insertContent with result
     * as the outcome. Items whose media type is neither 5 nor 2 count as streaming with size 0;
     * local items report the file's length, or 0 when the file does not exist. getInfo(3) and
     * getInfo(4) form the "W*H" resolution, e.g. "1280*720".
     */
    private void reportPlaybackStats(int result) {
        String url = currentContent.getUrl();
        String sourceType;
        long fileSize;
        if (currentContent.getMediaType() != 5 && currentContent.getMediaType() != 2) {
            fileSize = 0L;
            sourceType = "streaming";
        } else {
            File file = new File(currentContent.getUrl());
            fileSize = file.exists() ? file.length() : 0L;
            sourceType = "local";
        }
        int info0 = player.getInfo(0);
        int info2 = player.getInfo(2);
        int videoWidth = player.getInfo(3);
        int videoHeight = player.getInfo(4);
        int info6 = player.getInfo(6);
        int info5 = player.getInfo(5);
        int info15 = player.getInfo(15);
        int info16 = player.getInfo(16);
        int info14 = player.getInfo(14);
        String resolution = String.format("%d*%d", Integer.valueOf(videoWidth), Integer.valueOf(videoHeight));
        String info5Text = Integer.toString(info5);
        String info6Text = Integer.toString(info6);
        String info15Text = Integer.toString(info15);
        String info16Text = Integer.toString(info16);
        int info7 = player.getInfo(7);
        int info10 = player.getInfo(10);
        int info8 = player.getInfo(8);
        int info9 = player.getInfo(9);
        String info10Text = Integer.toString(info10);
        String info8Text = Integer.toString(info8);
        String info9Text = Integer.toString(info9);
        ContentCenter.getInstance(getApplicationContext()).insertContent(url, result, sourceType, info0, fileSize,
                info14, info2, resolution, info6Text, info5Text, info15Text, info16Text, info7, info10Text, info8Text,
                info9Text);
    }

    public final PlayMode getAfterPlaybackMode() {
        return afterPlaybackMode;
    }

    /**
     * Forwards surface loss to the player when one exists.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player == null) {
            VenusLog.debug(logTag, "surfaceDestroyed() : mPlayer is null...");
        } else {
            VenusLog.debug(logTag, "surfaceDestroyed() : mPlayer.getPlayer() : " + player.getPlayerType());
        }
        if (player != null) {
            player.onSurfaceDestroyed();
        }
    }

    /**
     * Posted so it always runs on the main thread.
     */
    @SuppressLint("NewApi")
    final void updateSystemUi(int visibility) {
        handler.post(new SystemUiVisibilityTask(this, visibility));
    }

    /**
     * 0 below API 11, 1 from 11 to 18, 2 from 19 on.
     */
    static int getSystemUiMode() {
        return Build.VERSION.SDK_INT < 11 ? 0 : Build.VERSION.SDK_INT >= 19 ? 2 : 1;
    }

    /**
     * Sleeps 10 ms; an interruption is printed and the method returns early.
     */
    static void sleepBriefly() {
        try {
            Thread.sleep(10L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless auto-hide was enabled in onCreate.
     */
    final void setSystemUiHidden(boolean hidden) {
        if (systemUiEnabled) {
            handler.post(new PositionResetTask(this, hidden));
        }
    }

    /** Set by PositionLoop while the auto-hide countdown runs; cleared to cancel it. */
    boolean systemUiPending = false;
    /** Read by NativePlayThread ("mIsPlayedByNative"). */
    boolean stopRequested = false;

    /** The brightness overlay hid: the next brightness gesture schedules a first hide again. */
    static void dismissBar(PlayerActivity activity) {
        activity.brightnessGestureCount = 0;
    }

    /** The volume overlay hid. */
    static void dismissInfo(PlayerActivity activity) {
        activity.volumeGestureCount = 0;
    }

    /** The speed overlay hid. */
    static void dismissControls(PlayerActivity activity) {
        activity.speedGestureCount = 0;
    }

    /** The seek overlay hid. */
    static void dismissTitle(PlayerActivity activity) {
        activity.seekGestureCount = 0;
    }

    /** The speed overlay is gone, so speed button taps no longer show the gesture text. */
    static void onControlsHidden(PlayerActivity activity) {
        activity.speedGestureActive = false;
    }

    /** Seek-bar drag starts: the controls stay while dragging. */
    final void beginSeek() {
        setSystemUiHidden(true);
    }

    /** Seek-bar drag ends: the next engine tick is skipped so the bar does not jump back. */
    final void finishSeek() {
        skipProgressUpdate = true;
        setSystemUiHidden(false);
    }

    final void onBufferingStart() {
        NexPlayerWidgetProvider.setBuffering(true);
    }

    /**
     * Also posts the hide of the buffering text.
     */
    final void onBufferingEnd() {
        NexPlayerWidgetProvider.setBuffering(false);
        handler.post(new SubtitleHideRunnable(this));
    }

    /** Before the native player replaces the engine player: its seek-bar thread may run again. */
    final void resetPlaybackState() {
        playThreadRunning = true;
    }

    /** The first-run guide was closed: touch and menu work again and the player may start. */
    static void resetPlaybackState(PlayerActivity activity) {
        activity.guideShowing = false;
        if (activity.player instanceof NexNPlayerEngine) {
            ((NexNPlayerEngine) activity.player).setHoldPlayback(false);
        }
    }

    /** The notification or widget moves to another item now, so a deferred move is dropped. */
    final void prepareToPlay() {
        pendingNext = false;
    }

    /** The static copy the notification and widget read follows the newly chosen item. */
    final void retrieveInformation() {
        BasePlayer.currentContent = currentContent;
    }

    /**
     * Reloads the bookmarks for the current item's URL.
     */
    final void bindContentInfoViews() {
        bookmarks = ContentCenter.getInstance(getApplicationContext()).getContentList(currentContent.getUrl());
    }

    /**
     * Closes the settings panel, if bound, and its popups.
     */
    final void resetLayout() {
        if (settingLayout != null) {
            settingLayout.setVisibility(View.INVISIBLE);
        }
        settingVisible = false;
        hideAllPopups();
    }

    final void onViewsRefreshed() {
        updateNotification();
    }

    /**
     * Marks that the player has started the current item.
     */
    static void onStartPlayDone(PlayerActivity activity) {
        activity.playStarted = true;
    }

    /** Lyrics and album art were handled by ContentCheckRunnable; nothing else waits on it. */
    static void onContentCheckDone(PlayerActivity activity) {
    }

    static void onHeadsetChanged(PlayerActivity activity) {
        activity.updateNotification();
    }

    /** Screen back on and unlocked: playback resumes unless a native player is shown as paused. */
    static void refreshPlayback(PlayerActivity activity) {
        if (activity.player != null && !isPlaying
                && (activity.player.getPlayerType() != PlayerType.NATIVE_PLAYER || activity.leaveHint)) {
            activity.player.play();
            isPlaying = true;
            activity.playPauseButton.setImageResource(R.drawable.stop_off);
        }
    }

    static void updatePlayerState(PlayerActivity activity) {
        activity.updateNotification();
    }

    /**
     * Copies the player's position into seekBarPoint, the value later seeks and saves read.
     */
    static void updateProgressDisplay(PlayerActivity activity) {
        activity.seekBarPoint = activity.player.getCurrentPosition();
    }
}
