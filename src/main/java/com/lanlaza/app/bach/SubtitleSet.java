package com.lanlaza.app.bach;

/**
 * The Enum SubtitleSet.
 */
public enum SubtitleSet
{
    A_SET,
    B_SET,
    NONE
}
