/*
 * Groups the engine's error codes into broad kinds, as used by ErrorCode.
 */
package com.lanlaza.nexplayerengine;

public enum ErrorCategory {
    NO_ERROR,
    API,
    INTERNAL,
    NOT_SUPPORT,
    GENERAL,
    SYSTEM,
    CONTENT_ERROR,
    PROTOCOL,
    NETWORK,
    BASE,
    AUTH,
    DOWNLOADER,
}
