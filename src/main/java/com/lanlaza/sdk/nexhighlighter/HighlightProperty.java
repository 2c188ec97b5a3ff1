/*
 * Property identifiers whose non-contiguous codes NexHighlighter passes to getproperties and
 * setproperties.
 */
package com.lanlaza.sdk.nexhighlighter;

public enum HighlightProperty {
	
	 OUTPUT_FILE_PATH(0x04),
	 TASK_PAUSE_MODE(0x08),
	 NOTOPEN_PLAYVIDEO(0x09),
	 NOTOPEN_PLAYAUDIO(0x0a),
	 HIGHLIGHT_MAX_FILE_SIZE(0x0b),
	 HIGHLIGHT_MAX_WRITE_TIME(0x0c);

	HighlightProperty(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
	private int value;
}
