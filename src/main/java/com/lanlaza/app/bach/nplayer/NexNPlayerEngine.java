/*
 * Adapts the shared PlayerBroker to the app's BasePlayer interface, mostly by forwarding each call
 * to the broker. init must run first: it obtains the broker singleton, creates the SeekManager,
 * sizes the surface parent from the display, attaches the activity as DisplayHost, sets up color
 * space and render options, chooses a device config path and passes the locale. open only stores
 * the URL, and start, start(int) and play(int, String) begin playback from it; holdPlayback can
 * block both start calls. close closes the broker and then posts a PlayerCloseTask to the Handler
 * created in init.
 */
package com.lanlaza.app.bach.nplayer;

import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlaza.app.bach.BasePlayer;
import com.lanlaza.app.bach.PlayerState;
import com.lanlaza.app.bach.RenderMode;
import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.bach.SoundEffect;
import com.lanlaza.app.bach.SubtitleEncoding;
import com.lanlaza.app.bach.playback.DisplayHost;
import com.lanlaza.app.bach.playback.PlayerBroker;
import com.lanlaza.app.bach.playback.SeekManager;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.nexplayerengine.NexPlayer;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

import java.io.File;
import java.util.Locale;

public final class NexNPlayerEngine extends BasePlayer {
	private final String logTag = "NexNPlayer";
	
	/**
	 * Assigned only in init, so the forwarding methods depend on init having run; getInfo is the
	 * only method that checks it for null.
	 */
	private PlayerBroker engine;
	private SeekManager eventHandler;
	/**
	 * Built in init on the calling thread, so tasks posted by close run later on that thread's
	 * looper.
	 */
	private Handler handler;
	
	/**
	 * Decides how init picks the config path: 0 searches for a device config file, 1 uses a fixed
	 * path, and any other value leaves the path null.
	 */
	private int configMode = 0;

	/** While true, start requests are ignored (the guide image is showing; closing it starts playback). */
	private boolean holdPlayback = false;
	
	@Override
	public void onSurfaceChanged(SurfaceHolder holder) {
		// NOT USED
	}

	@Override
	public void onSurfaceCreated(SurfaceHolder holder) {
		// NOT USED
	}

	@Override
	public void onSurfaceDestroyed() {
		// NOT USED
	}
	
	@Override
    public int seek(int streamNumber) {
        // Hands its argument to the broker's seek unchanged, as seekTo does, and returns the
        // broker's result.
        return engine.seek(streamNumber);
    }

	@Override
	public void open(String uri) {
		// Only records the URL; nothing loads until a start call or play(int, String) uses
		// contentUrl.
		contentUrl = uri;
	}

	@Override
	public void start() {
	    // While the hold is set the call is dropped; clearing the hold later does not replay it,
	    // so a new start call is needed.
	    if (holdPlayback) {
	        return;
	    }
	    // Without a prior open, contentUrl is null and the call does nothing.
	    if(contentUrl != null) {
	        engine.startPlaying(contentUrl);
	    }
		
	}

	@Override
	public void stop() {
	    engine.stopPlaying();
	}

	@Override
	public void play() {
	    engine.resumePlaying();

	}

	@Override
	public void pause() {
	    engine.pausePlaying();

	}

	@Override
	public void release() {
		VenusLog.error(logTag, "NexEngine release() is called");
		// The broker's player is released before the SeekManager; neither is rebuilt until init
		// runs again.
		engine.releasePlayer();
		eventHandler.release();
	}

	@Override
	public PlayerState getState() {
        // Maps the broker's numeric state to PlayerState: 0 NONE, 1 CLOSED, 2 STOP, 3 PLAY, 4
        // PAUSE, and any other value falls back to NONE.
        switch(engine.getPlayerState())
        {
            case 0:
                return PlayerState.NONE;
                
            case 1:
                return PlayerState.CLOSED;
                
            case 2:
                return PlayerState.STOP;
                
            case 3:
                return PlayerState.PLAY;
                
            case 4:
                return PlayerState.PAUSE;
        }
		return PlayerState.NONE;
	}

	@Override
	public int getBufferedPosition() {
	    return engine.getBufferStatus();
	}

	@Override
	public int getCurrentPosition() {
	    return engine.getCurrentPosition();
	}

	@Override
	public int getDuration() {
	    // Reads content info entry 1 through getInfo, so it yields 0 before init or while the
	    // broker has no player.
	    return getInfo(1);
	}
	
	@Override
	public int getInfo(int trackNo) {
	    // Checks both the broker and its player, returning 0 instead of querying a player that
	    // does not exist.
	    if(engine == null || engine.getPlayer() == null)
	        return 0;
	    
	    return engine.getPlayer().getContentInfoInt(trackNo);
	}
	
	@Override
	public void setSoundEffect(SoundEffect mode) {
		this.engine.setSoundEffect(mode);		
	}

	@Override
	public void play(int nAudioTrack, String chTTM) {
		// The first argument goes to setStartTime before playback begins from contentUrl with the
		// given subtitle argument; holdPlayback is not checked here.
		engine.setStartTime(nAudioTrack);

		if(contentUrl != null) {
		    engine.startPlayingWithSubtitle(contentUrl, chTTM);
		}
	}

	@Override
	public void reset() {
		// NOT USED
	}

	@Override
	public void init () {
		VenusLog.error(logTag, "NexEngine initialize is called!");        
        handler = new Handler();
        
        engine = PlayerBroker.getInstance();
        eventHandler = new SeekManager (this);
    
        // Metrics come from the default display; in landscape they are passed as width then
        // height, otherwise swapped, so a 1080x1920 portrait display passes 1920 then 1080 and the
        // larger side comes first.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        
        boolean isLandscape = true;
        if(activity != null)
        {
            isLandscape = (activity.getWindowManager().getDefaultDisplay().getWidth() > activity.getWindowManager().getDefaultDisplay().getHeight()) ? true : false;
        }
        
        if(isLandscape) {
            engine.setSurfaceViewParentSize(metrics.widthPixels, metrics.heightPixels);
        } else {
            engine.setSurfaceViewParentSize(metrics.heightPixels, metrics.widthPixels);
        }
        
        // The activity must implement DisplayHost, or this cast throws ClassCastException.
        engine.attach((DisplayHost)activity);        
        engine.initColorSpace();
        engine.enableRenderOption();
        
        String configPath = null;
        // Mode 0 prefers a config file in the app's private data directory and falls back to one
        // on external storage when the private file does not exist.
        if(configMode == 0) {
            VenusLog.debug(logTag, "config file not found configPath:"+configPath);
            configPath = "/data/data/"+activity.getApplicationContext().getPackageName()+"/nexDevice.cfg";
            File testFile2 = new File(configPath);
                
            if(!testFile2.exists()) {
                VenusLog.debug(logTag, "config file2 not found configPath:"+configPath);

                configPath = "/sdcard/nexDevice.cfg";
            }
            
        } else if(configMode == 1) {
                configPath = "damnit";
        }
        
        // Receives null when configMode is neither 0 nor 1.
        engine.setConfigFilePath(configPath);
	        
        // The language and country codes of the current configuration locale, such as en and US,
        // are passed to the broker.
        Locale locale = activity.getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		String country = locale.getCountry();
		this.engine.setLocale(language, country);
	}
	
	@Override
	public void close() {
		VenusLog.debug(logTag, "close() is called");
        // The broker closes first; the posted task runs only after this method returns, on the
        // Handler's thread.
        engine.closePlayer();
        handler.post(new PlayerCloseTask(this));
	}
	
	@Override
	public boolean isOpened() {
	    // Reflects whether the broker's player is initialized, not whether open was called, since
	    // open only stores a URL.
	    return engine.isPlayerInitialized();
	}
	
	public void flushEngine() {
        engine.updateColorSpace();
    }

    @Override
    public void setVideoEnabled(boolean nChoice) {
        VenusLog.error(logTag, " setVideoOnOff() Choice : "+nChoice);
        engine.setVideoOnOff(nChoice);
    }
    
    @Override
    public void setScaleMode(ScaleMode sMode) {
        VenusLog.error(logTag, " setScaleMode is called.......currentScreen Mode :  "+sMode);
        engine.setPlayerOutputPosition(sMode);
    }

    @Override
    public void clearVideo() {
        engine.clearCanvas();
    }

    @Override
    public void setMute(boolean mute) {
        engine.setVideoVisible(mute);
    }

    @Override
    public void setSurfaceView(SurfaceView v) {
        surfaceView = v;
    }
    
    @Override
    public RenderMode getRenderMode() {
        // Each broker render-mode code maps to one RenderMode: 2 ANDROID, 16 JAVA, 32 OPENGL, 64
        // IOMX, and any other code NATIVE; the broker is queried once per comparison.
        return (engine.getRenderMode() == 2 ? RenderMode.ANDROID :
            (engine.getRenderMode() == 16 ? RenderMode.JAVA : 
                (engine.getRenderMode() == 32 ? RenderMode.OPENGL :
                    (engine.getRenderMode() == 64 ? RenderMode.IOMX : RenderMode.NATIVE))));
    }

    @Override
    public void setDisplay(SurfaceHolder surfaceHolder) {
    }
    
    /**
     * Unlike init, passes the size exactly as given, without swapping for orientation.
     */
    public void setSurfaceParentSize(int width, int height) {
        VenusLog.debug(logTag, "setSurfaceViewParentSize() is called");
        VenusLog.debug(logTag, "left : " + 0 + ", top : " + 0 + ", width : " + width + ", height : " + height);
        this.engine.setSurfaceViewParentSize(width, height);
    }

    @Override
    public void seekTo(int msec) {
        engine.seek(msec);
    }

    @Override
    public void notifyHeadsetState(int msec) {
        VenusLog.debug(logTag, "notifyHeadsetState : "+msec);
        engine.notifyHeadsetState(msec);
    }

    @Override
    public void start(int speed) {
        if (holdPlayback) {
            return;
        }
        // The argument goes to setStartTime before starting from contentUrl; the hold and null-URL
        // checks match start().
        engine.setStartTime(speed);
        
        if(contentUrl != null) {
            engine.startPlaying(contentUrl);
        }
    }

    @Override
    public void setVideoRenderer(NexVideoRenderer r) {
        // Kept in the inherited field and also handed to the broker.
        videoRenderer = r;
        engine.setVideoRenderer(videoRenderer);
    }
    
    @Override
    public void setAutoVolume(int index) {
        engine.setSoundAutoVolume(index);
    }
    
    @Override
    public void setSpeed(int subtitleTrack) {
        engine.setPlaySpeed(subtitleTrack);
    }

    @Override
    public void setSubtitleVisible(boolean visible) {
        engine.setScreenOn(visible);
    }
    
    @Override
    public void setStreamTrack(int startTime, int duration, boolean playing) {
        // Pauses before setting the loop range and resumes only when playing is true, so a paused
        // player stays paused; for example (10000, 5000, true) sets the range and then resumes.
        engine.pausePlaying();
        engine.setLoopRange(startTime, duration);
        
        if(playing)
            engine.resumePlaying();
    }

    @Override
    public void clearRepeat() {
        engine.clearLoopRange();
    }

    @Override
    public void setSubtitleEncoding(SubtitleEncoding encoding) {
        engine.setSubtitleEncoding(encoding);
    }

    @Override
    public void playPrevious() {
        PlayerBroker.noOp();
    }

    @Override
    public void setSurfaceSize(int width, int height) {
        engine.setSize(width, height);
    }
    
    public void setHoldPlayback(boolean hold) {
        // Only affects later start calls; playback already running continues.
        holdPlayback = hold;
    }

    @Override
    public void setForeground(boolean foreground) {
    }

    public void setEngineFlag(boolean value) {
        engine.setSeekable(value);
    }

    @Override
    public void reconnect() {
        // Re-initializes the broker's player without reopening contentUrl.
        engine.initializePlayer();
    }
    
    public NexPlayer getNexPlayer() {
        // Returns the broker's player directly; getInfo treats a null player as no content info.
        return engine.getPlayer();
    }

	
}
