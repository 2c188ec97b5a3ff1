/*
 * Highlighting modes whose codes, 20 to 22, getCapability sends to the native query.
 */
package com.lanlaza.sdk.nexhighlighter;

public enum HighlightMode {

	RANDOM_POSITION_HIGHLIGHT(20),
	MULTI_FILE_HIGHLIGHT(21),
	MULTI_SECTION_HIGHLIGHT(22);

	HighlightMode(int value)
	{
		this.value = value;
	}

	public final int getValue()
	{
		return value;
	}
	private int value;
}
