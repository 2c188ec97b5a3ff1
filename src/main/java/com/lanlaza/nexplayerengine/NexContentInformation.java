package com.lanlaza.nexplayerengine;

/**
 * What the engine knows of the open content. mMediaType 1 is audio only; mIsPausable and
 * mIsSeekable are 1 when allowed.
 */
public final class NexContentInformation {
    public int mMediaType;
    public int mMediaDuration;
    public int mIsPausable;
    public int mIsSeekable;
    public int mVideoCodec;
    public int mVideoWidth;
    public int mVideoHeight;
    public int mAudioCodec;
    public int mAudioSamplingRate;
    public int mAudioNumOfChannel;
    public int mStreamNum;
    public int mCurrAudioStreamID;
    public int mCurrVideoStreamID;
    public int mCurrTextStreamID;
    public NexStreamInformation[] mArrStreamInformation = new NexStreamInformation[0];
    public NexID3TagInformation mID3Tag;
}
