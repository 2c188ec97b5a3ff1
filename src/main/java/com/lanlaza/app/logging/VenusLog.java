/*
 * Thin wrappers over android.util.Log that write under the fixed "[Venus]" tag only when logLevel
 * reaches each method's threshold. The thresholds are: error above 0, debug at 2 or more, info at
 * 3 or more, and warn and verbose at 4 or more. logLevel is private and starts at 0, and nothing
 * here changes it, so every call returns 0 without logging. The caller's tag is folded into the
 * message for debug, error and info, and appended to the log tag for warn and verbose.
 */
package com.lanlaza.app.logging;

import android.util.Log;

import java.io.OutputStreamWriter;

public final class VenusLog {
	static OutputStreamWriter logWriter = null;

	private static int logLevel = 0;

	public static int debug(String tag, String msg) {
		if (logLevel >= 2) {
			return Log.d("[Venus]", tag + " " + msg);
		} else {
			return 0;
		}
	}

	public static int error(String tag, String msg) {
		if (logLevel > 0) {
			return Log.e("[Venus]", tag + msg);
		} else {
			return 0;
		}
	}

	public static int info(String tag, String msg) {
		if (logLevel >= 3) {
			return Log.i("[Venus]", tag + msg);
		} else {
			return 0;
		}
	}

	public static int warn(String tag, String msg) {
		if (logLevel >= 4) {
			return Log.w("[Venus]" + tag, msg);
		} else {
			return 0;
		}
	}

	public static int verbose(String tag, String msg) {
		if (logLevel >= 4) {
			return Log.v("[Venus]" + tag, msg);
		} else {
			return 0;
		}
	}
}
