package com.lanlaza.app.bach;

/**
 * The Enum PlayerState.
 */
public enum PlayerState
{
    NONE,
    CLOSED,
    STOP,
    PLAY,
    PAUSE
}
