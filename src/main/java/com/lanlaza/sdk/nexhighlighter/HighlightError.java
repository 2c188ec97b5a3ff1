/*
 * Pairs each highlighter error code with an ErrorCategory and a message. Constants built with the
 * three-argument constructor keep the message they are given, so NONE and the API ones hold null.
 * The shorter constructors build a message from the hex code and the constant name, and the
 * one-argument form also sets the category to GENERAL.
 */
package com.lanlaza.sdk.nexhighlighter;

public enum HighlightError {
		
	NONE (0x00,ErrorCategory.NO_ERROR,null),
	HAS_NO_EFFECT(0x01,ErrorCategory.API,null),
	INVALID_PARAMETER(0x02,ErrorCategory.API,null),
	INVALID_INFO(0x03,ErrorCategory.API,null),
	INVALID_STATE(0x04,ErrorCategory.API,null),
	
	MEMORY_OPERATION (0x05,ErrorCategory.SYSTEM,"Memory call failure"),
	FILE_OPERATION(0x06),
	FILE_INVALID_SYNTAX(0x07),
		
	NOT_SUPPORT_AUDIO_CODEC(0x09,ErrorCategory.NOT_SUPPORT,"The audio codec is not supported"),
	NOT_SUPPORT_VIDEO_CODEC(0x0a,ErrorCategory.NOT_SUPPORT,"The video codec is not supported"),
	NOT_SUPPORT_VIDEO_RESOLUTION(0x0b,ErrorCategory.NOT_SUPPORT,"The video resolution is not supported"),
	NOT_SUPPORT_MEDIA(0x0c,ErrorCategory.NOT_SUPPORT,"The content format is not supported"),
	INVALID_CODEC(0x0d,ErrorCategory.CONTENT_ERROR,"The codec is not supported or is invalid"),
	CODEC(0x0e,ErrorCategory.GENERAL,"The codec reported an error"),
	ALREADY_CREATE_ASYNC_PROC(0x10,ErrorCategory.INTERNAL),
	INVALID_ASYNC_CMD(0x11,ErrorCategory.INTERNAL),
	
	SYSTEM_FAIL (0x15,ErrorCategory.SYSTEM,"System call failure"),
	UNKNOWN(0x17),
	NOT_SUPPORT_AV_CODEC(0x19,ErrorCategory.NOT_SUPPORT,"Neither the audio nor video codec is supported"),
		
	HIGHLIGHTING_BASE (0x90000,ErrorCategory.BASE),
	ADDFRAME_SIZEFULL(0x90001),
	ADDFRAME_TIMEFULL(0x90002),
	ADDFRAME_MEMFULL(0x90003),
	ADDFRAME_ERROR(0x90004);

	private int code;
	private String message;
	private ErrorCategory category;

	HighlightError(int value, ErrorCategory category, String message)
	{
		this.code = value;
		this.message = message;
		this.category = category;
	}

	HighlightError(int value, ErrorCategory category)
	{
		this.code = value;
		// Hex is lowercase and unpadded, so ADDFRAME_SIZEFULL gets "An error occurred (error 0x
		// 90001: ADDFRAME_SIZEFULL)."; name() works here because an enum's name is set before its
		// constructor body runs.
		this.message = "An error occurred (error 0x " + Integer.toHexString(this.code) + ": " + name() + ").";
		this.category = category;
	}

	/**
	 * Used by FILE_OPERATION, FILE_INVALID_SYNTAX, UNKNOWN and the four ADDFRAME constants.
	 */
	HighlightError(int value)
	{
		this.code = value;
		this.message = "An error occurred (error 0x " + Integer.toHexString(this.code) + ": " + name() + ").";
		this.category = ErrorCategory.GENERAL;
	}
}
