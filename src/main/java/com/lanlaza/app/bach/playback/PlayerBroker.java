/*
 * A single shared broker, made lazily by getInstance, holds the NexPlayer and the screen's
 * DisplayHost in plain fields. attach stores the host and creates the player.
 * startPlayingWithSubtitle then resets the per-item flags and issues open and start together. The
 * engine's event methods update those flags (opened, buffering, videoStarted, errorOccurred) and
 * either call the host directly or post small tasks to mainHandler, which receive the broker
 * itself. The timeTick runnable reposts itself and reports the position only while the player is
 * open and in state 3.
 */
package com.lanlaza.app.bach.playback;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.SubtitleEncoding;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.nexplayerengine.ErrorCode;
import com.lanlaza.nexplayerengine.NexClosedCaption;
import com.lanlaza.nexplayerengine.NexID3TagText;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoRenderer;
import com.lanlaza.nexplayerengine.PlayerEventListener;

import java.nio.charset.Charset;

/**
 * The one bridge between the app and the engine: it owns the NexPlayer, carries the app's commands
 * to it and turns the engine's events into the DisplayHost callbacks the screens wait for. Every
 * callback runs on the main thread. Commands reported through onContentComplete: 1/2 open done
 * (local/stream), 5/6 play started (local/stream), 8 stop done (also at the end of media).
 */
public final class PlayerBroker implements PlayerEventListener {
    static final String logTag = "NexPlayerBroker";
    /**
     * Bound to the main looper, so posted tasks and timeTick run there; removeCallbacks only works
     * because every post goes through this one handler.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final int TIME_TICK_MS = 500;
    private static PlayerBroker instance;

    DisplayHost callback;
    NexPlayer player;
    NexVideoRenderer videoRenderer;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    int statusCode;
    int statusParam;
    boolean errorOccurred;
    boolean seekable;
    boolean opened;
    boolean videoStarted;
    boolean useGlRendering;
    boolean contentInfoEnabled;
    SurfaceHolder surfaceHolder;
    /**
     * Set by setSubtitleEncoding and used by onSubtitleText to turn subtitle text into bytes.
     */
    String textEncoding = "UTF-8";
    /**
     * Only logged; nothing in this class reads it back to reopen the item.
     */
    String pendingUrl;

    /**
     * Chosen from the URL scheme on each start; completeCommand reads it to pick the local or
     * stream command number.
     */
    private boolean streaming;
    /**
     * The first onBuffering after a start or an onBufferingEnd posts a start task, and later ones
     * post update tasks until the flag is cleared again.
     */
    private boolean buffering;
    /**
     * Consumed by the next start and then reset to 0.
     */
    private int startTime;
    int playSpeed;
    boolean videoOn = true;
    private boolean subtitleVisible = true;
    SoundEffect soundEffect = SoundEffect.NORMAL;

    private final Runnable timeTick = new Runnable() {
        @Override
        public void run() {
            // Reports the position every TIME_TICK_MS while playing; an item still opening has none,
            // and onStarted starts the reports again once it plays.
            if (player != null && opened && player.getState() == 3) {
                if (callback != null) {
                    callback.onTimeUpdate(player, player.getCurrentPosition());
                }
                // The repost happens only inside the check, so the chain ends by itself once the
                // state leaves 3 or opened is cleared. Callers remove any pending tick before
                // posting a new one, so only one chain runs at a time.
                mainHandler.postDelayed(this, TIME_TICK_MS);
            }
        }
    };

    private PlayerBroker() {
    }

    /**
     * Only creation is synchronized; the rest of the class has no locking and relies on
     * main-thread use.
     */
    public static synchronized PlayerBroker getInstance() {
        if (instance == null) {
            instance = new PlayerBroker();
        }
        return instance;
    }

    public static void noOp() {
    }

    /**
     * Text of a tag: 0x10000020 is UTF-16, 0x10000000 UTF-16LE, anything else EUC-KR; "" for none.
     */
    static String decodeTagText(NexID3TagText tag) {
        if (tag == null || tag.getTextData() == null) {
            return "";
        }
        String charset = tag.getEncodingType() == 0x10000020 ? "UTF-16"
                : (tag.getEncodingType() == 0x10000000 ? "UTF-16LE" : "EUC-KR");
        return new String(tag.getTextData(), Charset.forName(charset));
    }

    /**
     * Binds the screen that gets the callbacks; the player is made here when there is none.
     */
    public void attach(DisplayHost host) {
        callback = host;
        initializePlayer();
    }

    public void initializePlayer() {
        // Does nothing until a host is attached, and only one player is ever created until
        // releasePlayer sets the field back to null. It is built from the application context, not
        // the activity itself.
        if (player == null && callback != null) {
            player = new NexPlayer(callback.getActivity().getApplicationContext());
            player.setListener(this);
            // Covers a renderer set before the player existed; setVideoRenderer covers the
            // opposite order.
            if (videoRenderer != null) {
                videoRenderer.setPlayer(player);
            }
        }
    }

    public boolean isPlayerInitialized() {
        return player != null;
    }

    public NexPlayer getPlayer() {
        return player;
    }

    public void setVideoRenderer(NexVideoRenderer renderer) {
        videoRenderer = renderer;
        if (renderer != null) {
            renderer.setRenderReadyListener(new RendererListener(this));
            if (player != null) {
                renderer.setPlayer(player);
            }
        }
    }

    /** The engine takes its colour space and render options from the device; nothing to set. */
    public void initColorSpace() {
    }

    public void enableRenderOption() {
    }

    public void updateColorSpace() {
    }

    /** The engine reads no config file and has no locale or headset mode. */
    public void setConfigFilePath(String path) {
    }

    public void setLocale(String language, String country) {
    }

    public void setSurfaceViewParentSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    /**
     * Writes the same fields as setSurfaceViewParentSize, so whichever call comes last decides
     * what setPlayerOutputPosition fits into.
     */
    public void setSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void setSeekable(boolean seekable) {
        this.seekable = seekable;
    }

    public void setStartTime(int ms) {
        startTime = ms;
    }

    public void startPlaying(String url) {
        startPlayingWithSubtitle(url, null);
    }

    /**
     * Opens url (with the subtitle file, or one found beside a local file when null) and plays it
     * from the start time set before, which is then cleared.
     */
    public void startPlayingWithSubtitle(String url, String subtitlePath) {
        initializePlayer();
        if (player == null) {
            return;
        }
        VenusLog.debug(logTag, "startPlaying() : " + url + ", subtitle : " + subtitlePath + ", start : " + startTime);
        pendingUrl = url;
        streaming = url.startsWith("http://") || url.startsWith("https://") || url.startsWith("rtsp://");
        // Cleared before open so that flags left over from the previous item cannot leak into this
        // one.
        errorOccurred = false;
        opened = false;
        videoStarted = false;
        buffering = false;
        player.open(url, subtitlePath);
        // Start is issued straight after open, without waiting for onOpened.
        player.start(startTime);
        startTime = 0;
    }

    public void stopPlaying() {
        if (player != null) {
            player.stop();
        }
    }

    /** A pause the engine refuses (nothing playing) still completes, so a waiting seek goes on. */
    public void pausePlaying() {
        // A non-zero engine result or a missing player gets a posted onPaused, so the host still
        // receives onPauseComplete, but only after pausePlaying has returned.
        if (player == null || player.pause() != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onPaused();
                }
            });
        }
    }

    public void resumePlaying() {
        // Same fallback for resume. Going through onResumed also restarts the time reports.
        if (player == null || player.resume() != 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    onResumed();
                }
            });
        }
    }

    public void closePlayer() {
        // Clearing opened makes the next timeTick run stop its chain.
        opened = false;
        if (player != null) {
            player.close();
        }
    }

    public void releasePlayer() {
        // Pending ticks are removed first so that none runs against a released engine. Nulling the
        // field lets a later initializePlayer build a fresh player.
        mainHandler.removeCallbacks(timeTick);
        opened = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /** 0 none, 1 closed, 2 stopped, 3 playing, 4 paused. */
    public int getPlayerState() {
        return player != null ? player.getState() : 0;
    }

    public int getBufferStatus() {
        return player != null ? player.getBufferStatus() : 0;
    }

    public int getCurrentPosition() {
        return player != null ? player.getCurrentPosition() : 0;
    }

    /**
     * 0 when the seek is issued (onSeekComplete follows), -1 when it failed, -2 when the content
     * cannot seek.
     */
    public int seek(int ms) {
        // Before the engine has content info (for example right after open) the seek is refused
        // with -1.
        if (player == null || player.getContentInfo() == null) {
            return -1;
        }
        // Only the value 1 counts as seekable; any other value gives -2.
        if (player.getContentInfo().mIsSeekable != 1) {
            return -2;
        }
        // Any non-zero engine result collapses to -1.
        return player.seek(ms, false) == 0 ? 0 : -1;
    }

    public void setLoopRange(int start, int end) {
        if (player != null) {
            player.setLoopRange(start, end);
        }
    }

    public void clearLoopRange() {
        if (player != null) {
            player.clearLoopRange();
        }
    }

    public int getRenderMode() {
        return player != null ? player.GetRenderMode() : 0;
    }

    public void setPlaySpeed(int speed) {
        playSpeed = speed;
        if (player != null) {
            player.setPlaySpeed(speed);
        }
    }

    public void setVideoOnOff(boolean on) {
        videoOn = on;
        if (player != null) {
            player.setVideoOnOff(on);
        }
    }

    /**
     * Unlike setVideoOnOff, this leaves the stored videoOn flag unchanged.
     */
    public void setVideoVisible(boolean visible) {
        if (player != null) {
            player.setVideoOnOff(visible);
        }
    }

    /** Shows or hides the subtitles (BasePlayer.setSubtitleVisible). */
    public void setScreenOn(boolean visible) {
        // Only gates new captions and subtitle text as they arrive; tasks already posted still
        // run.
        subtitleVisible = visible;
    }

    public void setSoundEffect(SoundEffect effect) {
        soundEffect = effect;
        if (player != null) {
            player.setSoundEffect(effect);
        }
    }

    public void setSoundAutoVolume(int volume) {
        if (player != null) {
            player.setSoundAutoVolume(volume);
        }
    }

    public void notifyHeadsetState(int state) {
    }

    /** The charset subtitle bytes are handed to the screen with. */
    public void setSubtitleEncoding(SubtitleEncoding encoding) {
        // Any other encoding falls back to the platform's default charset name.
        if (encoding == SubtitleEncoding.KOREAN) {
            textEncoding = "EUC-KR";
        } else if (encoding == SubtitleEncoding.UTF_8) {
            textEncoding = "UTF-8";
        } else {
            textEncoding = Charset.defaultCharset().name();
        }
    }

    /**
     * Sizes the video for the scale mode within the surface and hands the size to the screen,
     * which centres it.
     */
    public void setPlayerOutputPosition(ScaleMode mode) {
        // Nothing is resized and the host is not told until onVideoSizeChanged has given a
        // non-zero size and a player exists.
        if (player == null || videoWidth == 0 || videoHeight == 0) {
            return;
        }
        // Any mode other than the two below fills the whole surface.
        int width = surfaceWidth;
        int height = surfaceHeight;
        if (mode == ScaleMode.ORIGINAL_SIZE) {
            width = videoWidth;
            height = videoHeight;
        } else if (mode == ScaleMode.FIT_TO_SCREEN) {
            // The smaller ratio keeps the aspect ratio. Video 640x480 in a 1920x1080 surface gives
            // min(3.0, 2.25) = 2.25, so 1440x1080, placed at x (1920-1440)/2 = 240, y 0.
            float scale = Math.min((float) surfaceWidth / videoWidth, (float) surfaceHeight / videoHeight);
            // The min clamps keep float rounding from exceeding the surface.
            width = Math.min((int) (videoWidth * scale), surfaceWidth);
            height = Math.min((int) (videoHeight * scale), surfaceHeight);
        }
        // With ORIGINAL_SIZE larger than the surface the offset goes negative: a 2000-wide video
        // in a 1920 surface gets x = -40.
        player.setOutputPos((surfaceWidth - width) / 2, (surfaceHeight - height) / 2, width, height);
        if (callback != null) {
            callback.changeSurfaceSize(width, height, 0, 0);
        }
    }

    void resetOutput() {
        if (player != null) {
            player.setOutputPos(0, 0, 0, 0);
        }
    }

    public void clearCanvas() {
        if (videoRenderer != null) {
            videoRenderer.invalidate();
        }
    }

    /**
     * For example, with a stream open, completeCommand(1, 2) returns 2.
     */
    private int completeCommand(int local, int stream) {
        return streaming ? stream : local;
    }

    // ---- engine events (PlayerEventListener), all on the main thread ----

    @Override
    public void onOpened() {
        VenusLog.debug(logTag, "onOpened() : " + pendingUrl);
        // Must be set before ticks start, because timeTick stops whenever opened is false.
        opened = true;
        new PositionPoller(this).start();
        // The status travels through the statusCode and statusParam fields, since StatusNotifier
        // is given only the broker.
        statusCode = 9;
        mainHandler.post(new StatusNotifier(this));
        if (callback != null) {
            callback.onContentComplete(completeCommand(1, 2), 0);
        }
    }

    @Override
    public void onStarted() {
        // Removes any waiting tick before posting, so a repeated start does not leave two chains
        // reporting twice per interval.
        mainHandler.removeCallbacks(timeTick);
        mainHandler.post(timeTick);
        if (callback != null) {
            callback.onContentComplete(completeCommand(5, 6), 0);
        }
    }

    @Override
    public void onPlayStarted(NexPlayer p) {
        if (callback != null) {
            callback.onStartAudioTask();
        }
    }

    @Override
    public void onPaused() {
        if (callback != null) {
            callback.onPauseComplete();
        }
    }

    @Override
    public void onResumed() {
        mainHandler.removeCallbacks(timeTick);
        mainHandler.post(timeTick);
        if (callback != null) {
            callback.onResumeComplete();
        }
    }

    @Override
    public void onSeekDone(NexPlayer p, int position) {
        if (callback != null) {
            callback.onTimeUpdate(p, position);
        }
    }

    @Override
    public void onSought() {
        if (callback != null) {
            callback.onSeekComplete();
        }
    }

    /** End of media: the player is stopped, which reports command 8. */
    @Override
    public void onPlayCompleted(NexPlayer p) {
        stopPlaying();
    }

    @Override
    public void onEnded() {
    }

    @Override
    public void onStopped() {
        // The reports stop, and videoStarted is cleared so the next item waits for onFirstFrame
        // again.
        mainHandler.removeCallbacks(timeTick);
        videoStarted = false;
        if (callback != null) {
            callback.onContentComplete(8, 0);
        }
    }

    @Override
    public void onClosed() {
        opened = false;
    }

    @Override
    public void onError(int errorCode) {
        VenusLog.error(logTag, "onError() : " + errorCode);
        // Stays set until the next startPlayingWithSubtitle clears it.
        errorOccurred = true;
        mainHandler.removeCallbacks(timeTick);
        mainHandler.post(new ErrorNotifier(this));
        if (callback != null) {
            // ErrorCode.fromCode maps the int to its message. The host gets that message through
            // onBufferProgress before onError.
            callback.onBufferProgress(ErrorCode.fromCode(errorCode).getMessage(), errorCode);
            callback.onError(errorCode);
        }
    }

    @Override
    public void onError2(ErrorCode errorCode) {
        // Routes through onError so both error paths behave the same way.
        onError(errorCode.getCode());
    }

    @Override
    public void onBuffering(int percentage) {
        mainHandler.post(buffering ? new BufferingUpdateTask(this) : new BufferingStartTask(this));
        buffering = true;
    }

    @Override
    public void onBufferingEnd() {
        buffering = false;
        mainHandler.post(new BufferingEndTask(this));
    }

    @Override
    public void onClosedCaption(int captionType, NexClosedCaption caption) {
        // Captions arriving while subtitles are hidden are dropped, not queued.
        if (subtitleVisible) {
            mainHandler.post(new TextRenderTask(this, captionType, null, caption));
        }
    }

    @Override
    public void onSubtitleText(String subtitleText) {
        if (subtitleVisible && subtitleText != null) {
            // Text is encoded with textEncoding, for example EUC-KR after
            // setSubtitleEncoding(KOREAN). It is paired with the current position at the moment
            // the text arrives.
            NexClosedCaption caption = new NexClosedCaption(0, subtitleText.getBytes(Charset.forName(textEncoding)));
            mainHandler.post(new SubtitleTask(this, 0, subtitleText, caption).reuse(getCurrentPosition(), 0, false));
        }
    }

    @Override
    public void onVideoSizeChanged(NexPlayer p, int width, int height) {
        // Stored before the ready task is posted, because setPlayerOutputPosition skips its work
        // while either value is 0.
        videoWidth = width;
        videoHeight = height;
        mainHandler.post(useGlRendering ? new GlVideoReadyTask(this) : new VideoReadyTask(this));
    }

    @Override
    public void onFirstFrame() {
        // Set only here; startPlayingWithSubtitle and onStopped clear it.
        videoStarted = true;
    }

    @Override
    public void onTrackChanged(int type) {
        // Track changes post status 5 with the track type, and network events post status 11 with
        // their first value; extraData is not passed on.
        statusCode = 5;
        statusParam = type;
        mainHandler.post(new StatusNotifier(this));
    }

    @Override
    public void onNetworkEvent(int param, int extraData) {
        statusCode = 11;
        statusParam = param;
        mainHandler.post(new StatusNotifier(this));
    }

    /**
     * This event and every one after it in the class is accepted and ignored.
     */
    @Override
    public void onReady() {
    }

    @Override
    public void onMetadata(String metaInfo) {
    }

    @Override
    public void onDurationChanged(int durationMs) {
    }

    @Override
    public void onRenderEvent(int renderEventType, int extraData) {
    }

    @Override
    public void onMediaEvent(int category, int errorCode, int extraData, Object extra) {
    }

    @Override
    public void onProgress(int hour, int minute) {
    }

    @Override
    public void onWarning(int warningCode, int extraData) {
    }

    @Override
    public void onTimedMetadata(int type, int extraData) {
    }

    @Override
    public void onUnsupportedFormat() {
    }

    @Override
    public void onSuspended() {
    }

    @Override
    public void onReset() {
    }

    @Override
    public void onAudioEvent(int param, int extraData) {
    }

    @Override
    public void onVideoEvent(int param, int extraData) {
    }

    @Override
    public void onPlayerStopped(NexPlayer container) {
    }

    @Override
    public void onBitrateChanged(int track, int option) {
    }
}
