package com.lanlaza.nexplayerengine;

/**
 * The ID3 tag of the content: picture, artist, title, album and lyric (each may be null).
 */
public final class NexID3TagInformation {
    private final NexID3TagPicture picture;
    private final NexID3TagText artist;
    private final NexID3TagText title;
    private final NexID3TagText album;
    private final NexID3TagText lyric;

    public NexID3TagInformation(NexID3TagPicture picture, NexID3TagText artist, NexID3TagText title,
                                NexID3TagText album, NexID3TagText lyric) {
        this.picture = picture;
        this.artist = artist;
        this.title = title;
        this.album = album;
        this.lyric = lyric;
    }

    public NexID3TagPicture getPicture() {
        return picture;
    }

    public NexID3TagText getArtist() {
        return artist;
    }

    public NexID3TagText getTitle() {
        return title;
    }

    public NexID3TagText getAlbum() {
        return album;
    }

    public NexID3TagText getLyric() {
        return lyric;
    }
}
