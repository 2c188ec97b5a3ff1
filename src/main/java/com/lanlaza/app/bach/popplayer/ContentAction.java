/*
 * Actions a content list can be put into, with NONE meaning that no action is pending.
 */
package com.lanlaza.app.bach.popplayer;

public enum ContentAction
{
	DOWNLOAD,
	UPLOAD,
	DELETE,
	EDIT,
	NONE,
}
