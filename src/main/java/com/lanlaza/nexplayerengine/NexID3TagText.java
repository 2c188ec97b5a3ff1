package com.lanlaza.nexplayerengine;

/**
 * A text item of the content (ID3 tag, stream name): raw bytes and their encoding type.
 */
public final class NexID3TagText {
    private final int encodingType;
    private final byte[] textData;

    public NexID3TagText(int encodingType, byte[] textData) {
        this.encodingType = encodingType;
        this.textData = textData;
    }

    public byte[] getTextData() {
        return textData;
    }

    public int getEncodingType() {
        return encodingType;
    }
}
