package com.lanlaza.nexplayerengine;

/**
 * One stream of the content, with its custom attributes and tracks.
 */
public final class NexStreamInformation {
    public int mID;
    public int mType;
    public int mCurrTrackID;
    public int mCurrCustomAttrID;
    public int mAttrCount;
    public int mTrackCount;
    public NexID3TagText mName;
    public NexID3TagText mLanguage;
    public NexCustomAttribInformation[] mArrCustomAttribInformation = new NexCustomAttribInformation[0];
    public NexTrackInformation[] mArrTrackInformation = new NexTrackInformation[0];
}
