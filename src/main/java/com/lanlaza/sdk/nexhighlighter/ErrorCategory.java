/*
 * Kinds of failure that HighlightError constants are tagged with.
 */
package com.lanlaza.sdk.nexhighlighter;

public enum ErrorCategory
{
	NO_ERROR,
	API,
	INTERNAL,
	NOT_SUPPORT,
	GENERAL,
	SYSTEM,
	CONTENT_ERROR,
	BASE
}
