/*
 * A video view that lets Android's MediaController drive a NexPlayer through the
 * MediaPlayerControl interface. isPlayerReady gates the control methods: pause, seekTo and start
 * call the player only when it passes, while the key, touch and trackball handlers toggle the
 * controller. playbackState is a local record: start sets it to 3 and pause sets it to 4 whether
 * or not the player was called, and isPlaying reads it. Position and duration are served from
 * fields, and seekTo clamps into 0..duration before seeking.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.logging.VenusLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.MediaController;

import java.util.ArrayList;

public class NexVideoView extends NexVideoRenderer implements MediaController.MediaPlayerControl {
    private String				logTag					= "NexVideoView";
    private String				engineId				= "EXAMPLEVENDOR211";

    private Handler				handler					= new Handler();
    private MediaController		mediaController			= null;

    int							videoWidth				= 0;
    int							videoHeight				= 0;
    private NexPlayer			player					= null;
    private NexALFactory		alFactory				= null;
    private NexContentInformation	contentInfo				= null;
    /**
     * Raw state code; isPlayerReady rejects 0 and 1.
     */
    private int						state					= 0;
    /**
     * Set by start (3) and pause (4), independent of whether the player accepted the call.
     */
    private int						playbackState			= 0;
    private boolean					preparing				= false;
    private ScaleMode				scaleMode				= ScaleMode.FIT_TO_SCREEN;
    /**
     * Upper bound for the seekTo clamp and the value getDuration reports once ready.
     */
    private int						duration;
    private boolean					seekPending				= false;
    private int						audioTrack				= 0;
    private int						subtitleTrack			= 0;
    private int						selectedTrack			= 0;
    private boolean					isBuffering				= false;
    private int						selectedIndex			= -1;
    private Bitmap					thumbnail				= null;
    private NexCaptionRenderer		captionRenderer			= null;
    private NexEIA708CaptionView	eia708CaptionView		= null;
    private NexCaptionRendererForTimedText	timedTextRenderer	= null;
    private NexCaptionRendererForWebVTT		webVttRenderer		= null;
    private ImageView				imageView				= null;
    /**
     * Last requested position; seekTo writes it and start passes it to player.start.
     */
    private int						currentPosition;
    private int						bufferPercentage;
    private int						zoomLevel				= 1;
    private int						pendingSeek				= -1;
    private int[]					trackIds				= null;
    private String					sourcePath				= null;
    private String					sourceUrl				= null;
    private boolean					closedCaptionEnabled	= false;
    private ArrayList				trackList				= new ArrayList();
    private ArrayList				pendingCues				= new ArrayList();
    private ArrayList				listeners				= new ArrayList();
    private SparseIntArray			trackTypeMap			= new SparseIntArray();
    private SparseIntArray			trackLanguageMap		= new SparseIntArray();
    private SparseIntArray			cueTrackMap				= new SparseIntArray();
    private SparseIntArray			cueIndexMap				= new SparseIntArray();
    private int						lastTrackIndex			= -1;
    private int						lastCueIndex			= -1;
    private int						lastSeekIndex			= -1;

    public NexVideoView(Context context) {
        super(context);
    }

    public NexVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NexVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // Ready once a player exists, is not preparing and the state is neither 0 nor 1
    private boolean isPlayerReady() {
        return (player != null) && !preparing && (state != 0) && (state != 1);
    }

    private void toggleControllerVisibility() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        }
        else {
            mediaController.show();
        }
    }

    @Override
    public boolean canPause() {
        // With no content information pausing is allowed; otherwise only when mIsPausable is
        // exactly 1.
        if (contentInfo == null) {
            return true;
        }
        return contentInfo.mIsPausable == 1;
    }

    @Override
    public boolean canSeekBackward() {
        // Yields false both while not ready and when content information is missing.
        return isPlayerReady() ? ((contentInfo != null) ? (contentInfo.mIsSeekable == 1) : false) : false;
    }

    @Override
    public boolean canSeekForward() {
        return isPlayerReady() ? ((contentInfo != null) ? (contentInfo.mIsSeekable == 1) : false) : false;
    }

    @SuppressLint("NewApi")
    @Override
    public int getAudioSessionId() {
        // Always 0; no session id is taken from the player.
        return 0;
    }

    @Override
    public int getBufferPercentage() {
        if (player != null) {
            // The stored percentage is reported only while a player exists; otherwise 0.
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public int getDuration() {
        // -1 is returned while not ready, so the controller gets no duration from the field.
        return isPlayerReady() ? duration : -1;
    }

    @Override
    public boolean isPlaying() {
        // Reads the locally recorded playbackState, not player.getState().
        return isPlayerReady() ? (playbackState == 3) : false;
    }

    @SuppressLint("InlinedApi")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, menu and call keys are never handled here and go straight to super; for
        // example, KEYCODE_VOLUME_UP skips every branch below.
        boolean isHandledKey =
                ((keyCode != KeyEvent.KEYCODE_BACK) && (keyCode != KeyEvent.KEYCODE_VOLUME_UP)
                        && (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) && (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE)
                        && (keyCode != KeyEvent.KEYCODE_MENU) && (keyCode != KeyEvent.KEYCODE_CALL) && (keyCode != KeyEvent.KEYCODE_ENDCALL));

        VenusLog.debug(logTag, "onKeyDown:" + keyCode);

        if (isPlayerReady() && isHandledKey) {
            if (mediaController != null) {
                // Play/pause and headset hook toggle on the player's live state: state 3 pauses
                // and shows the controller, anything else starts and hides it.
                if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                    if (player.getState() == 3) {
                        pause();
                        mediaController.show();
                    }
                    else {
                        start();
                        mediaController.hide();
                    }
                    return true;
                }
                else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                    if (player.getState() != 3) {
                        start();
                        mediaController.hide();
                    }
                    return true;
                }
                else if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
                    if (player.getState() == 3) {
                        pause();
                        mediaController.show();
                    }
                    return true;
                }
                else {
                    // Other keys toggle the controller but do not return, so super.onKeyDown still
                    // runs for them.
                    toggleControllerVisibility();
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns false so the event is not consumed even after toggling.
        if (isPlayerReady() && (mediaController != null)) {
            toggleControllerVisibility();
        }
        return false;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (isPlayerReady() && (mediaController != null)) {
            toggleControllerVisibility();
        }
        return false;
    }

    @Override
    public void pause() {
        // player.pause is called only for player states 3 or 4, yet playbackState becomes 4
        // regardless.
        if (isPlayerReady() && ((player.getState() == 3) || (player.getState() == 4))) {
            player.pause();
        }
        playbackState = 4;
    }

    @Override
    public void seekTo(int msec) {
        currentPosition = msec;
        // Example: with duration 60000, seekTo(75000) stores 60000 and seekTo(-5) stores 0; while
        // duration is still 0 every request clamps to 0.
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        else if (currentPosition > duration) {
            currentPosition = duration;
        }
        // When not ready only currentPosition changes, and a later start uses it as the start
        // point.
        if (isPlayerReady()) {
            player.seek(currentPosition, true);
            seekPending = true;
        }
    }

    @Override
    public void start() {
        VenusLog.debug(logTag, "START CALLED");
        if (isPlayerReady()) {
            // State 4 resumes in place; any other state starts from currentPosition, so a position
            // stored by seekTo while not ready takes effect here.
            if (player.getState() == 4) {
                player.resume();
            }
            else {
                player.start(currentPosition);
            }
        }
        // Recorded as 3 even when the player was not ready and nothing was started.
        playbackState = 3;
    }

}
