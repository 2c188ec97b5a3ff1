/*
 * Receives the events that NexHighlighter.callbackFromNative forwards from the engine.
 */
package com.lanlaza.sdk.nexhighlighter;

public interface HighlightListener {

	void onStart();

	void onAsyncCommandComplete(NexHighlighter highlighter, int cmd, int arg1, int arg2, int arg3);

	void onStop();

	void onError();

	void onRelease();
}
