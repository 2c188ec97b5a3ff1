package com.lanlaza.nexplayerengine;

/**
 * @ingroup NexPlayer_JAVA
 * CustomAttribute Information.
 *
 * Custom Attribute information for Streaming content.
 *
 */
public final class NexCustomAttribInformation {
    /**
     * Private, so other classes cannot construct this through ordinary Java calls. Name and value
     * are stored by reference, not copied.
     */
    private NexCustomAttribInformation(int id, NexID3TagText name, NexID3TagText value) {
        mID = id;
        mName = name;
        mValue = value;
    }

    /// @ingroup NexPlayer_JAVA
    /// Custom Attribute ID.
	public int mID;
    /// Custom Attribute name.
	public NexID3TagText mName;
    /// Custom Attribute value.
	public NexID3TagText mValue;

}
