package com.lanlaza.app.bach;

/**
 * The Enum PlayMode.
 */
public enum PlayMode
{
    PLAY_ALL, // play All
    PLAY_ONE_AGAIN, // play One again
    EXIT, // exit player
    NEXT_CONTENT, // play next media
    PREVIOUS_CONTENT // play previous media
}
