package com.lanlaza.app.bach;

/**
 * The Enum SubtitleEncoding.
 */
public enum SubtitleEncoding
{

    DEFAULT,
    KOREAN,
    UTF_8;
}
