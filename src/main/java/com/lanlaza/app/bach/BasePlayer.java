package com.lanlaza.app.bach;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.ContentInfo;
import com.lanlaza.nexplayerengine.NexVideoRenderer;

import java.util.ArrayList;

/**
 * The Class BasePlayer.
 */
public abstract class BasePlayer
{

	/** Content list */
	public static ArrayList contentList = null;
	/** Current ContentInfo */
	public static ContentInfo currentContent = null;

	/** The flag whether media has to be played automatically */
	private static boolean autoPlay = true;

	/** Pending Seek for next media. */
	private static int pendingSeek = 0;

	// / The Current Player Type
	protected PlayerType playerType = PlayerType.NEX_PLAYER;

	// / The Content URL
	protected String contentUrl;

	/** Activity */
	public Activity activity = null;

	/** Video renderer */
	protected NexVideoRenderer videoRenderer = null;

	/** SurfaceView */
	protected SurfaceView surfaceView = null;

	/** SurfaceHolder */
	protected SurfaceHolder surfaceHolder = null;

	public abstract void onSurfaceChanged(final SurfaceHolder holder);

	public abstract void onSurfaceCreated(final SurfaceHolder holder);

	public abstract void setSurfaceView(final SurfaceView sfView);

	public abstract void setSurfaceSize(final int width, final int height);

	public abstract void open(final String filePath);

	public abstract void play(final int trackId, final String filePath);

	public abstract void close();

	public abstract int getInfo(final int type);

	public abstract int seek(final int trackId);

	public abstract void setAutoVolume(int trackID);

	public abstract void setStreamTrack(final int streamID, final int trackID,
			final boolean isCustomCaption);

	public abstract boolean isOpened();

	public abstract void start();

	public abstract void stop();

	public abstract void release();

	public abstract void play();

	public abstract void pause();

	public abstract void playPrevious();

	public abstract void onSurfaceDestroyed();

	public abstract void reset();

	/**
	 * Initialize
	 */
	public abstract void init();

	/**
	 * Clear the video output
	 */
	public abstract void clearVideo();

	/**
	 * Clear the A-B repeat range
	 */
	public abstract void clearRepeat();

	/**
	 * seek with the given millisecond
	 * 
	 * @param msec
	 */
	public abstract void seekTo(final int msec);

	public abstract int getBufferedPosition();

	public abstract void setVideoRenderer(NexVideoRenderer VideoRenderer);

	public abstract PlayerState getState();

	public abstract RenderMode getRenderMode();

	public abstract void setMute(boolean isMute);

	public abstract void setScaleMode(ScaleMode mode);

	public abstract void setVideoEnabled(final boolean isAutoRepeat);

	public abstract void setSoundEffect(SoundEffect effect);

	public abstract void start(final int playbackSpeed);

	public abstract void setDisplay(final SurfaceHolder surfaceHolder);

	public abstract void setSubtitleVisible(final boolean visible);

	public abstract void setSpeed(final int trackId);

	public abstract void setSubtitleEncoding(SubtitleEncoding encoding);

	public abstract void reconnect();

	public abstract void setForeground(final boolean foreground);

	public abstract void notifyHeadsetState(final int state);

	/**
	 * The default returns 0 until a subclass overrides it.
	 */
	public int getCurrentPosition()
	{
		return 0;
	}

	public int getDuration()
	{
		return 0;
	}

	/**
	 * autoPlay and pendingSeek are static, so every player instance shares them.
	 */
	public static boolean isAutoPlay()
	{
		return autoPlay;
	}

	/**
	 * @param autoPlay
	 */
	public static void setAutoPlay(final boolean autoPlay)
	{
		BasePlayer.autoPlay = autoPlay;
	}

	public static int getPendingSeek()
	{
		return pendingSeek;
	}

	/**
	 * @param pendingSeek
	 *            the pending seek to set
	 */
	public static void setPendingSeek(final int pendingSeek)
	{
		BasePlayer.pendingSeek = pendingSeek;
	}

	/**
	 * @param playerType
	 *            Player type to set
	 */
	public final void setPlayerType(final PlayerType playerType)
	{
		this.playerType = playerType;
	}

	/**
	 * Get the currently playing Player type
	 * 
	 * @return PlayerType
	 */
	public final PlayerType getPlayerType()
	{
		return playerType;
	}

	public final void setActivity(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * format time for the display
	 * 
	 * @param value
	 *            (msec)
	 * @return formatted string
	 */
	public static String formatTime(final long value)
	{
		// Minutes are computed first and folded into hours only at 60 or more, so values under an
		// hour show "00" hours.
		long min = value / 60000L;

		long sec = value % 60000L / 1000L;

		long hour = 0L;
		if (min >= 60L)
		{
			hour = min / 60L;
			min -= hour * 60L;
		}

		return String.format("%02d", hour) + ":" + String.format("%02d", min)
				+ ":" + String.format("%02d", sec);

	}

	/**
	 * This method uses ContentInfo to decide if a media contains video or not
	 * 
	 * @return true, if the stream is audio only, otherwise false
	 */
	public static boolean isAudioOnly(ContentInfo info)
	{
		boolean result;

		if (info != null
				&& (info.getMediaType() == 2 || info.getMediaType() == 35))
		{
			VenusLog.debug("Player", "isAudioOnly() : audio only...");
			result = true;
		}
		else
		{
			VenusLog.debug("Player", "isAudioOnly() : both a/v contained...");
			result = false;
		}
		return result;
	}

	/**
	 * This calls the abstract getState(), so it reflects the subclass state at call time.
	 */
	@Override
	public String toString()
	{
		return "CurrentPlayer : " + playerType + ", State : " + getState();
	}
}
