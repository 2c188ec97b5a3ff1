/*
 * Names the engine's settable options and gives each a fixed integer id, read through getValue.
 * Ids fall into blocks: small decimal numbers for media, local, streaming and extended options,
 * then hexadecimal blocks whose upper half picks a group: 0x0005 for DSP, 0x0007 for RFC, 0x0009
 * for the downloader and 0x000a for media settings. There is no reverse lookup from id to
 * constant.
 */
package com.lanlaza.nexplayerengine;

/**
 * Enumeration of NexEngine options
 */
public enum PlayerOption
{
    // (Media) Player Options
    INITIAL_BUFFERING_DURATION(9),
    /**
     * Ids skip numbers, so ordinal() is not the id: INITIAL_BUFFERING_DURATION has ordinal 0 but
     * id 9. Pass getValue() wherever an id is expected.
     */
    RE_BUFFERING_DURATION(10),
    TIMESTAMP_DIFFERENCE_VDISP_WAIT(13),
    TIMESTAMP_DIFFERENCE_VDISP_SKIP(14),
    PREFETCH_BUFFER_SIZE(16),
    /**
     * DATA_INACTIVITY_TIMEOUT and SOURCE_OPEN_TIMEOUT share names with ErrorCode constants but
     * have other numbers (19 and 63 here, 38 and 35 there), so values do not carry over between
     * the two enums.
     */
    DATA_INACTIVITY_TIMEOUT(19),
    SOCKET_CONNECTION_TIMEOUT(20),

    RTP_PORT_MIN(22),
    RTP_PORT_MAX(23),
    NOTOPEN_PLAYAUDIO(27),
    NOTOPEN_PLAYVIDEO(28),
    NOTOPEN_PLAYTEXT(29),
    LOG_LEVEL(35),
    AV_INIT_OPTION(46),
    PLAYABLE_FOR_NOT_SUPPORT_AUDIO_CODEC(48),
    PLAYABLE_FOR_NOT_SUPPORT_VIDEO_CODEC(49),

    SUPPORT_EYE_PLEASER(50),
    LIVE_VIEW_OPTION(53),
    USERAGENT_STRING(58),
    FIRST_DISPLAY_VIDEOFRAME(60),
    SOURCE_OPEN_TIMEOUT(63),

    // Local player Options
    SEEK_RANGE_FROM_RA_POINT(102),
    SET_TO_SKIP_BFRAME(103),
    TOO_MUCH_LOSTFRAME_DURATION(105),
    // content type selection
    SUPPORT_LOCAL(110),
    SUPPORT_RTSP(111),
    SUPPORT_PD(112),
    SUPPORT_WMS(113),
    SUPPORT_RDT(114),

    // content selected option (HLS, dynamic bandwidth adaption, bandwidth value, H264 profile)
    SUPPORT_APPLE_HTTP(115),
    SUPPORT_ABR(116),
    MAX_BW(117),
    MAX_H264_PROFILE(118),
    IGNORE_AUDIO_LOST_FRAME(119),
    ALWAYS_BUFFERING(120),
    IGNORE_AV_SYNC(121),
    SUPPORT_MS_SMOOTH_STREAMING(123),
    AV_SYNC_OFFSET(124),
    MAX_WIDTH(125),
    MAX_HEIGHT(126),

    // HLS track selected options
    PREFER_BANDWIDTH(129),
    PREFER_AV(130),
    ENABLE_TRACKDOWN(131),
    TRACKDOWN_VIDEO_RATIO(132),

    // HLS Live Options.
    HLS_RUNMODE(133),
    HTTP_CREDENTIAL(134),


    // (Media) Extended Options
    MIN_BUFFER_RATE(140),
    MAX_BUFFER_RATE(141),
    MIN_BUFFER_DURATION(142),
    MAX_BUFFER_DURATION(143),

    USE_SYNCTASK(187),
    SW_DECODED_VIDEO_BUFFER_COUNT(200),
    SET_COOKIE(500),
    SET_DURATION_OF_UPDATE_CONTENT_INFO(501),
    SET_CEA608_TYPE(502),
    SET_LIVEBACKOFF(504),
    SET_LIVEPLAYBACKOFFSET(505),
    START_WITH_AV(506),
    IGNORE_ABNORMAL_SEGMENT_TIMESTAMP(508),
    ENABLE_H264_SEI(509),
    NEW_TRACK_SELECTION_MODE(510),
    IGNORE_CARRIAGERETURN_WHEN_RECEIVE_ROLLUP(511),
    ENABLE_MODIFY_HTTP_REQUEST(512),
    OPEN_MEDIA_FILE_FROM_SPECIFIED_TS(513),
    IGNORE_CEA608_TEXTMODE_COMMAND(514),
    REQUEST_RADIO_METADATA_MODE(515),
    MIN_BW(516),
    ENABLE_CEA708(517),
    ENABLE_WEBVTT(518),
    TIMED_ID3_META_KEY(521),
    PREFER_LANGUAGE(530),
    PREFER_LANGUAGE_AUDIO(531),
    PREFER_LANGUAGE_TEXT(532),
    WEBVTT_WAITOPEN(540),
    START_NEARESTBW(555),
    ENABLE_AUDIOONLY_TRACK(556),
    CONTINUE_DOWNLOAD_AT_PAUSE(561),
    SEGMENT_TS_RELIABLE(570),

    // (DSP) Options
    SPEED_CONTROL_AVAILABILITY(0x00050001),
    AS_EARCOMFORT_AVAILABILITY(0x00050002),
    AS_REVERB_AVAILABILITY(0x00050003),
    AS_STEREO_CHORUS_AVAILABILITY(0x00050004),
    AS_MUSIC_ENHANCER_AVAILABILITY(0x00050005),
    AS_CINEMA_SOUND_AVAILABILITY(0x00050006),

    ENHANCED_SOUND_AVAILABILITY(0x00050008),

    // (RFC) Setting Options
    RFC_BUFFER_COUNT(0x00070001),
    RFC_BUFFER_PAGE_SIZE(0x00070002),

    // (Downloader) Setting Options
    DOWNLOADER_USERAGENT_STRING(0x00090001),
    DOWNLOADER_HTTP_HEADER(0x00090002),

    // (Media) Setting Options
    LOCK_START_DATE(0x000a0001),
    LOCK_END_DATE(0x000a0002),

    // For external subtitle support
    SUBTITLE_TEMP_PATH(0x000a0003),
    /**
     * Ends the constant list after the trailing comma; new constants go above this line.
     */
    ;

    /**
     * Enum constructors are implicitly private; this one stores the id that getValue returns.
     */
    private PlayerOption(int option) {
        value = option;
    }

    public final int getValue() {
        return value;
    }

    /**
     * Set only in the constructor, so each constant's id is fixed.
     */
    private int value;
}
