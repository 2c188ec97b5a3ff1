/*
 * Wraps a highlighting engine for Java callers. init checks that the engine version is 1.0 and
 * then constructs the engine side with a weak reference to this object. It counts as initialized
 * only when that step returns 0. Commands and property calls are forwarded to native methods or to
 * NexHighlighterEngine, with their results returned unchanged. The engine reports back through the
 * static callbackFromNative, which forwards events to one listener that all instances share.
 */
package com.lanlaza.sdk.nexhighlighter;

import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;

public final class NexHighlighter {
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_DELETE_TASK = 8192;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_INTERNAL_MOVEPOSITION = 4096;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_INTERNAL_STOP = 4097;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_NONE = 0;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_PAUSE = 4;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_PREPARE = 1;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_RESUME = 5;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_START = 2;
	public static final int NEXHIGHLIGHTER_ASYNC_CMD_STOP = 3;
	/**
	 * Event codes are 65536 plus an offset from 1 to 14; callbackFromNative acts only on 65544
	 * through 65548.
	 */
	private static final int NEXHIGHLIGHTER_EVENT_ASYNC_CMD_COMPLETE = 65544;
	private static final int NEXHIGHLIGHTER_EVENT_BASE = 65536;
	private static final int NEXHIGHLIGHTER_EVENT_DEBUGINFO = 65543;
	private static final int NEXHIGHLIGHTER_EVENT_DECODER_INIT_COMPLETE = 65549;
	private static final int NEXHIGHLIGHTER_EVENT_ENDOFHIGHLIGHTING = 65537;
	private static final int NEXHIGHLIGHTER_EVENT_ERROR = 65541;
	private static final int NEXHIGHLIGHTER_EVENT_HIGHLIGHTING = 65548;
	private static final int NEXHIGHLIGHTER_EVENT_HIGHLIGHTING_END = 65546;
	private static final int NEXHIGHLIGHTER_EVENT_HIGHLIGHTING_ERROR = 65547;
	private static final int NEXHIGHLIGHTER_EVENT_HIGHLIGHTING_START = 65545;
	private static final int NEXHIGHLIGHTER_EVENT_NONE = 0;
	private static final int NEXHIGHLIGHTER_EVENT_STARTAUDIOTASK = 65539;
	private static final int NEXHIGHLIGHTER_EVENT_STARTVIDEOTASK = 65538;
	private static final int NEXHIGHLIGHTER_EVENT_STATECHANGED = 65542;
	private static final int NEXHIGHLIGHTER_EVENT_STATUS_REPORT = 65550;
	private static final int NEXHIGHLIGHTER_EVENT_TIME = 65540;
	public static final int NEXHIGHLIGHTER_STATE_NONE = 0;
	public static final int NEXHIGHLIGHTER_STATE_PAUSED = 3;
	public static final int NEXHIGHLIGHTER_STATE_PREPARED = 1;
	public static final int NEXHIGHLIGHTER_STATE_STARTED = 2;
	public static final int NEXHIGHLIGHTER_STATE_STOPPED = 4;
	private static final int NEXHIGHLIGHTER_VERSION_MAJOR = 1;
	private static final int NEXHIGHLIGHTER_VERSION_MINOR = 0;
	private static final String TAG = "NEXHIGHLIGHTER_JAVA";
	/**
	 * Static, so the last setListener call on any instance wins for all of them; the dispatched
	 * events call it with no null check, so set it before events can arrive.
	 */
	private static HighlightListener mListener;
	private int context;
	public int mNativeNexHighlighterClient = 0;
	/**
	 * Only a successful init sets this true, and release does not clear it.
	 */
	private boolean mNexHighlighterInit = false;

	static {
		// Runs once per class load. The native library can't be had: the methods it backs go to
		// its stand-in, NexHighlighterEngine (stubs/).
		NexHighlighterEngine.loadLibrary("nexhighlighterengine");
		Log.d("NEXHIGHLIGHTER_JAVA", "Loading nexHighlighter.");
	}

	public NexHighlighter() {
		mNexHighlighterInit = false;
	}

	public final boolean isInitialized() {
		return mNexHighlighterInit;
	}

	/**
	 * Once initialized, later calls skip all work and return true; the context is read only after
	 * the version check passes and must then be non-null.
	 */
	public final boolean init(Context context, int useHwAccel) {
		Log.d("NEXHIGHLIGHTER_JAVA", "Request to init NexHighlighter; current init status=" + mNexHighlighterInit
				);

		if (!mNexHighlighterInit) {
			int mversion = getVersion(0);
			int mversion2 = getVersion(1);

			// getVersion(0) is compared as the major number and getVersion(1) as the minor, so a
			// report of 1.1 logs a mismatch and leaves the object uninitialized.
			if ((mversion == NEXHIGHLIGHTER_VERSION_MAJOR) && (mversion2 == NEXHIGHLIGHTER_VERSION_MINOR)) {

				// callbackFromNative casts its _this argument back through a WeakReference, so
				// this reference does not by itself keep the object alive.
				int res = _Constructor(new WeakReference(this), context.getApplicationContext().getPackageName(), NEXHIGHLIGHTER_EVENT_NONE, useHwAccel);

				if (res == NEXHIGHLIGHTER_EVENT_NONE) {
					mNexHighlighterInit = true;
					Log.d("NEXHIGHLIGHTER_JAVA", "Init success!");
				} else {
					Log.d("NEXHIGHLIGHTER_JAVA", "Init failure: " + res);
				}
			} else {
				Log.d("NEXHIGHLIGHTER_JAVA", "NexHighlighter Version Mismatch!");
			}
		}
		return mNexHighlighterInit;
	}

	/**
	 * Before init this only logs a warning and still stores the listener.
	 */
	public final void setListener(HighlightListener highlighterListener) {
		if (!mNexHighlighterInit) {
			Log.d("NEXHIGHLIGHTER_JAVA",
					"Attempt to call setListered() but NexHighlighter not initialized; call NexHighlighter.init() first!");
		}
		mListener = highlighterListener;
	}

	/**
	 * Translates the enum to its code, so HIGHLIGHT_MAX_FILE_SIZE becomes 11 for the native read.
	 */
	public final int getProperty(HighlightProperty property) {
		int value;
		value = property.getValue();

		return getproperties(value);
	}

	/**
	 * Int values go to the native setproperties, while the String overload goes to
	 * NexHighlighterEngine.
	 */
	public final int setProperty(HighlightProperty property, int value) {
		int property_value;
		property_value = property.getValue();
		return setproperties(property_value, value);
	}

	public final int setProperty(HighlightProperty property, String value) {
		int property_value;
		property_value = property.getValue();
		return setproperties(property_value, value);
	}

	public final int getCapability(HighlightMode mode) {
		return getcapabilies(mode.getValue());
	}

	// The native result is passed on as the capability for the mode.
	private int getcapabilies(int mode) {
		return getcapabilities(mode);
	}

	/**
	 * Drops every event once the referent has been collected. An async-complete event passes arg1
	 * through as cmd, so 2 means NEXHIGHLIGHTER_ASYNC_CMD_START, and it passes arg2 to arg4 as
	 * well. The start, end and error events map to onStart, onStop and onError, and the
	 * HIGHLIGHTING event maps to onRelease. Any other code, such as state change or time, is
	 * ignored.
	 */
	static void callbackFromNative(Object _this, int what, int arg1, int arg2, int arg3, int arg4,
			Object obj) {

		NexHighlighter highlighter = (NexHighlighter) ((WeakReference) _this).get();

		if (highlighter != null) {
			Log.d("NEXHIGHLIGHTER_JAVA", "callbackFromNative() what=" + what + ", arg1=" + arg1 + ", arg2=" + arg2
					+ ", arg3=" + arg3 + ", arg4=" + arg4);

			switch (what) {
				case NEXHIGHLIGHTER_EVENT_ASYNC_CMD_COMPLETE:
					Log.d("NEXHIGHLIGHTER_JAVA", "NEXHIGHLIGHTER_EVENT_ASYNC_CMD_COMPLETE, arg1 [" + arg1 + "]");
					mListener.onAsyncCommandComplete(highlighter, arg1, arg2, arg3, arg4);
					break;
				case NEXHIGHLIGHTER_EVENT_HIGHLIGHTING_START:
					mListener.onStart();
					break;
				case NEXHIGHLIGHTER_EVENT_HIGHLIGHTING_END:
					mListener.onStop();
					break;
				case NEXHIGHLIGHTER_EVENT_HIGHLIGHTING_ERROR:
					mListener.onError();
					break;
				case NEXHIGHLIGHTER_EVENT_HIGHLIGHTING:
					mListener.onRelease();
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Returns -1 when the referent has been collected and 0 otherwise; what and the other
	 * arguments do not affect the result.
	 */
	private static int callbackFromNativeRet(Object _this, int what, int arg1, int arg2, Object obj) {
		NexHighlighter engineInstance = (NexHighlighter) ((WeakReference) _this).get();
		if (engineInstance == null) {
			return -1;
		}
		return 0;
	}

	/**
	 * Only logs the event while the object is reachable; nothing reaches the listener.
	 */
	private static void callbackFromNative2(Object _this, int what, int arg1, int arg2, int arg3, long arg4, long arg5,
			Object obj) {

		NexHighlighter engineInstance = (NexHighlighter) ((WeakReference) _this).get();

		if (engineInstance != null) {
			Log.d("NEXHIGHLIGHTER_JAVA", "callbackFromNative2  [what : " + what + "] [arg1 : " + arg1 + "] [arg2 : "
					+ arg2 + "] [arg3 : " + arg3 + "] [arg4 : " + arg4 + "] [arg5 : " + arg5 + "] ");
		}

	}

	/**
	 * finalize runs the same _Release on collection, so an object released here goes through it a
	 * second time.
	 */
	public final void release() {
		_Release();
	}

	@Override
	protected final void finalize() {
		_Release();
	}

	/**
	 * Only this object and the weak reference reach NexHighlighterEngine.construct; the package
	 * name and both ints are not forwarded.
	 */
	private int _Constructor(Object object, String str, int i, int i2) {
		return NexHighlighterEngine.construct(this, object);
	}

	private void _Release() {
		NexHighlighterEngine.release(this);
	}

	public final int start() {
		return NexHighlighterEngine.start(this);
	}

	public final int stop() {
		return NexHighlighterEngine.stop(this);
	}

	public final native int pause();

	public final int prepare() {
		return NexHighlighterEngine.prepare(this);
	}

	public final native int getstate();

	public final int setsectioninfo(String mode, long startSection, long endSection ) {
		return NexHighlighterEngine.setsectioninfo(this, mode, startSection, endSection);
	}

	public final native int resetsectioninfo();

	public final native int setproperties(int mode, int value);

	public final int setproperties(int mode, String value) {
		return NexHighlighterEngine.setproperties(this, mode, value);
	}

	public final native int getproperties(int mode);

	public final native int getcapabilities(int mode);

	public final native String getSDKName();

	public final int getVersion(int mode) {
		return NexHighlighterEngine.getVersion(mode);
	}

	public final native int resume();

}
