/*
 * Maps the player's numeric error codes to enum constants, each carrying its int code, a readable
 * message and an ErrorCategory. A raw int becomes a constant through fromCode, which scans all
 * constants and falls back to UNKNOWN, logging the value in hexadecimal, when nothing matches. The
 * getters only read the fields the constructor sets.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

public enum ErrorCode {
    NONE(0, ErrorCategory.NO_ERROR,"No error"),
    HAS_NO_EFFECT(1, ErrorCategory.API,"Method has no effect"),
    INVALID_PARAMETER(2, ErrorCategory.API,"Parameter is invalid"),
    INVALID_STATE(4, ErrorCategory.API,"State is invalid"),
    INVALID_MEDIA(7, ErrorCategory.CONTENT_ERROR,"File contains invalid syntax"),
    NOT_SUPPORT_AUDIO_CODEC(9, ErrorCategory.NOT_SUPPORT,"The audio codec is not supported"),
    NOT_SUPPORT_VIDEO_CODEC(10, ErrorCategory.NOT_SUPPORT,"The video codec is not supported"),
    NOT_SUPPORT_VIDEO_RESOLUTION(11, ErrorCategory.NOT_SUPPORT,"The video resolution is not supported"),
    NOT_SUPPORT_MEDIA(12, ErrorCategory.NOT_SUPPORT,"The content format is not supported or is not playable A/V track"),
    CODEC_DECODING_ERROR(14, ErrorCategory.GENERAL,"The codec reported an error"),
    UNKNOWN(23, ErrorCategory.GENERAL,"Unknown Error"),
    NOT_SUPPORT_TO_SEEK(24, ErrorCategory.NOT_SUPPORT,"The media source does not support seeking."),
    NOT_SUPPORT_TEXT(30, ErrorCategory.NOT_SUPPORT,"The text is not supported"),
    SOURCE_OPEN_TIMEOUT(35, ErrorCategory.GENERAL,"The media source open timed out"),
    DATA_INACTIVITY_TIMEOUT(38, ErrorCategory.GENERAL,"The response timed out"),
    /**
     * Hex and decimal literals are mixed: 0x29 is decimal 41, so this code sits between 38 and 42.
     */
    ERROR_NETWORK_PROTOCOL(0x29, ErrorCategory.PROTOCOL, "Network or protocol error"),
    ERROR_MEDIA_NOT_FOUND(42, ErrorCategory.GENERAL,"The content media was not found"),
    HTTPDOWNLOADER_ERROR_FAIL(0x100001,ErrorCategory.DOWNLOADER, "Http downloader error"),
    HTTPDOWNLOADER_ERROR_UNINIT_ERROR(0x100002,ErrorCategory.DOWNLOADER, "Http downloader uninitialized"),
    HTTPDOWNLOADER_ERROR_INVALID_PARAMETER(0x100003,ErrorCategory.DOWNLOADER, "Http downloader - parameter is invalid "),
    HTTPDOWNLOADER_ERROR_MEMORY_FAIL(0x100004,ErrorCategory.DOWNLOADER, "Http downloader - memory call failure"),
    HTTPDOWNLOADER_ERROR_SYSTEM_FAIL(0x100005,ErrorCategory.DOWNLOADER, "Http downloader - system call failure"),
    HTTPDOWNLOADER_ERROR_WRITE_FAIL(0x100006,ErrorCategory.DOWNLOADER, "Http downloader - file writing failure"),
    HTTPDOWNLOADER_ERROR_HAS_NO_EFFEECT(0x100007,ErrorCategory.DOWNLOADER, "Http downloader - method has no effect"),
    HTTPDOWNLOADER_ERROR_EVENT_FULL(0x100009,ErrorCategory.DOWNLOADER, "Http downloader - event is full"),
    HTTPDOWNLOADER_ERROR_NETWORK(0x120000,ErrorCategory.DOWNLOADER, "Http downloader - can't connect network"),
    HTTPDOWNLOADER_ERROR_NETWORK_RECV_FAIL(0x120001,ErrorCategory.DOWNLOADER, "Http downloader - recv failure"),
    HTTPDOWNLOADER_ERROR_NETWORK_INVALID_RESPONSE(0x120002,ErrorCategory.DOWNLOADER, "http downloader - The response is invalid"),
    HTTPDOWNLOADER_ERROR_PARSE_URL(0x120003,ErrorCategory.DOWNLOADER, "Http downloader - url is incorrect"),
    HTTPDOWNLOADER_ERROR_ALREADY_DOWNLOADED(0x130000,ErrorCategory.DOWNLOADER, "Http downloader - file is already downloaded"),
    UNSUPPORTED_SDK_FEATURE(0x70000001,ErrorCategory.API, " JNI - SDK called unsupported feature"),
    /**
     * 0x80000011 is larger than Integer.MAX_VALUE, so as an int literal it is -2147483631;
     * fromCode still matches it because it compares the same 32-bit value.
     */
    PLAYER_ERROR_INIT(0x80000011, ErrorCategory.GENERAL, "NexPlayer initialization failed"),
    PLAYER_ERROR_TIME_LOCKED(0x800000A0, ErrorCategory.API, "SDK has expired");


    ErrorCode(int code, ErrorCategory category, String description) {
        this.code = code;
        this.message = description;
        this.category = category;
    }

    public final int getCode()
    {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final ErrorCategory getCategory()
    {
        return category;
    }

    /**
     * The initializer 0 is overwritten by the constructor, so each constant reports the code in
     * its declaration.
     */
    private int code = 0;
    private String message;
    private ErrorCategory category;

    /**
     * Linear search in declaration order where the first equal code wins, so if two constants
     * shared a code, the later one could never be returned. For example, fromCode(41) returns
     * ERROR_NETWORK_PROTOCOL, and fromCode(3) matches nothing and returns UNKNOWN.
     */
    public static ErrorCode fromCode(int code) {
        for (int errorIndex = 0; errorIndex < ErrorCode.values().length; errorIndex++)
        {
            if (ErrorCode.values()[errorIndex].getCode() == code) {
                return ErrorCode.values()[errorIndex];
            }
        }

        // %08X prints eight upper-case hex digits and treats negatives as unsigned, so -2147483631
        // prints 80000011; %n adds a line separator to the message.
        VenusLog.debug("NEXPLAYER_JAVA", "Unknown Error occured internally. Error Code = 0x"+String.format("%08X%n", code));
        return UNKNOWN;
    }
}
