/*
 * Runs a video player screen that is controlled through broadcasts. Launch extras describe the
 * client, the content and the window. onCreate copies them into fields and a ClientManager entry,
 * then builds a NexNPlayerEngine wrapped in a SeekManager. It binds a SurfaceView and a
 * GLRenderer, wires four OSD layouts (simple or complicated, VOD or live) plus a one-button start
 * view, and starts playback when autoStart is set. As the DisplayHost it takes the engine's
 * callbacks: time and seek updates become tasks posted on the main-thread Handler, and pause, seek
 * and resume completions go to the SeekManager. Opens, plays, errors and completion are reported
 * back as broadcasts that carry the client id. Window geometry arrives as top-left screen
 * coordinates and is turned into offsets of the window centre from the screen centre before it is
 * applied as window attributes.
 */
package com.lanlaza.app.bach.sdkapp;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlaza.app.bach.BasePlayer;

import com.lanlaza.app.bach.PlayerType;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.RenderMode;
import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.nplayer.NexNPlayerEngine;
import com.lanlaza.app.bach.playback.DisplayHost;
import com.lanlaza.app.bach.playback.HtcIpcDataManager;
import com.lanlaza.app.bach.playback.PlaybackRegistry;
import com.lanlaza.app.bach.playback.SeekManager;
import com.lanlaza.app.bach.playback.SeekTicket;
import com.lanlaza.app.bach.playback.SeekType;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.nexplayerengine.GLRenderer;
import com.lanlaza.nexplayerengine.NexPlayer;

public class NexSDKSimplePlayer extends Activity implements SurfaceHolder.Callback, View.OnTouchListener,
        DisplayHost {

    private static final String TAG = "NexSDKSimplePlayer";

    private final int codeB = 113;
    private final int codeC = 98;

    int seekRequest;
    /**
     * Window geometry from the extras or a display-size call; width and height stay raw, while x
     * and y are rewritten into offsets of the window centre from the screen centre before they
     * reach the window attributes.
     */
    int windowX,windowY,windowWidth,windowHeight;
    /**
     * Last scale mode chosen; applyScaleMode sends it to the player again and getScaleMode reports
     * it.
     */
    private ScaleMode scaleType;
    private FrameLayout rootLayout;
    /**
     * Only checked for null in startPlayback; the URL actually opened is read back from the
     * foreground client.
     */
    private String contentUrl;
    private String subtitleUrl;

    /**
     * At most one of these four layouts, or firstPlayButton alone, is shown at a time, chosen from
     * uiType and mediaType by resetOsdVisibility and setOsdVisible.
     */
    private RelativeLayout liveOsdSimple;
    private RelativeLayout liveOsdComplicated;
    private RelativeLayout vodOsdSimple;
    private RelativeLayout vodOsdComplicated;

    SeekBar seekBarSimpleVod;
    TextView currentTimeSimpleVod;
    TextView totalTimeSimpleVod;
    ImageButton playButtonSimpleVod;
    ImageButton screenChangeButtonSimpleVod;
    ImageButton earComfortButtonSimpleVod;

    SeekBar seekBarComplicatedVod;
    SeekBar soundControllerComplicatedVod;
    TextView currentTimeComplicatedVod;
    TextView totalTimeComplicatedVod;
    ImageButton playButtonComplicatedVod;
    ImageButton screenChangeButtonComplicatedVod;
    ImageButton soundButtonComplicatedVod;
    ImageButton earComfortButtonComplicatedVod;

    TextView currentTimeSimpleLive;
    ImageButton playButtonSimpleLive;
    private AnimationDrawable liveIconAnimSimple;
    ImageButton screenChangeButtonSimpleLive;
    ImageButton earComfortButtonSimpleLive;

    SeekBar soundControllerComplicatedLive;
    TextView currentTimeComplicatedLive;
    ImageButton playButtonComplicatedLive;
    ImageButton screenChangeButtonComplicatedLive;
    ImageButton soundButtonComplicatedLive;
    ImageButton earComfortButtonComplicatedLive;
    private AnimationDrawable liveIconAnimComplicated;

    Toast warningToast;

    SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    /**
     * Recreated in onContentOpened and always given id 999, which onTouch compares against so taps
     * on the renderer act like taps on the surface.
     */
    GLRenderer glRenderer;

    ImageButton firstPlayButton;
    private View emptyView;

    /**
     * Engine behind every playback call; created once in onCreate and released in onDestroy.
     */
    BasePlayer player;

    /**
     * Created in onCreate on the main thread, so tasks posted to it from engine callbacks touch
     * views on that thread.
     */
    private Handler uiHandler;
    
    private BroadcastReceiver intentReceiver;
    private BroadcastReceiver screenStateReceiver;
    private BroadcastReceiver headsetReceiver;

    /**
     * Queues seek tickets against the player; onPauseComplete, onSeekComplete and onResumeComplete
     * hand it the engine's replies.
     */
    private SeekManager playerController;

    int seekCount = 0;
    int retryCount = 0;
    int durationTime;
    int currentTime;
    int elapsedTime;
    int volumeLevel;
    /**
     * Whether the OSD counts as shown; each finger lift in onTouch flips it through setOsdVisible.
     */
    boolean uiVisible = true;
    /**
     * Starts true and is cleared by receiveIntentExtras when autoStart is off; it picks pause or
     * start icons while the play buttons are first wired.
     */
    boolean playing = true;
    /**
     * When set, onResume leaves playback as it is instead of resuming.
     */
    boolean resumePending = false;
    /**
     * Picks speaker_1 or speaker_0 for the two complicated sound buttons at setup.
     */
    boolean soundOn = true;
    boolean earComfortEnabled = false;

    /**
     * Id from the launch extras; sent as the id of OPEN_DONE and PLAY_DONE replies and used to
     * select the foreground client.
     */
    String clientId = "";
    int startTime = 0;
    boolean autoStart = false;
    /**
     * Expected to be one_button, simple or complicated, compared ignoring case; any other value
     * leaves OSD visibility untouched.
     */
    String uiType;
    /**
     * vod, ignoring case, selects the VOD layouts; any other non-null value selects the live ones.
     */
    String mediaType;

    /**
     * Only sets the flag; startPlayback checks it together with contentUrl.
     */
    void enableAutoStart() {
        autoStart = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        VenusLog.debug(TAG, "onCreate() is called");

        // Extras are read before super.onCreate so that receiveIntentExtras can call setTheme
        // before any view is inflated by setContentView.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        receiveIntentExtras(extras);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.simple_player);

        // Listens for screen off, screen on and user present; it is unregistered in onDestroy.
        screenStateReceiver = new ScreenStateReceiver(this);
        if(screenStateReceiver != null) {
            IntentFilter screenStateFilter = new IntentFilter();
            screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
            screenStateFilter.addAction(Intent.ACTION_SCREEN_ON);
            screenStateFilter.addAction(Intent.ACTION_USER_PRESENT);
            registerReceiver(screenStateReceiver, screenStateFilter);
        }

        scaleType = ScaleMode.FIT_TO_SCREEN;
        uiHandler = new Handler();

        headsetReceiver = new HeadsetReceiver(this);
        if (headsetReceiver != null) {
            IntentFilter headsetFilter = new IntentFilter();
            headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetReceiver, headsetFilter);
        }

        PlaybackRegistry.register(this);

        // Order matters here: the engine must exist and be initialised before SeekManager is built
        // around it and before setupSurface hands it the SurfaceView and holder.
        player = new NexNPlayerEngine();
        player.setActivity(this);
        player.setPlayerType(PlayerType.NEX_PLAYER);
        player.init();

        playerController = new SeekManager(player);

        setupSurface();
        // setupOsdViews reads the foreground client's ear-comfort flag without a null check, so it
        // depends on registerClient having run inside receiveIntentExtras.
        setupOsdViews();

        // The receiver gets this activity; it is unregistered in onDestroy together with the
        // screen-state and headset receivers.
        intentReceiver = new NexSDKSimplePlayerReceiver(this);

        if(intentReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.lanlaza.sdkapp.intent.action.INIT");
            filter.addAction("com.lanlaza.sdkapp.intent.action.OPEN");
            filter.addAction("com.lanlaza.sdkapp.intent.action.PLAY");
            filter.addAction("com.lanlaza.sdkapp.intent.action.PAUSE");
            filter.addAction("com.lanlaza.sdkapp.intent.action.RESUME");
            filter.addAction("com.lanlaza.sdkapp.intent.action.CHANGE_UI_TYPE");
            filter.addAction("com.lanlaza.sdkapp.intent.action.CHANGE_DISPLAY_SIZE");
            filter.addAction("com.lanlaza.sdkapp.intent.action.CLOSE");
            
            registerReceiver(intentReceiver, filter);
        }

        // The parent size passed here is the raw width and height from the extras; only x and y
        // are shifted later.
        if (player.getPlayerType() == PlayerType.NEX_PLAYER)
        {
            ((NexNPlayerEngine) player).flushEngine();
            ((NexNPlayerEngine) player).setSurfaceParentSize(windowWidth, windowHeight);
        }
        
        // Reads x, y, width and height again from the untouched extras, so the centre offset is
        // computed once from the original values rather than on top of the shift made in
        // receiveIntentExtras.
        applyDisplayBundle(getIntent().getExtras());

        // Runs again now that setupOsdViews has looked up the layouts; the earlier call inside
        // receiveIntentExtras returned at its null check.
        resetOsdVisibility();
        startPlayback();
    }

    /**
     * Binds the layout's SurfaceView and a GLRenderer to the player. It is called from onCreate
     * and again from startPlayerSession and resumeIfPaused, so it reuses an existing renderer and
     * adds it to the root layout only when it has no parent, since adding a view that already has
     * a parent throws.
     */
    private void setupSurface()
    {
        rootLayout = (FrameLayout) findViewById(R.id.gl_background);
        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        if (glRenderer == null) {
            glRenderer = new GLRenderer(this);
        }
        // Id 999 is what onTouch matches to accept taps on the renderer.
        glRenderer.setId(999);
        if (glRenderer.getParent() == null) {
            rootLayout.addView(glRenderer);
        }
        VenusLog.debug(TAG, "mSurfaceView : " + surfaceView + ", mGlRenderer : " + glRenderer);
        // This activity is both the surface's touch listener and its SurfaceHolder callback;
        // surfaceCreated, surfaceChanged and surfaceDestroyed pass the holder on to the player.
        surfaceView.setOnTouchListener(this);
        surfaceView.setEnabled(true);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(this);
        player.setSurfaceView(surfaceView);
        player.setDisplay(surfaceHolder);
        if (player.getPlayerType() == PlayerType.NEX_PLAYER )
        {
        } else {
        }
    }

    /**
     * Looks up every OSD widget once and attaches its listeners; each button's first icon comes
     * from playing, soundOn or the foreground client's ear-comfort flag. Widgets looked up with a
     * null check may be absent from the layout; the rest are dereferenced directly and must exist.
     */
    final void setupOsdViews()
    {
        liveOsdSimple = (RelativeLayout) findViewById(R.id.live_osd_layout_simple);
        liveOsdComplicated = (RelativeLayout) findViewById(R.id.live_osd_layout_complicated);
        vodOsdSimple = (RelativeLayout) findViewById(R.id.vod_osd_layout_simple);
        vodOsdComplicated = (RelativeLayout) findViewById(R.id.vod_osd_layout_complicated);

        warningToast = Toast.makeText(this, "Text", Toast.LENGTH_SHORT);
        /*
         메인화면의 빈화면 via 터치패널
         */
        emptyView = findViewById(R.id.empty);
        // Taps on the empty overlay and on the surface share onTouch, which toggles the OSD.
        emptyView.setOnTouchListener(this);
        /*
        첫 화면의 플레이버튼
         */
        firstPlayButton = (ImageButton) findViewById(R.id.play_button);
        firstPlayButton.setOnTouchListener(new SurfaceTouchListener(this));

        /*
        SimpleVOD에 있는 WidgetBar
         */
        currentTimeSimpleVod = (TextView) findViewById(R.id.current_time_text_simple_vod);
        totalTimeSimpleVod = (TextView) findViewById(R.id.total_time_text_simple_vod);
        playButtonSimpleVod = (ImageButton) findViewById(R.id.vod_osd_play_button_simple_vod);
        // Play buttons get a click listener and a touch listener; the icon chosen below reflects
        // only the starting playing flag and is later swapped by updatePauseIcons and
        // updateStartIcons.
        playButtonSimpleVod.setOnClickListener(new PlayerButtonClickListener(this));
        playButtonSimpleVod.setOnTouchListener(new PauseButtonTouchListener(this));
        if (playing) {
            playButtonSimpleVod.setImageResource(R.drawable.pause_on);
        } else {
            playButtonSimpleVod.setImageResource(R.drawable.start_on);
        }
        seekBarSimpleVod = (SeekBar) this.findViewById(R.id.seekbar_simple_vod);
        if (seekBarSimpleVod != null) {
            seekBarSimpleVod.setOnSeekBarChangeListener(new ProgressBarSeekListener(this));
        }
        screenChangeButtonSimpleVod = (ImageButton) findViewById(R.id.vod_osd_screen_change_button_simple_vod);
        screenChangeButtonSimpleVod.setOnClickListener(new DisplayModeClickListener(this));
        screenChangeButtonSimpleVod.setOnTouchListener(new SizeModeTouchListener(this));
        earComfortButtonSimpleVod = (ImageButton) this.findViewById(R.id.vod_osd_earcomfort_button_simple_vod);
        if (earComfortButtonSimpleVod != null) {
            earComfortButtonSimpleVod.setOnClickListener(new EarSwitchClickListener(this));
            // getForegroundClient() is dereferenced without a check, so a client must already be
            // selected when this runs.
            if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
                earComfortButtonSimpleVod.setImageResource(R.drawable.ear_sel);
            } else {
                earComfortButtonSimpleVod.setImageResource(R.drawable.ear_on);
            }
        }

        /*
        ComplicatedVOD에 있는 WidgetBar
         */
        currentTimeComplicatedVod = (TextView) findViewById(R.id.current_time_text_complicated_vod);
        totalTimeComplicatedVod = (TextView) findViewById(R.id.total_time_text_complicated_vod);
        soundButtonComplicatedVod = (ImageButton) findViewById(R.id.vod_sound_button_complicated_vod);
        soundButtonComplicatedVod.setOnClickListener(new SpeakerToggleClickListener(this));
        if (soundOn) {
            soundButtonComplicatedVod.setImageResource(R.drawable.speaker_1);
        } else {
            soundButtonComplicatedVod.setImageResource(R.drawable.speaker_0);
        }
        playButtonComplicatedVod = (ImageButton) findViewById(R.id.vod_osd_play_button_complicated_vod);
        playButtonComplicatedVod.setOnClickListener(new PlayToggleClickListener(this));
        playButtonComplicatedVod.setOnTouchListener(new PlayImageTouchListener(this));
        if (playing) {
            playButtonComplicatedVod.setImageResource(R.drawable.pause_on);
        } else {
            playButtonComplicatedVod.setImageResource(R.drawable.start_on);
        }
        seekBarComplicatedVod = (SeekBar) this.findViewById(R.id.seekbar_complicated_vod);
        if (seekBarComplicatedVod != null) {
            seekBarComplicatedVod.setOnSeekBarChangeListener(new ProgressSeekListener(this));
        }
        soundControllerComplicatedVod = (SeekBar) findViewById(R.id.vod_osd_sound_controller_complicated_vod);
        if (soundControllerComplicatedVod != null) {
            soundControllerComplicatedVod.setOnSeekBarChangeListener(new VolumeSeekListener(this));
            AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Maps the music stream volume onto a 0 to 100 slider: volume 7 of 15 gives 46.66,
            // which the int cast truncates to 46. If the maximum were 0, the division would give
            // NaN and the cast would give 0.
            soundControllerComplicatedVod.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
        }
        screenChangeButtonComplicatedVod = (ImageButton) findViewById(R.id.vod_osd_screen_change_button_complicated_vod);
        screenChangeButtonComplicatedVod.setOnClickListener(new DisplayChangeClickListener2(this));
        screenChangeButtonComplicatedVod.setOnTouchListener(new SizeButtonTouchListener2(this));

        earComfortButtonComplicatedVod = (ImageButton) this.findViewById(R.id.vod_osd_earcomfort_button_complicated_vod);
        if (earComfortButtonComplicatedVod != null) {
            earComfortButtonComplicatedVod.setOnClickListener(new EarModeClickListener(this));
            if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
                earComfortButtonComplicatedVod.setImageResource(R.drawable.ear_sel);
            } else {
                earComfortButtonComplicatedVod.setImageResource(R.drawable.ear_on);
            }
        }

        /*
        SimpleLIVE에 있는 Widget Bar
         */
        currentTimeSimpleLive = (TextView) findViewById(R.id.current_time_text_simple_live);

        ImageView liveIconSimpleLive = (ImageView) findViewById(R.id.live_icon_simple_live);
        // The drawable is cast to AnimationDrawable, so the live icon's image must be an animation
        // list; starting it is posted so it runs later on the UI thread, once setup has finished.
        liveIconAnimSimple = (AnimationDrawable) liveIconSimpleLive.getDrawable();
        liveIconSimpleLive.post(new AnimationStartTask(this, liveIconAnimSimple));

        playButtonSimpleLive = (ImageButton) this.findViewById(R.id.play_button_simple_live);

        playButtonSimpleLive.setOnClickListener(new PlayButtonClickListener2(this));
        playButtonSimpleLive.setOnTouchListener(new PlayButtonTouchListener2(this));
        if (this.playing) {
            playButtonSimpleLive.setImageResource(R.drawable.pause_on);
        } else {
            playButtonSimpleLive.setImageResource(R.drawable.start_on);
        }
        screenChangeButtonSimpleLive = (ImageButton) this.findViewById(R.id.screen_change_button_simple_live);
        screenChangeButtonSimpleLive.setOnClickListener(new DisplayChangeButtonListener(this));
        screenChangeButtonSimpleLive.setOnTouchListener(new DisplayButtonTouchListener(this));
        earComfortButtonSimpleLive = (ImageButton) this.findViewById(R.id.earcomfort_button_simple_live);
        if (earComfortButtonSimpleLive != null) {
            earComfortButtonSimpleLive.setOnClickListener(new EarComfortClickListener2(this));
            if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
                earComfortButtonSimpleLive.setImageResource(R.drawable.ear_sel);
            } else {
                earComfortButtonSimpleLive.setImageResource(R.drawable.ear_on);
            }
        }
        /*
         ComplicatedLive
         */
        currentTimeComplicatedLive = (TextView) findViewById(R.id.current_time_text_complicated_live);
        ImageView liveIconComplicatedLive = (ImageView) findViewById(R.id.live_icon_complicated_live);
        liveIconAnimComplicated = (AnimationDrawable) liveIconComplicatedLive.getDrawable();
        liveIconComplicatedLive.post(new AnimationStartTask(this, liveIconAnimComplicated));

        soundButtonComplicatedLive = (ImageButton) this.findViewById(R.id.sound_button_complicated_live);
        soundButtonComplicatedLive.setOnClickListener(new VolumeClickListener(this));
        if (soundOn) {
            soundButtonComplicatedLive.setImageResource(R.drawable.speaker_1);
        } else {
            soundButtonComplicatedLive.setImageResource(R.drawable.speaker_0);
        }
        playButtonComplicatedLive = (ImageButton) this.findViewById(R.id.play_button_complicated_live);
        playButtonComplicatedLive.setOnClickListener(new PlayButtonClickListener(this));
        playButtonComplicatedLive.setOnTouchListener(new PlayButtonTouchListener(this));
        if (this.playing) {
            playButtonComplicatedLive.setImageResource(R.drawable.pause_on);
        } else {
            playButtonComplicatedLive.setImageResource(R.drawable.start_on);
        }
        soundControllerComplicatedLive = (SeekBar) findViewById(R.id.sound_controller_complicated_live);
        if (soundControllerComplicatedLive != null) {
            soundControllerComplicatedLive.setOnSeekBarChangeListener(new VolumeSeekBarListener(this));
            AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // Same percentage mapping as the VOD slider, so both volume sliders start at the same
            // value.
            soundControllerComplicatedLive.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
        }
        /*
        ComplicatedLive DisplayModeButton
         */
        screenChangeButtonComplicatedLive = (ImageButton) this.findViewById(R.id.screen_change_button_complicated_live);
        screenChangeButtonComplicatedLive.setOnClickListener(new DisplayChangeClickListener(this));
        screenChangeButtonComplicatedLive.setOnTouchListener(new SizeButtonTouchListener(this));
        earComfortButtonComplicatedLive = (ImageButton) this.findViewById(R.id.earcomfort_button_complicated_live);
        if (earComfortButtonComplicatedLive != null) {
            earComfortButtonComplicatedLive.setOnClickListener(new EarComfortClickListener(this));
            if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
                earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_sel);
            } else {
                earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_on);
            }
        }
    }

    @Override
    protected void onStart() {
        VenusLog.debug(TAG, "onStart() is called");
        super.onStart();
    }

    /**
     * Turns ear comfort off in three places that have to agree: the foreground client's flag, the
     * engine's sound effect, and all four ear icons. The icons are set without null checks, so all
     * four buttons must have been found by setupOsdViews.
     */
    void disableEarComfort() {
        ClientManager.getInstance().getForegroundClient().setEarComfortEnabled(false);
        player.setSoundEffect(SoundEffect.NORMAL);
        earComfortButtonSimpleVod.setImageResource(R.drawable.ear_on);
        earComfortButtonComplicatedVod.setImageResource(R.drawable.ear_on);
        earComfortButtonSimpleLive.setImageResource(R.drawable.ear_on);
        earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_on);
    }

    static boolean isControlEnabled() {
        return true;
    }

    /**
     * Starts playback only when a content URL arrived and autoStart is set. Otherwise it only
     * records that nothing is playing and leaves the OSD as resetOsdVisibility arranged it.
     */
    final void startPlayback() {
        if (this.contentUrl != null && this.autoStart) {
            this.playing = true;

            // false selects the normal pause icon on every play button, showing that playback is
            // running.
            updatePauseIcons(false);

            // Drops any seek tickets left from an earlier session before new content is opened.
            this.playerController.clear();
            // The flag is cleared and the start button hidden, so the next tap on the video brings
            // the OSD back.
            this.uiVisible = false;
            this.firstPlayButton.setVisibility(View.INVISIBLE);
            ClientManager.getInstance().getForegroundClient().setPlayerState(PlayerState.PLAY);
            // The surface and sound effect are bound before open and play, so both are in place
            // when the engine opens the content.
            startPlayerSession();
            // URL, start time and content name come from the foreground client, which
            // registerClient filled from the same extras.
            player.open(ClientManager.getInstance().getForegroundClient().getUrl());

            player.play(ClientManager.getInstance().getForegroundClient().getStartTime(), ClientManager.getInstance().getForegroundClient().getContentName());
        } else {
            this.playing = false;
        }
    }

    /**
     * Binds the surface again and reapplies ear comfort; startPlayback calls it before each open.
     */
    final void startPlayerSession() {
        setupSurface();
        applyEarComfort();
    }

    /** Sets the sound effect and the ear icon from the foreground client's ear-comfort switch. */
    final void applyEarComfort() {
        // Only the complicated-live ear icon is refreshed here; the other three keep whatever
        // setupOsdViews or disableEarComfort last set.
        if (ClientManager.getInstance().getForegroundClient().isEarComfortEnabled()) {
            player.setSoundEffect(SoundEffect.EAR_COMFORT);
            this.earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_sel);
        } else {
            player.setSoundEffect(SoundEffect.NORMAL);
            this.earComfortButtonComplicatedLive.setImageResource(R.drawable.ear_on);
        }
    }

    /**
     * Copies the launch extras into fields, registers the client and picks the window theme. With
     * no extras it only shows the no-file warning: the fields keep their defaults and no client is
     * registered.
     */
    void receiveIntentExtras(Bundle extras) {
        VenusLog.debug(TAG, "receiveIntentExtras() is called");

        if(extras != null) {

            // Missing keys give null strings, 0 for ints and false for autoStart, which are
            // Bundle's defaults.
            clientId = extras.getString("id");
            this.contentUrl = extras.getString("contentUrl");
            subtitleUrl = extras.getString("subtitleUrl");
            startTime = extras.getInt("startTime");
            autoStart = extras.getBoolean("autoStart");
            mediaType = extras.getString("mediaType");
            uiType = extras.getString("uiType");
            windowX = extras.getInt("x");
            windowY = extras.getInt("y");
            windowWidth = extras.getInt("width");
            windowHeight = extras.getInt("height");

            VenusLog.debug(TAG, "URL : " + contentUrl);
            VenusLog.debug(TAG, "mClientId : " + clientId + ", mContentUrl : " + contentUrl + ", mStartTime : " + startTime + "mAutoStart : " + autoStart
                    + ", mMediaType : " + mediaType + ", mUitype : " + uiType + "mWindowX : " + windowX + ", mWindowY : " + windowY
                    + ", mWindowWidth : " + windowWidth + "mWindowHeight : " + windowHeight);

            // Without autoStart the controls start with start icons, and startPlayback will not
            // open anything.
            if (autoStart == false)
                this.playing = false;

            // 모드의 경우는 나중에 체크를 하지만, 최초 호출일 경우에 대한 Display를 설정.

            resetOsdVisibility();
            registerClient();

            // Only the width is compared with the screen. A narrower window becomes a dialog, and
            // x and y become offsets of its centre from the screen centre: on a 1920 by 1080
            // screen, x 480, y 270, width 960 and height 540 give 480 - (960 - 480) = 0 and 270 -
            // (540 - 270) = 0, a centred window. A full-width window keeps its x and y and gets
            // the fullscreen theme.
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (windowWidth != dm.widthPixels) {
                windowX -= (dm.widthPixels/2) - (windowWidth/2);
                windowY -= (dm.heightPixels/2) - (windowHeight/2);
                setTheme(R.style.DialogTheme);
            }
            else setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        } else {
            if (warningToast == null) {
                warningToast = Toast.makeText(this, "Text", Toast.LENGTH_SHORT);
            }
            // Cancelling first drops a toast still on screen, so the new text is shown at once.
            warningToast.cancel();
            warningToast.setText(getString(R.string.warning_nofile));
            warningToast.show();
        }
    }

    /**
     * Shows one OSD element for the current uiType and mediaType. one_button shows firstPlayButton
     * for both media types, simple shows the simple VOD or live bar, and complicated shows the
     * complicated one. It returns early while any layout is still unresolved or uiType is null.
     * mediaType is dereferenced without a check, so it must be set whenever uiType is.
     */
    final void resetOsdVisibility() {
        VenusLog.debug(TAG, "resetOSD() : mediaType : " + mediaType);

        if (this.liveOsdSimple == null || this.vodOsdSimple == null || this.vodOsdComplicated == null || this.liveOsdComplicated==null || uiType == null)
            return;

        if (uiType.equalsIgnoreCase("one_button")) {
            if(mediaType.equalsIgnoreCase("vod")) {
                this.firstPlayButton.setVisibility(View.VISIBLE);
                this.vodOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                this.vodOsdComplicated.setVisibility(View.INVISIBLE);
            } else {
                this.firstPlayButton.setVisibility(View.VISIBLE);
                this.vodOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                this.vodOsdComplicated.setVisibility(View.INVISIBLE);
            }
        } else if(uiType.equalsIgnoreCase("simple")) {
            if(mediaType.equalsIgnoreCase("vod")) {
                this.firstPlayButton.setVisibility(View.INVISIBLE);
                this.vodOsdSimple.setVisibility(View.VISIBLE);
                this.liveOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                this.vodOsdComplicated.setVisibility(View.INVISIBLE);
            } else {
                this.firstPlayButton.setVisibility(View.INVISIBLE);
                this.vodOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdSimple.setVisibility(View.VISIBLE);
                this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                this.vodOsdComplicated.setVisibility(View.INVISIBLE);
            }
        } else if(uiType.equalsIgnoreCase("complicated")) {
            if(this.mediaType.equalsIgnoreCase("vod")){
                this.firstPlayButton.setVisibility(View.INVISIBLE);
                this.vodOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                this.vodOsdComplicated.setVisibility(View.VISIBLE);
            } else {
                this.firstPlayButton.setVisibility(View.INVISIBLE);
                this.vodOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdSimple.setVisibility(View.INVISIBLE);
                this.liveOsdComplicated.setVisibility(View.VISIBLE);
                this.vodOsdComplicated.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Records this launch in ClientManager and makes it the foreground client; later code reaches
     * the URL, start time, ear-comfort flag and player state through that client. On the first
     * launch currentTime is still 0, so the stored play time starts at 0.
     */
    final void registerClient() {
        ClientApp clientInfo = new ClientApp(clientId, contentUrl, subtitleUrl, startTime, autoStart, mediaType, uiType,
                windowX, windowY, windowWidth, windowHeight);
        ClientManager.getInstance().addClient(clientInfo);
        ClientManager.getInstance().selectForeground(clientId, startTime);
        ClientManager.getInstance().setPlayTime(clientId, currentTime);
        ClientManager.getInstance().logClients();
    }

    /**
     * Applies a new window size and position given in top-left screen coordinates. It uses the
     * same centre-offset conversion and window flags as applyDisplayBundle but does not update the
     * foreground client. The cast requires the engine to be a NexNPlayerEngine, which is what
     * onCreate creates.
     */
    void setDisplaySizeNPosition(int x, int y, int width, int height) {
        VenusLog.debug(TAG, "setDisplaySizeNPosition(int x, int y, int width, int height)");
        windowX = x;
        windowY = y;
        windowWidth = width;
        windowHeight = height;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Example on a 1080-wide screen: x 100 with width 540 gives 100 - 540 + 270 = -170, so the
        // window centre sits 170 pixels left of the screen centre. Integer division drops the half
        // pixel of odd sizes.
        windowX = windowX - dm.widthPixels / 2 + windowWidth / 2;
        windowY = windowY - dm.heightPixels / 2 + windowHeight / 2;

        ((NexNPlayerEngine) player).setSurfaceParentSize(windowWidth, windowHeight);
        // Every resize resets the scale to FIT_TO_SCREEN, replacing any mode chosen before.
        setScaleType(ScaleMode.FIT_TO_SCREEN);
        VenusLog.debug(TAG, "x : " + windowX + ", y : " + windowY + ", width : " + windowWidth + ", height : " + windowHeight);

        // A fresh LayoutParams replaces the window's attributes as a whole. Clearing
        // FLAG_DIM_BEHIND leaves whatever is behind the window undimmed, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the window reach the windows behind it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = windowX;
        params.y = windowY;
        params.width = windowWidth;
        params.height = windowHeight;
        getWindow().setAttributes(params);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        // Same rule as in receiveIntentExtras: a width narrower than the screen picks the dialog
        // theme.
        if (windowWidth != dm.widthPixels) {
            setTheme(R.style.DialogTheme);
        } else {
            setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        }
    }

    /**
     * Bundle form of setDisplaySizeNPosition; it also stores the raw geometry on the foreground
     * client before x and y are converted. A null bundle changes nothing, and missing keys read as
     * 0.
     */
    void applyDisplayBundle(Bundle data) {
        VenusLog.debug(TAG, "setDisplaySizeNPosition(Bundle data)");
        if (data != null) {
            windowX = data.getInt("x");
            windowY = data.getInt("y");
            windowWidth = data.getInt("width");
            windowHeight = data.getInt("height");

            // The foreground client keeps top-left coordinates, not the centre offsets computed
            // below.
            if (ClientManager.getInstance().getForegroundClient() != null) {
                ClientManager.getInstance().getForegroundClient().setX(windowX);
                ClientManager.getInstance().getForegroundClient().setY(windowY);
                ClientManager.getInstance().getForegroundClient().setWidth(windowWidth);
                ClientManager.getInstance().getForegroundClient().setHeight(windowHeight);
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            windowX = windowX - dm.widthPixels / 2 + windowWidth / 2;
            windowY = windowY - dm.heightPixels / 2 + windowHeight / 2;

            ((NexNPlayerEngine) player).setSurfaceParentSize(windowWidth, windowHeight);
            setScaleType(ScaleMode.FIT_TO_SCREEN);
            VenusLog.debug(TAG, "x : " + windowX + ", y : " + windowY + ", width : " + windowWidth + ", height : " + windowHeight);

            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.x = windowX;
            params.y = windowY;
            params.width = windowWidth;
            params.height = windowHeight;
            getWindow().setAttributes(params);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

            if (windowWidth != dm.widthPixels) {
                setTheme(R.style.DialogTheme);
            } else {
                setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            }
        }
    }

    /**
     * Resumes only when the engine reports PAUSE; the surface is bound again first so that play
     * draws into the current holder.
     */
    final void resumeIfPaused() {
        if (player.getState() == com.lanlaza.app.bach.PlayerState.PAUSE) {
            setupSurface();
            player.play();
        }
    }

    @Override
    protected void onPause() {
        VenusLog.debug(TAG, "onPause() is called");
        // Reports the pause with the foreground client's id; sendActionBroadcast sends nothing
        // when there is no foreground client.
        sendActionBroadcast("com.lanlaza.sdkapp.intent.action.ON_ANDROID_PAUSE");
        super.onPause();
    }

    @Override
    protected void onResume() {
        VenusLog.debug(TAG, "onResume() is called");
        ClientManager.getInstance().logClients();

        AudioManager audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // The volume may have changed while the activity was away, so both sliders are resynced
        // from the music stream.
        soundControllerComplicatedVod.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
        soundControllerComplicatedLive.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));

        // Playback resumes only when no resume is pending and the client is not in PAUSE, so a
        // client left in PAUSE stays paused across onResume. resumeIfPaused then plays only if the
        // engine itself is paused. The foreground client is dereferenced here and must exist.
        if(!resumePending && ClientManager.getInstance().getForegroundClient().getPlayerState() != PlayerState.PAUSE) {
            this.updatePauseIcons(false);
            this.resumeIfPaused();
        }

        super.onResume();
    }

    /**
     * Sends an action tagged with the foreground client's id; with no foreground client nothing is
     * sent.
     */
    void sendActionBroadcast(String action) {
        ClientApp activeClient = ClientManager.getInstance().getForegroundClient();

        if(activeClient != null) {
            Intent intent = new Intent();

            intent.putExtra("id", activeClient.getId());
            intent.setAction(action);

            sendBroadcast(intent);
        }
    }

    /**
     * Same as sendActionBroadcast, but the caller supplies the id.
     */
    void broadcast(final String action, final String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.setAction(action);

        sendBroadcast(intent);
    }

    /**
     * The value extra is an int here; broadcastWithFlag puts a boolean under the same key.
     */
    private void broadcastWithValue(final String action, final String id, final int value) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("value", value);
        intent.setAction(action);

        sendBroadcast(intent);
    }

    /**
     * Because value is a boolean true here, a receiver must read it with getBooleanExtra;
     * getIntExtra on it returns the default.
     */
    void broadcastWithFlag(final String action, final String id) {
        Intent intent = new Intent();
        intent.putExtra("id", id);
        intent.putExtra("value", true);
        intent.setAction(action);

        sendBroadcast(intent);
    }

    @Override
    public void onDestroy() {
        VenusLog.debug(TAG, "onDestroy() is called");

        // Unregisters the three receivers registered in onCreate before the engine is released.
        unregisterReceiver(intentReceiver);
        unregisterReceiver(screenStateReceiver);
        unregisterReceiver(headsetReceiver);
        VenusLog.error(TAG, " simple " +" + onDestory 1");
        player.release();
        super.onDestroy();
    }

    @Override
    public final Activity getActivity() {

        return this;

    }

    @Override
    public final void applyScaleMode() {
        VenusLog.debug(TAG, "updateVideoScale() is called");

        setScaleType(scaleType);
    }

    @Override
    public final ScaleMode getScaleMode() {

        return scaleType;
    }

    /*
     * Exchange the Scale mode
     */
    private void setScaleType(ScaleMode scaleType) {
        this.scaleType = scaleType;
        if (player != null) {
            switch (scaleType) {
				case ORIGINAL_SIZE:
				    player.setScaleMode(scaleType);
				    break;

				case FIT_TO_SCREEN:
                    player.setScaleMode(scaleType);
                    break;

                case FILL_SCREEN:
                    player.setScaleMode(scaleType);
                    break;

				case STRETCH_TO_SCREEN:
                    player.setScaleMode(scaleType);
                    break;
            }
        }
    }

    @Override
    public final void displaySubtitle(int trackIndex, int size, String trackInfo,
                                byte[] userData) {
    }

    @Override
    public final void onBufferProgress(final String errorMessage, final int errorCode) {
        // Broadcasts ON_ERROR with the message and code; unlike the other replies it carries no
        // client id.
        Intent intent = new Intent();
        intent.setAction("com.lanlaza.sdkapp.intent.action.ON_ERROR");
        intent.putExtra("error", errorMessage);
        intent.putExtra("code", errorCode);
        sendBroadcast(intent);
    }

    @Override
    public final GLRenderer getGlRenderer() {
        return glRenderer;
    }

    /**
     * Turns engine command results into broadcasts. Command 8 reports ON_CONTENT_COMPLETE, clears
     * playing and posts ResetProgressTask on the UI thread. Commands 1 and 2 reply OPEN_DONE,
     * commands 5 and 6 reply PLAY_DONE, with result as the int value. Any other command is only
     * logged.
     */
    @Override
    public final void onContentComplete(int cmdtype, int result) {
        VenusLog.debug(TAG, "onContentComplete() : mCurrentTime : " + currentTime + ", mDurationTime : " + durationTime);
        VenusLog.debug(TAG, "[onContentComplete] command:"+cmdtype+" result:"+result);
        if(cmdtype == 8) {
            Intent intent = new Intent();
            // The id here comes from getActiveClient, whereas the OPEN_DONE and PLAY_DONE replies
            // use the clientId field.
            intent.putExtra("id", ClientManager.getInstance().getActiveClient().getId());
            intent.setAction("com.lanlaza.sdkapp.intent.action.ON_CONTENT_COMPLETE");
            sendBroadcast(intent);

            this.playing = false;
            this.uiHandler.post(new ResetProgressTask(this));
        } else if(cmdtype == 1||
                cmdtype == 2) {
            this.broadcastWithValue("com.lanlaza.sdkapp.intent.action.OPEN_DONE", this.clientId, result);
        }else if(cmdtype == 5||
                cmdtype == 6) {
            this.broadcastWithValue("com.lanlaza.sdkapp.intent.action.PLAY_DONE", this.clientId, result);
        }
    }

    @Override
    public final void onTimeUpdate(NexPlayer mp, int currentTime) {
        // Called by the engine with the playback position in milliseconds, the unit calcText
        // formats.
        this.currentTime = currentTime;

        // Without an mp the duration keeps its last value and the client's play time is not
        // updated, but the display is still refreshed.
        if (mp != null) {
            // content duration
            this.durationTime = mp.getContentInfoInt(1);
            if(ClientManager.getInstance().getForegroundClient() != null) {
                ClientManager.getInstance().getForegroundClient().setCurrentPlayTime(currentTime);
            }
        }

        // The position is passed as an argument, so the posted task shows this value even if
        // currentTime changes before the task runs.
        this.uiHandler.post(new SeekProgressTask(this, currentTime));
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        VenusLog.debug(TAG, "surfaceChanged() is called. w:" + w + "  h:" + h);
        // Size changes to zero are ignored; only a real size reaches the engine.
        if (w > 0 && h > 0) {
            player.onSurfaceChanged(holder);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        VenusLog.debug(TAG, "surfaceCreated() is called");
        player.onSurfaceCreated(holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        VenusLog.debug(TAG, "surfaceDestroyed() is called");
        player.onSurfaceDestroyed();
    }

    /**
     * Resizes both video views to the size and margins the engine computes; a call with width and
     * height both 0 changes nothing. The same params object is posted to both updaters, which run
     * later on the UI thread.
     */
    @Override
    public final void changeSurfaceSize(int width, int height, int xPosition,
                                   int yPosition) {

        VenusLog.debug(TAG, "width : " + width + ", height : " + height + ", left : " + xPosition + ", top : " + yPosition);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if ((width != 0) || (height != 0)) {

            VenusLog.debug(TAG, "width : " + width + ", height : " + height + ", left : " + xPosition + ", top : " + yPosition);

            params.width = width;
            params.height = height;
            params.leftMargin = xPosition;
            params.topMargin = yPosition;

            // Gravity is CENTER unless x is nonzero and y is 0: x 40, y 0 gives CENTER_VERTICAL,
            // while 0,0 and 40,20 both give CENTER.
            if ((xPosition != 0 && yPosition != 0) || xPosition == 0 || yPosition != 0)
                params.gravity = Gravity.CENTER;
            else
                params.gravity = Gravity.CENTER_VERTICAL;

            if (surfaceView != null) {
                this.uiHandler.post(new PrimaryLayoutUpdater(this, params));
            }
            if (glRenderer != null) {
                this.uiHandler.post(new SecondaryLayoutUpdater(this, params));
            }
        }
    }

    /**
     * The volume keys change the music stream one step, show the system volume panel and resync
     * both complicated sliders. The back key tells the client and brings up the home screen
     * without finishing this activity. These three keys are consumed; any other goes to the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        VenusLog.debug(TAG, "onKeyDown");
        boolean consumedEvent = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            {
                AudioManager volManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                volManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);

                int maxVolume = volManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = volManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                this.soundControllerComplicatedVod.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
                this.soundControllerComplicatedLive.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
            }
            break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                AudioManager volManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                volManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);

                int maxVolume = volManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = volManager.getStreamVolume(AudioManager.STREAM_MUSIC);

                this.soundControllerComplicatedVod.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
                this.soundControllerComplicatedLive.setProgress((int) (( (double) currentVolume / (double) maxVolume) * 100));
            }
            break;

            case KeyEvent.KEYCODE_BACK:
            {
                // The client is told through the foreground client's id before the home screen is
                // started.
                sendActionBroadcast("com.lanlaza.sdkapp.intent.action.ON_BACK_KEY");

                Intent startMain = new Intent();
                startMain.setAction(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.addFlags(329252864);
                startActivity(startMain);

            }
            break;

            default:
            {
                consumedEvent = super.onKeyDown(keyCode, event);
            }
            break;
        }

        return consumedEvent;
    }

    /**
     * ADJUST_SAME with FLAG_SHOW_UI shows the volume panel without changing the level. Volume up
     * is consumed here; volume down also reaches super.onKeyUp, whose answer is returned.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        VenusLog.debug(TAG, "onKeyUp");
        boolean consumedEvent = true;
        switch(keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            {
                AudioManager volManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                volManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
            }
            break;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
            {
                AudioManager volManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
                volManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
            }
            // falls through to the default handling

            default:
            {
                consumedEvent = super.onKeyUp(keyCode, event);
            }
            break;
        }
        return consumedEvent;
    }

    /**
     * Formats milliseconds as HH:MM:SS with two-digit fields. Example: 3725000 ms gives 62 minutes
     * with 5000 ms left, so 5 seconds; the 62 minutes split into 1 hour and 2 minutes, giving
     * 01:02:05. Hours are not capped, so 100 hours prints as 100, and a negative time carries its
     * minus sign into the fields.
     */
    static String calcText(int timeMs) {
        int minutes = timeMs / 60000;
        int seconds = timeMs % 60000 / 1000;
        int hours;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes -= hours * 60;
        } else {
            hours = 0;
        }
        return String.format("%02d", Integer.valueOf(hours)) + ":" + String.format("%02d", Integer.valueOf(minutes)) + ":"
                + String.format("%02d", Integer.valueOf(seconds));
    }

    /**
     * Stores the flag, then shows the same element resetOsdVisibility would pick for uiType and
     * mediaType. Hiding, or a null uiType, makes all five elements invisible. It has no null
     * checks on the layouts, so setupOsdViews must have run first.
     */
    protected final void setOsdVisible(final boolean visible) {
        this.uiVisible = visible;

        if(visible == true && this.uiType != null) {
            if(this.uiType.equalsIgnoreCase("one_button")) {
                if(this.mediaType.equalsIgnoreCase("vod")){
                    this.firstPlayButton.setVisibility(View.VISIBLE);
                    this.vodOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                    this.vodOsdComplicated.setVisibility(View.INVISIBLE);
                } else {
                    this.firstPlayButton.setVisibility(View.VISIBLE);
                    this.vodOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                    this.vodOsdComplicated.setVisibility(View.INVISIBLE);
                }
            } else if(this.uiType.equalsIgnoreCase("simple")) {
                if(this.mediaType.equalsIgnoreCase("vod")){
                    this.firstPlayButton.setVisibility(View.INVISIBLE);
                    this.vodOsdSimple.setVisibility(View.VISIBLE);
                    this.liveOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                    this.vodOsdComplicated.setVisibility(View.INVISIBLE);
                } else {
                    this.firstPlayButton.setVisibility(View.INVISIBLE);
                    this.vodOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdSimple.setVisibility(View.VISIBLE);
                    this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                    this.vodOsdComplicated.setVisibility(View.INVISIBLE);
                }
            } else if(this.uiType.equalsIgnoreCase("complicated")) {
                if(this.mediaType.equalsIgnoreCase("vod")){
                    this.firstPlayButton.setVisibility(View.INVISIBLE);
                    this.vodOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdComplicated.setVisibility(View.INVISIBLE);
                    this.vodOsdComplicated.setVisibility(View.VISIBLE);
                } else {
                    this.firstPlayButton.setVisibility(View.INVISIBLE);
                    this.vodOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdSimple.setVisibility(View.INVISIBLE);
                    this.liveOsdComplicated.setVisibility(View.VISIBLE);
                    this.vodOsdComplicated.setVisibility(View.INVISIBLE);
                }
            }
        } else {
            this.firstPlayButton.setVisibility(View.INVISIBLE);
            this.vodOsdSimple.setVisibility(View.INVISIBLE);
            this.liveOsdSimple.setVisibility(View.INVISIBLE);
            this.liveOsdComplicated.setVisibility(View.INVISIBLE);
            this.vodOsdComplicated.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean consumed = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_UP: {
                // Only a finger lift on the video surface, the empty overlay or the GL renderer
                // toggles the OSD.
                if (v.getId() == R.id.surface_view || v.getId() == R.id.empty || v.getId() == glRenderer.getId()) {
                    if (this.uiVisible == false) {
                        this.setOsdVisible(true);
                    } else {
                        this.setOsdVisible(false);
                    }
                }
            }
            break;

            default:
                break;
        }
        // Returning true for every action, ACTION_DOWN included, keeps the later events of the
        // gesture, ACTION_UP among them, coming to this listener.
        return consumed;
    }

    /**
     * true picks the pressed _sel pause icons and false the normal _on ones. All five play buttons
     * change together, so whichever layout is visible shows the same state.
     */
    void updatePauseIcons(final boolean pause) {
        if (pause) {
            firstPlayButton.setImageResource(R.drawable.first_pause_sel);
            playButtonSimpleVod.setImageResource(R.drawable.pause_sel);
            playButtonComplicatedVod.setImageResource(R.drawable.pause_sel);
            playButtonSimpleLive.setImageResource(R.drawable.pause_sel);
            playButtonComplicatedLive.setImageResource(R.drawable.pause_sel);

        } else {
            firstPlayButton.setImageResource(R.drawable.first_pause_on);
            playButtonSimpleVod.setImageResource(R.drawable.pause_on);
            playButtonComplicatedVod.setImageResource(R.drawable.pause_on);
            playButtonSimpleLive.setImageResource(R.drawable.pause_on);
            playButtonComplicatedLive.setImageResource(R.drawable.pause_on);
        }
    }

    /**
     * Counterpart for the start icons, with the same pressed and normal variants on all five
     * buttons.
     */
    void updateStartIcons(final boolean selected) {
        if (selected) {
            firstPlayButton.setImageResource(R.drawable.first_start_sel);
            playButtonSimpleVod.setImageResource(R.drawable.start_sel);
            playButtonComplicatedVod.setImageResource(R.drawable.start_sel);
            playButtonSimpleLive.setImageResource(R.drawable.start_sel);
            playButtonComplicatedLive.setImageResource(R.drawable.start_sel);

        } else {
            firstPlayButton.setImageResource(R.drawable.first_start_on);
            playButtonSimpleVod.setImageResource(R.drawable.start_on);
            playButtonComplicatedVod.setImageResource(R.drawable.start_on);
            playButtonSimpleLive.setImageResource(R.drawable.start_on);
            playButtonComplicatedLive.setImageResource(R.drawable.start_on);
        }
    }

    /**
     * Both seek helpers synchronize on the activity and hand SeekManager one ticket per call; they
     * differ only in the SeekType given to the ticket.
     */
    final synchronized void seekAndPause(final int seekTime) {
        playerController.addTicket(new SeekTicket(this, player, seekTime, SeekType.PAUSE_AFTER_SEEK));
    }

    final synchronized void seekAndResume(final int seekTime) {
        playerController.addTicket(new SeekTicket(this, player, seekTime, SeekType.RESUME_AFTER_SEEK));
    }

    @Override
    public final void onStartAudioTask() {
        // Saves the current position on the foreground client, if there is one, before the
        // progress task is posted to the UI thread.
        if(ClientManager.getInstance().getForegroundClient() != null) {
            ClientManager.getInstance().getForegroundClient().setCurrentPlayTime(this.currentTime);
        }

        this.uiHandler.post(new PlaybackProgressTask(this));
    }

    @Override
    public final void onPauseComplete() {
        // The three completion callbacks pass the engine's replies to SeekManager, which holds the
        // queued seek tickets.
        playerController.onPauseComplete();
    }

    @Override
    public final void onSeekComplete() {
        playerController.onSeekComplete();
    }

    @Override
    public final void onResumeComplete() {
        playerController.onResumeComplete();
    }

    // Passes the new surface size on to the player.
    @Override
    public final void setSurfaceSize(int width, int height) {
        player.setSurfaceSize(width, height);
    }

    /**
     * After each open the GL renderer is replaced by a new one with id 999, so onTouch and
     * getGlRenderer see the fresh view. The engine's render mode then picks the visible view: any
     * mode but OPENGL shows the SurfaceView and binds its holder again, with push buffers for IOMX
     * and the normal type otherwise; OPENGL shows the renderer and hides the surface.
     */
    @Override
    public final void onContentOpened() {
        this.surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        if (this.glRenderer != null) {
            rootLayout.removeView(glRenderer);
            glRenderer = null;
        }

        glRenderer = new GLRenderer(this);
        glRenderer.setId(999);
        rootLayout.addView(glRenderer);

        if(player.getRenderMode() != RenderMode.OPENGL) {
            surfaceView.setVisibility(View.VISIBLE);
            glRenderer.setVisibility(View.INVISIBLE);
            surfaceView.requestLayout();
            glRenderer.requestLayout();
            surfaceView.setOnTouchListener(this);
            surfaceView.setEnabled(true);
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.addCallback(this);
            player.setSurfaceView(surfaceView);
            player.setDisplay(surfaceHolder);
            if(player.getRenderMode() == RenderMode.IOMX) {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            } else {
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
            }
        } else {
            surfaceView.setVisibility(View.INVISIBLE);
            glRenderer.setVisibility(View.VISIBLE);
            surfaceView.requestLayout();
            glRenderer.requestLayout();
            if (player.getPlayerType() == PlayerType.NEX_PLAYER )
            {
            } else {
            }
        }
        HtcIpcDataManager.getInstance().getStarted();
    }

    @Override
    public final void onStateChanged(int progress) {
        // The progress value goes through the same SeekProgressTask as time updates.
        this.uiHandler.post(new SeekProgressTask(this, progress));
    }

    @Override
    public final void onError(int playType) {
        // Failures are reported as PLAY_DONE with playType as the int value, the same action a
        // finished play command uses.
        this.broadcastWithValue("com.lanlaza.sdkapp.intent.action.PLAY_DONE", this.clientId, playType);
    }

    @Override
    public final void onSeekEnd() {

    }

    @Override
    public final void onBuffering(String key, boolean value) {

    }

    @Override
    public final void onSeekDone(NexPlayer mp, int position) {
        // Reuses onTimeUpdate, so the stored time, the client's play time and the display all move
        // to the seek position.
        onTimeUpdate(mp, position);
    }

    @Override
    public final void onSeekFailed() {
    }

}
