/*
 * Plays one local path or http(s) URL through android.media.MediaPlayer on a SurfaceHolder, for a
 * host activity that must be both a DisplayHost and a PlayerActivity. The constructor or open()
 * stores the URL, and start() sets the data source and prepares synchronously. onPrepared then
 * reads the duration and calls startPlayback, which starts the player and pauses it again if the
 * activity is not in a playing state. A repeat range set by setStreamTrack lives in the seeking,
 * rangeStart and rangeEnd fields; PositionWatcher polls them on its own thread, and seek() checks
 * them before handing the target to a SeekTask thread. onCompletion and onError steer the activity
 * to repeat, go on or finish, and release() nulls the player and the activity references.
 */
package com.lanlaza.app.bach.nativeplayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.MediaPlayer;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.PlayMode;
import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.R;
import com.lanlaza.app.bach.RenderMode;
import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.SubtitleEncoding;
import com.lanlaza.app.bach.playback.DisplayHost;
import com.lanlaza.app.bach.playback.SubtitleFileFilter;
import com.lanlaza.app.bach.popplayer.PlayerActivity;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.cache.ContentCenter;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

import java.io.File;

/**
 * The constructor registers this object for the buffering, completion, error, prepared and
 * video-size callbacks, so every callback below is for the one MediaPlayer it creates.
 */
@TargetApi(16)
public final class NativePlayer extends BasePlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {


    private final String logTag = "[NativePlayer]";

    /**
     * Video size in pixels as read from the player; setScaleMode fetches it again while either
     * side is still 0.
     */
    private int videoWidth ;
    private int videoHeight;

    private DisplayHost host;

    private SurfaceHolder mSurfaceHolder;
    private String mContentUrl;

    /**
     * True while a repeat range from setStreamTrack is active; PositionWatcher loops on it, so
     * clearRepeat or cancelSeek ends that thread within about a second.
     */
    boolean seeking ;
    /**
     * Set only through setStopped; true also ends the PositionWatcher loop.
     */
    boolean stopped ;
    /**
     * Range bounds in milliseconds, as passed to setStreamTrack and then to seekTo.
     */
    private int rangeStart;
    private int rangeEnd;

    /**
     * Cached in onPrepared and handed to the tracker on completion; 0 when the player could not
     * report it.
     */
    private int duration = 0;

    /**
     * Set once onVideoSizeChanged sees a nonzero size; onPrepared uses it to decide whether to
     * read the size and rescale.
     */
    private boolean videoSizeKnown = false;
    
    private boolean preparePending = false;
    private int playCount = 0;

    /**
     * Set by onError; nothing shown clears it, so after an error setStreamTrack and
     * PositionWatcher no longer seek.
     */
    private boolean hasError = false;
    private boolean prepared = false;
    private boolean started;
    /**
     * Also set by onError, but cleared by a later successful onPrepared; onCompletion skips its
     * work while it is true.
     */
    private boolean failed = false;

    private boolean streaming= false;
    /**
     * Whether the buffering indicator is up; resetState sets it back to true, so startPlayback and
     * onError hide it at least once per start.
     */
    private boolean bufferingVisible = true;

    /**
     * Package-private so SeekTask and PositionWatcher can reach it; null after release().
     */
    MediaPlayer mediaPlayer;
    private ContentCenter playbackTracker;

    /**
     * Screen size with the long side as width, used by setScaleMode.
     */
    private int screenWidth;
    private int screenHeight;

    public NativePlayer(Activity activity, SurfaceHolder holder, String contentUrl) {
        VenusLog.debug(logTag, "constructor() is called...");
        VenusLog.debug(logTag, "Activity : " + activity + "mSurfaceHolder : " + holder + "url" + contentUrl);
        VenusLog.error(logTag, " SetupNativaePlaer ()  current Holder Status : " + holder);
        this.activity = activity;
        mSurfaceHolder = holder;
        mContentUrl = contentUrl;
        VenusLog.debug(logTag, "initialize() is called...");
        this.activity = activity;
        host = (DisplayHost)activity;
        VenusLog.error(logTag, "setSurfaceViewParentSize () is called ...");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // The metrics are taken for landscape: if the display is currently taller than wide they
        // are swapped, e.g. 1080x1920 in portrait gives screenWidth 1920 and screenHeight 1080.
        if (activity != null && activity.getWindowManager().getDefaultDisplay().getWidth() > activity.getWindowManager().getDefaultDisplay().getHeight()) {
            screenWidth = displayMetrics.widthPixels;
            screenHeight = displayMetrics.heightPixels;
        } else {
            screenWidth = displayMetrics.heightPixels;
            screenHeight = displayMetrics.widthPixels;
        }

        // The new player is idle; no data source is set until start().
        mediaPlayer = new MediaPlayer();
        VenusLog.error(logTag," initialize() currentPlayer " + mediaPlayer);
        VenusLog.error(logTag, " activity : " + this.activity);

        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setLooping(false);

        playbackTracker = ContentCenter.getInstance(activity);
    }

    /**
     * 주어진 타임 코드 범위에 해당하는 지 체크한다.
     */
    public final boolean isInRange(int time) {
        // Both bounds are exclusive: with the range 1000 to 5000, 1000 and 5000 return false and
        // 1001 returns true.
        if (time > rangeStart && time < rangeEnd) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setDisplay(SurfaceHolder holder) {
        VenusLog.error(logTag, " setSurfaceHolder ()  is called ..................");
        VenusLog.error(logTag, " setSurfaceHolder ()   current Holder : " + holder);
        // Any exception, such as one from a null holder, is only logged, and mSurfaceHolder keeps
        // the new value.
        try{
        mSurfaceHolder = holder;
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);			
        } catch(Exception e){
            VenusLog.error(logTag, " error messeage : " + e.getMessage());
        }
    }

    @Override
    public final void open(String contentUrl) {
        // Only stores the URL; nothing is loaded until start().
        mContentUrl = contentUrl;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VenusLog.debug(logTag, "onVideoSizeChanged called");
        // A zero side means the size is not known yet, so this callback waits for a later one.
        if(width==0 || height==0){
            VenusLog.debug(logTag, "invalid video width("+width+") or height("+height+")");            
            return;
        }         
        VenusLog.verbose(logTag, "width : " + width+ ", heigth : " + height+"(px)");
        videoSizeKnown = true;
        if (preparePending && videoSizeKnown) {
            VenusLog.debug(logTag, "onVideoSizeChanged called");
            startPlayback();

            videoWidth = mediaPlayer.getVideoWidth();
            videoHeight = mediaPlayer.getVideoHeight();
            host.applyScaleMode();
        }
    }

    /**
     * onPrepared() 가 호출되어 재생 준비가 끝났는지 여부를 반환한다.
     */
    public final boolean isPrepared() {
        return prepared;
    }

    /**
     * 재생 준비가 끝나면 재생 시간을 읽고 재생을 시작한다.
     */
    @Override
    public final void onPrepared(MediaPlayer mp) {
	VenusLog.debug(logTag, "onPrepared() is called...");
        prepared = true;
        failed = false;
        VenusLog.error(logTag, "onPrepare () mContentUrl :"+ mContentUrl);
     
        try {
            duration = (mediaPlayer != null) ? mediaPlayer.getDuration() : 0;
        } catch (IllegalStateException e) {
            duration = 0;
        }

        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // preparePending is set here and cleared again in both branches below, so only
        // videoSizeKnown picks the branch.
        preparePending = true;
        // With the size known, playback starts and the size is read so the host can rescale;
        // otherwise playback starts with the stored size left as it was.
        if (preparePending && videoSizeKnown) {
	        preparePending = false;
            VenusLog.debug(logTag, "onPrepared() is called...current Player Status :" + mediaPlayer);
            startPlayback();

            if (mediaPlayer != null) {
                try {
                    videoWidth = mediaPlayer.getVideoWidth();
                    videoHeight = mediaPlayer.getVideoHeight();
                } catch (IllegalStateException e) {
                    videoWidth = 0;
                    videoHeight = 0;
                }
            }
            if (host != null)                host.applyScaleMode();
	} else if(preparePending && !videoSizeKnown){
            preparePending = false; 
            VenusLog.error(logTag, " onPrepare () :currentPlayer Status" + mediaPlayer);
            startPlayback();
        }
    }

	@Override
	public final void onCompletion(MediaPlayer mp) {
		VenusLog.debug(logTag, "onCompletion() is called...");
		// The cast needs the activity to be a PlayerActivity.
		PlayerActivity activity = (PlayerActivity) this.activity;
		// After an error the completion is ignored, so neither the tracker nor the follow-up below
		// runs.
		if (!failed) {

			playbackTracker.updateTimes(mContentUrl, duration, 0L);

			// Any mode other than EXIT and PLAY_ONE_AGAIN moves on to the next content.
			if (activity.getAfterPlaybackMode() == PlayMode.EXIT) {
				activity.finish();
			} else if (activity.getAfterPlaybackMode() == PlayMode.PLAY_ONE_AGAIN) {
				// Repeat
				VenusLog.debug(logTag, "repeat content");
				activity.playContent(PlayMode.PLAY_ONE_AGAIN);
			} else {
				// Automatically
				VenusLog.debug(logTag, "next content");
				activity.playContent(PlayMode.NEXT_CONTENT);
			}
		}
	}

    /**
     * 지정한 위치로 재생 시작 위치를 이동한다.
     *
     * @see android.media.MediaPlayer#seekTo(int)
     */
    @Override
    public final int seek(int time) {
        // While a range is active, a target outside its inclusive bounds gets -1; with 1000 to
        // 5000, seek(6000) returns -1 and seek(5000) is accepted. Otherwise 0 comes back at once
        // while a new thread seeks, so 0 does not mean the seek succeeded.
        if (seeking) {
            if (time < rangeStart || time > rangeEnd) {
                return -1;
            }
        }
        new Thread(new SeekTask(this, time)).start();
        return 0;
    }

    /**
     * 버퍼링 진행률을 로그로 남긴다.
     */
    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {

        VenusLog.debug(logTag, "onBufferingUpdate percent:" + percent);
    }


    /**
     * 버퍼링 다이얼로그를 보여줄 것인지, 또는 보여준다면 메시지는 무엇인지 설정한다.
     */
    private void showBufferingProgress(String message, boolean show) {

        VenusLog.error(logTag, "showBufferingProgress() : mActivity : " + activity + ", msg : " + message + ", isShow : " + show);
        // Records the state so startPlayback and onError know whether the indicator is still up.
        bufferingVisible = show;
        PlayerActivity playerActivity = ((PlayerActivity) activity);
        if (playerActivity != null) {
            VenusLog.error(logTag, " check this if this method called or not ");
            playerActivity.onBuffering(message, show);
        }
    }

    /**
     * Returns the state of the media player, PLAY while it is playing and PAUSE otherwise.
     */
    @Override
    public final PlayerState getState() {
        PlayerState result = PlayerState.PAUSE;
        try {
            // An exception from isPlaying, for example in a state where the player rejects the
            // call, is reported as PAUSE.
            result = (mediaPlayer != null)
                    && mediaPlayer.isPlaying() ? PlayerState.PLAY
                    : PlayerState.PAUSE;
        } catch (Exception e) {
            result = PlayerState.PAUSE;
        }
        return result;
    }

    @Override
    public final int getCurrentPosition() {

        int position = 0;
        if (mediaPlayer != null) {
            try {
                // Errors become position 0 rather than being thrown to the caller.
                position = mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                position = 0;
                VenusLog.debug(logTag, "getCurrentPosition() : e : " + e.getMessage());
            }
        }
        return position;

    }

    @Override
    public final int getDuration() {
        // Returns the value cached in onPrepared rather than a fresh query, and 0 after release().
        return (mediaPlayer != null) ? duration : 0;
    }


    private void startPlayback() {
        VenusLog.verbose(logTag, "playByNative() is called... startVideoPlayback");
        // Requires a holder to be set; the layout decides the surface size before the first frame.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        mSurfaceHolder.setSizeFromLayout();
        started = true;
        VenusLog.verbose(logTag, "playByNative() currentPlayer Status : " + mediaPlayer);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.start();
            } catch (Exception e) {
                VenusLog.debug(logTag, "cause : e : " + e.getMessage());
            }
        }
        // When the activity's static isPlaying flag is false, the player is started and paused at
        // once, so it stays prepared at its current position.
        if (!PlayerActivity.isPlaying) {

            if (mediaPlayer != null) {
                mediaPlayer.pause();
            }
        }
        // Hides the buffering indicator that start() shows for streams.
        if (bufferingVisible) {
            showBufferingProgress("", false);
        }
    }


    /**
     * Runs before each start() and on release(); prepared, hasError and the range bounds are left
     * as they are.
     */
    private void resetState() {
        preparePending = false;
        videoSizeKnown = false;
        seeking = false;

        bufferingVisible = true;
    }


    @Override
    public final void pause() {
        if (mediaPlayer != null) {
            // A player that is not playing is left alone.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
    }

    @Override
    public final void play() {
        VenusLog.debug(logTag, "resume()");
        if (mediaPlayer != null) {
            try {
                // Resumes from the current position; an exception from a state that cannot start
                // is only logged.
                mediaPlayer.start();
            } catch (Exception e) {
                VenusLog.debug(logTag, "resume() : e : " + e.getMessage());
            }
        }

    }

    @Override
    public final void release() {
        VenusLog.debug(logTag, "MediaPlayer release() : mMediaPlayer : " + mediaPlayer);
        if (mediaPlayer != null) {
            // resetState runs only if a player existed, but the references below are cleared in
            // every case.
            mediaPlayer.release();
            mediaPlayer = null;
            resetState();
        }

        playbackTracker = null;
        host = null;
        activity = null;
    }

    @Override
    public final void start() {
        VenusLog.debug(logTag, "play() is called...");
        // Clears the range and size state so the callbacks for this start begin fresh.
        resetState();

        // With no URL nothing happens, not even an error callback.
        if (mContentUrl != null) {
            prepared = false;
            try {
                VenusLog.debug(logTag, "play() : file : " + mContentUrl);

                // Only http and https URLs count as streams and show the buffering indicator;
                // anything else, e.g. a local path, skips it.
                if (mContentUrl.startsWith("http://") || mContentUrl.startsWith("https://")) {

                    streaming = true;
                    showBufferingProgress("", true);
                } else {

                    streaming = false;
                }

                VenusLog.error(logTag, " current Status : player : " + mediaPlayer + " url : " + mContentUrl + " holder :  " + mSurfaceHolder);
                // The player must be idle for this call. After an earlier start2, call reset()
                // first, or the exception is caught below and reported through onError.
                mediaPlayer.setDataSource(mContentUrl);
                mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                VenusLog.error(logTag, "play() : mActivity : " + activity);
                // The surface is attached only while the activity has focus.
                if ((activity != null) && ((PlayerActivity) activity).isFocused())
                    mediaPlayer.setDisplay(mSurfaceHolder);

                // prepare() is synchronous, so this blocks the calling thread until the source is
                // ready or fails; a failure goes to onError like a data-source failure.
                try {
                    VenusLog.debug(logTag, "play() is called... 1 "+ mediaPlayer);
                    if (mediaPlayer != null) {
                        mediaPlayer.prepare();
                        mediaPlayer.setOnPreparedListener(this);
                    }
                } catch (Exception e) {
                    VenusLog.debug(logTag, "play() : " + e.getMessage());
                    onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }


            } catch (Exception e) {
                e.printStackTrace();
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
				}
		}
    }

    @Override
    public final void stop() {
        if (mediaPlayer != null) {
            // After stop() the player must be prepared again before it can start.
            mediaPlayer.stop();
        }
    }

    @Override
    public final void clearVideo() {

        VenusLog.debug(logTag, "clearCanvas() is called...");
        // Drops both references; startPlayback and onPrepared use mSurfaceHolder, so a holder must
        // be set again through setDisplay or a surface callback before playing.
        surfaceView = null;
        mSurfaceHolder = null;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void start(int speed) {

        // Passes the argument to seekTo as a position in milliseconds; nothing is started here.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(speed);
        }
    }

    @Override
    public final void seekTo(int msec) {
        // Seeks on the calling thread, unlike seek(), and without checking the repeat range.
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    public final void notifyHeadsetState(int state) {
    }

    @Override
    public final void setSubtitleVisible(boolean visible) {
    }

    @Override
    public final void setVideoRenderer(NexVideoRenderer renderer) {
    }

    @Override
    public final void setSoundEffect(SoundEffect effect) {
    }

    /**
     * 주어진 타임 코드의 시간 범위에서 반복 재생한다.
     */
    @Override
    public final void setStreamTrack(int start, int end, boolean splitMode) {
        // Each call starts a new PositionWatcher with its own bounds; every one of them runs until
        // seeking is cleared or stopped is set. Before preparation, the watcher skips its checks
        // until isPrepared turns true.
        seeking = true;
        rangeStart = start;
        rangeEnd = end;
        if (prepared && !hasError)
            mediaPlayer.seekTo(start);
        // With splitMode false, the range is armed but a prepared player is left paused.
        if (splitMode == false && prepared) {

            mediaPlayer.pause();
        }
        new Thread(new PositionWatcher(this, end, start)).start();

    }

    @Override
    public final void setSurfaceView(SurfaceView surfaceView) {
        VenusLog.error(logTag, "setSurfaceView ()  is called .....");
    }

    /**
     * 반복 범위를 해제함으로써 전체 영상을 재생한다.
     */
    @Override
    public final void clearRepeat() {
        // PositionWatcher sees this on its next check and exits; seek() stops enforcing the range
        // at once.
        seeking = false;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final void close() {
        VenusLog.debug(logTag, "close() is called...");
        if (mediaPlayer != null) {

            // reset() puts the player back to idle, which start() needs before setDataSource.
            mediaPlayer.reset();
        }
    }

    @Override
    public final void onSurfaceDestroyed() {
        VenusLog.debug(logTag, "onSurfaceDestroyed() is called...");
    }

    /**
     * 미디어 플레이어의 비디오 렌더링 모드를 반환한다.
     *
     * @see com.lanlaza.app.bach.RenderMode
     */
    @Override
    public final RenderMode getRenderMode() {

        return RenderMode.NATIVE;
    }

    @Override
    public final void onSurfaceChanged(SurfaceHolder holder) {
        VenusLog.debug(logTag, "onSurfaceChanged() is called...");
        // Only stores the holder; the player's display is not attached again here.
        mSurfaceHolder = holder;
    }

    @Override
    public final void onSurfaceCreated(SurfaceHolder holder) {
        VenusLog.debug(logTag, "onSurfaceCreated() is called...");
        mSurfaceHolder = holder;
    }

    @Override
    public final void setAutoVolume(int track) {
    }

    @Override
    public final int getInfo(int track) {

        return 0;
    }

    @Override
    public final void setSpeed(int track) {
    }

    @Override
    public final void setVideoEnabled(boolean autoRepeat) {
    }

    @Override
    public final void setScaleMode(ScaleMode mode) {
        VenusLog.debug(logTag, "setScreenSize() is called");

        int tmpVideoWidth = 0;
        int tmpVideoHeight = 0;

        // The size is fetched only while one side is still 0, e.g. when onPrepared ran before the
        // size was known.
        if (mediaPlayer != null && (videoWidth ==0 || videoHeight == 0)){
        	try {
        		videoWidth = mediaPlayer.getVideoWidth();
                videoHeight = mediaPlayer.getVideoHeight();
                
        	} catch (Exception e) {
        		
        	}
        }
        int tempWidth = 0, tempHeight = 0;
        
        // FILL_SCREEN and STRETCH_TO_SCREEN both use the full screen size; FIT_TO_SCREEN keeps the
        // aspect ratio.
        if (ScaleMode.FILL_SCREEN == mode ) {
        	tmpVideoWidth = screenWidth;
        	tmpVideoHeight = screenHeight;
        } else if (ScaleMode.FIT_TO_SCREEN == mode) {
        	tempWidth = screenWidth;
        	tempHeight = screenHeight;
        	// A 1280x720 video on a 1920x1200 screen gives min(1.5, 1.667) = 1.5, so 1920x1080.
        	float scale = Math.min((float)tempWidth / videoWidth, (float)tempHeight / videoHeight);
        	tmpVideoWidth = (int)(videoWidth * scale);
        	tmpVideoHeight = (int)(scale * videoHeight);
        	// Clamps any float rounding that would overshoot the screen.
        	if (0 + tmpVideoWidth > tempWidth){
        		tmpVideoWidth = tempWidth;
        	}
        	if (0 + tmpVideoHeight > tempHeight){
        		tmpVideoHeight = tempHeight;
        	}
        } else if (ScaleMode.ORIGINAL_SIZE == mode) {
        	tmpVideoWidth = videoWidth;
        	tmpVideoHeight = videoHeight;
        } else if (ScaleMode.STRETCH_TO_SCREEN == mode) {
        	tmpVideoWidth = screenWidth;
        	tmpVideoHeight = screenHeight;
        }
            
        // A mode not matched above sends 0x0 to the host.
        if(host != null) host.changeSurfaceSize(tmpVideoWidth, tmpVideoHeight, 0, 0);
            
    }

    @Override
    public final void play(int time, String captionUrl) {
        VenusLog.error(logTag, " play () time : " + time + "captionUrl" + captionUrl);
        // Ignores time and captionUrl and calls start() on the stored URL.
        start();
    }

    /**
     * 외부 자막 파일을 찾고 지정한 자막 인코딩을 로그로 남긴다.
     *
     * @param encoding SubtitleEncoding
     */
    @Override
    public final void setSubtitleEncoding(SubtitleEncoding encoding) {

        VenusLog.debug("jdoe", " mContentUrl : " + mContentUrl);
        // mContentUrl must be set; the video's own directory is listed through SubtitleFileFilter
        // and only the first match is taken.
        File videoFile = new File(mContentUrl);
        File[] extFileList = new File(videoFile.getParent()).listFiles(new SubtitleFileFilter(mContentUrl));
        if ((extFileList != null) && (extFileList.length > 0)) {
            String subpath = videoFile.getParent() + File.separator + extFileList[0].getName();
        }
        // 외부 자막 파일이 있는 경우 subpath는 자막의 절대경로를 가진다.
        int seek = mediaPlayer.getCurrentPosition();
        // Each encoding is only logged; the player is not changed.
        switch (encoding) {

            case UTF_8:
                VenusLog.debug("jdoe", "encoding : UTF_8");
                break;
            case KOREAN:
                VenusLog.debug("jdoe", "encoding : KOREAN");
                break;
            case DEFAULT:
                VenusLog.debug("jdoe", "encoding : DEFAULT");
                break;
            default:
                break;

        }
    }

    public final void selectAudioTrack(int track) {
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        VenusLog.error(logTag, "onError() : what : " + what + ", extra : " + extra);
        // onPrepared clears failed after a later successful prepare, but hasError stays set.
        hasError = true;
        failed = true;
        // The indicator is hidden only if still shown, e.g. when a stream fails during start().
        if (bufferingVisible) {
            ((PlayerActivity) activity).stopBufferingThread();
            showBufferingProgress("Connecting Error...", false);
        }

        // A message is shown, the play thread is stopped and the activity finishes.
        if (activity != null) {
            ((PlayerActivity) activity).showToast(activity.getString(R.string.couldnt_play_by_native));
            ((PlayerActivity) activity).stopPlayThread();
            activity.finish();
        }

        // Returning false tells MediaPlayer the error was not handled, so it also calls
        // onCompletion, which does nothing because failed is now true.
        return false;
    }

    @Override
    public final int getBufferedPosition() {
        return 0;
    }

    @Override
    public final boolean isOpened() {
        // Same flag as isPrepared().
        return prepared;
    }

    @Override
    public final void setSurfaceSize(int width, int height) {
    }

    @Override
    public final void reconnect() {

    }


    @Override
    public final void playPrevious() {

    }


    public final void cancelSeek() {
        // Ends the repeat range the same way clearRepeat does.
        this.seeking = false;
    }

    public final boolean isSeeking() {
        return seeking;
    }

    public final void setStopped(boolean stopped) {
        // True ends any PositionWatcher loop; seeking is left as it is.
        this.stopped = stopped;
    }

    public final boolean hasError() {
        return hasError;
    }

    @Override
    public final void setMute(boolean muteMode) {
    }

    @Override
    public final void setForeground(boolean enabled) {
    }

}
