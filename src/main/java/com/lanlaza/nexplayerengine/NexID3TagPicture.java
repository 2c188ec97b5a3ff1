package com.lanlaza.nexplayerengine;

/**
 * The picture (album art) of the content's ID3 tag, as encoded image bytes.
 */
public final class NexID3TagPicture {
    private final byte[] pictureData;

    public NexID3TagPicture(byte[] pictureData) {
        this.pictureData = pictureData;
    }

    public byte[] getPictureData() {
        return pictureData;
    }
}
