package com.lanlaza.app.bach;

/**
 * The Enum ScaleMode.
 */
public enum ScaleMode
{
    ORIGINAL_SIZE,
    FIT_TO_SCREEN,
    FILL_SCREEN,
    STRETCH_TO_SCREEN
}
