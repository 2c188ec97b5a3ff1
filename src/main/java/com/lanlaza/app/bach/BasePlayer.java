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

	public abstract void onSurfaceDestroyed();

	public abstract void setSurfaceView(final SurfaceView sfView);

	public abstract void setSurfaceSize(final int width, final int height);

	public abstract void open(final String filePath);

	/**
	 * Starts the opened content at startTime (ms) with the given subtitle file.
	 */
	public abstract void play(final int startTime, final String subtitlePath);

	public abstract void close();

	public abstract int getInfo(final int type);

	/**
	 * Seeks to msec; returns 0 when the seek was issued, -1 when it is done or refused, -2 when
	 * the content cannot seek.
	 */
	public abstract int seek(final int msec);

	public abstract void setAutoVolume(int volume);

	/**
	 * Loops playback between start and end (ms); play tells whether playback goes on.
	 */
	public abstract void setRepeat(final int start, final int end,
			final boolean play);

	public abstract void clearRepeat();

	public abstract boolean isOpened();

	public abstract void start();

	/**
	 * Starts the opened content at startTime (ms).
	 */
	public abstract void start(final int startTime);

	public abstract void stop();

	public abstract void release();

	/**
	 * Resumes paused playback.
	 */
	public abstract void play();

	public abstract void pause();

	public abstract void playPrevious();

	public abstract void reconnect();

	public abstract void reset();

	public abstract void init();

	public abstract void clearVideo();

	/**
	 * seek with the given millisecond
	 * 
	 * @param msec
	 */
	public abstract void seekTo(final int msec);

	public abstract void notifyHeadsetState(final int state);

	public abstract int getBufferedPosition();

	public abstract int getCurrentPosition();

	public abstract int getDuration();

	public abstract void setVideoRenderer(NexVideoRenderer VideoRenderer);

	public abstract PlayerState getState();

	public abstract RenderMode getRenderMode();

	public abstract void setVideoVisible(boolean visible);

	public abstract void setScaleMode(ScaleMode mode);

	public abstract void setVideoEnabled(final boolean enabled);

	public abstract void setSoundEffect(SoundEffect effect);

	public abstract void setSpeed(final int speed);

	public abstract void setForeground(final boolean foreground);

	public abstract void setDisplay(final SurfaceHolder surfaceHolder);

	public abstract void setSubtitleVisible(final boolean visible);

	public abstract void setSubtitleEncoding(SubtitleEncoding encoding);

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
	public static boolean isAudioOnly2(ContentInfo info)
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
