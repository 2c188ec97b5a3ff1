/*
 * Three load states; ThumbnailLoader starts its own state field at NO_DOWNLOADED_DRAWABLE.
 */
package com.lanlaza.filemanager.thumbnail;

public enum LoadState {
	NO_ASYNC_TASK, NO_DOWNLOADED_DRAWABLE, CORRECT
}
