package com.lanlaza.app.bach;

/**
 * Time texts for the content lists, in the player's hh:mm:ss form.
 */
public final class TimeUtil {
	private TimeUtil() {
	}

	/**
	 * @param value
	 *            (msec)
	 */
	public static String formatTime(final long value) {
		return BasePlayer.formatTime(value);
	}

	/**
	 * @param duration
	 *            (msec)
	 */
	public static String formatDuration(final long duration) {
		return BasePlayer.formatTime(duration);
	}
}
