package com.lanlaza.nexplayerengine;

/**
 *	@ingroup NexPlayer_JAVA
 *	Track information containing track of media content.
 *
 */
public final class NexTrackInformation
{
    /// Reason: the audio codec of the track is not supported.
    public static final int REASON_TRACK_NOT_SUPPORT_AUDIO_CODEC = 2;
    /// Reason: the video codec of the track is not supported.
    public static final int REASON_TRACK_NOT_SUPPORT_VIDEO_CODEC = 1;
    /// Reason: the video of the track cannot be rendered.
    public static final int REASON_TRACK_NOT_SUPPORT_VIDEO_RENDER = 4;
    /// Reason: the video resolution of the track is not supported.
    public static final int REASON_TRACK_NOT_SUPPORT_VIDEO_RESOLUTION = 3;

    /**
     * Protected in a final class, so only code in this package can construct it. Every argument is
     * stored as given, with no range checks.
     */
    protected NexTrackInformation(int id, int customaid,
                                  int bandwidth, int type, int codectype, int valid,
                                  int disablereason, boolean iframetrack) {
        super();
        mTrackID = id;
        mCustomAttribID = customaid;
        mBandWidth = bandwidth;
        mType = type;
        mCodecType = codectype;
        // valid stays an int and is not turned into a boolean.
        mValid = valid;
        // disablereason is not checked against the REASON_ constants, so any int passes into
        // mReason unchanged.
        mReason = disablereason;
        mIFrameTrack = iframetrack;
    }
    
    /// @ingroup NexPlayer_JAVA
    /// Track Id
    public int mTrackID;

    /// CustomAttrib Id related this track
    public int  mCustomAttribID;

    /// @ingroup NexPlayer_JAVA
    /// BandWidth
    public int  mBandWidth;

    /// @ingroup NexPlayer_JAVA
    /// Media Type
    public int  mType;

    /// @ingroup NexPlayer_JAVA
    /// Codec Type
    public int  mCodecType;

	/**
     * Whether this track is valid(supported).
     * @ingroup NexPlayer_JAVA
     */
    public int  mValid;

    /**
     * Reason why This track can't be played.
     * @ingroup NexPlayer_JAVA
     * The value may be one of:<br>
     * #REASON_TRACK_NOT_SUPPORT_VIDEO_CODEC<br>
     * #REASON_TRACK_NOT_SUPPORT_AUDIO_CODEC<br>
     * #REASON_TRACK_NOT_SUPPORT_VIDEO_RESOLUTION<br>
     * #REASON_TRACK_NOT_SUPPORT_VIDEO_RENDER<br>
     */
    public int  mReason;

    /**
     * Whether this track is I frame track.
     * @ingroup NexPlayer_JAVA
     */
    public boolean mIFrameTrack;
}
