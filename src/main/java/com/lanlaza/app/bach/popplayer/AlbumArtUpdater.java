/*
 * Refreshes the audio-mode artwork and lyrics panel of a PlayerActivity from the current content's
 * ID3 tag, reading and writing the activity's fields directly. A run first sets the artwork view's
 * scale type. It then either decodes the embedded picture, stores a 192x192 copy as the content's
 * thumbnail and shows a 480-pixel copy, or falls back to a stored thumbnail or the default
 * background. Finally it rebuilds the lyric text from the artist, title, album and lyric frames.
 * Any exception is caught and printed, so a failure leaves the views as far as the run got.
 */
package com.lanlaza.app.bach.popplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lanlaza.app.bach.ScaleMode;
import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.filemanager.thumbnail.ThumbnailHistoryDb;
import com.lanlaza.nexplayerengine.NexID3TagPicture;
import com.lanlaza.nexplayerengine.NexID3TagText;

final class AlbumArtUpdater implements Runnable {
    final PlayerActivity activity;

    AlbumArtUpdater(final PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // Any scale mode other than the two named ones, null included, falls to CENTER, which
            // shows the artwork unscaled.
            if (this.activity.scaleMode == ScaleMode.FIT_TO_SCREEN) {
                this.activity.audioSkin.setScaleType(android.widget.ImageView.ScaleType.FIT_CENTER);
            }
            else if (this.activity.scaleMode == ScaleMode.FILL_SCREEN) {
                this.activity.audioSkin.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
            }
            else {
                this.activity.audioSkin.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            }
            // The artwork view is made visible only when videoOn is set; otherwise its current
            // visibility is kept.
            if (this.activity.videoOn) {
                this.activity.audioSkin.setVisibility(View.VISIBLE);
            }
            if (this.activity.contentInformation.mID3Tag != null) {
                final NexID3TagPicture picture = this.activity.contentInformation.mID3Tag.getPicture();
                // The previous cached bitmap is released before a new one is assigned, so each run
                // holds only the bitmaps it creates itself.
                if (activity.cachedBitmap != null && !activity.cachedBitmap.isRecycled()) {
                    activity.cachedBitmap.recycle();
                    activity.cachedBitmap = null;
                }
                if (picture != null && picture.getPictureData() != null) {
                    VenusLog.debug("PlayerActivity", "TEST PICTURE Size :" + String.valueOf(picture.getPictureData().length));
                    // If the bytes do not decode, decodeByteArray returns null and the scaling
                    // call that follows throws, which ends the run in the catch block with no
                    // artwork set.
                    final Bitmap bitmap = BitmapFactory.decodeByteArray(picture.getPictureData(), 0, picture.getPictureData().length);
                    VenusLog.debug("PlayerActivity", "bm : " + bitmap);
                    // The 192x192 copy serves only the thumbnail store below; it is released and
                    // replaced before anything is shown.
                    activity.cachedBitmap = Bitmap.createScaledBitmap(bitmap, 192, 192, true);
                    VenusLog.debug("PlayerActivity", "bm mAudioSkinBitmap :" + String.valueOf(activity.cachedBitmap));
                    if (activity.cachedBitmap != null && activity.cachedBitmap.getHeight() > 0) {
                        // Store the album art as the content's thumbnail
                        if (ThumbnailHistoryDb.isExist(activity.currentContent.getUrl())) {
                            // An existing entry whose flag is 2 keeps its stored thumbnail; an
                            // entry with any other flag has its thumbnail overwritten with the
                            // album art.
                            if (ThumbnailHistoryDb.getFlag(activity.currentContent.getUrl()) != 2) {
                                ThumbnailHistoryDb.updateThumbAndFlag(activity.currentContent.getUrl(), activity.cachedBitmap);
                            }
                        }
                        else {
                            // A missing entry is first added with flag 1 and the content's media
                            // type, then given the thumbnail.
                            ThumbnailHistoryDb.addItem(activity.currentContent.getUrl(), activity.currentContent.getMediaType(), 1);
                            ThumbnailHistoryDb.updateThumbAndFlag(activity.currentContent.getUrl(), activity.cachedBitmap);
                        }
                        // createScaledBitmap can hand back its source when the sizes already
                        // match, so the 192 copy is recycled only when it is a separate bitmap;
                        // the decoded source survives for the display copy.
                        if (activity.cachedBitmap != bitmap) {
                            activity.cachedBitmap.recycle();
                        }
                        activity.cachedBitmap = null;
                        // The decoded source is recycled right after this, so the display copy
                        // must be a distinct bitmap. A 480x480 source scaled to 480x480 could come
                        // back as itself, hence 478x478 in that one case. A 300x300 source, for
                        // example, becomes a 480x480 copy.
                        if (bitmap.getHeight() == 480 && bitmap.getWidth() == 480) {
                            activity.cachedBitmap = Bitmap.createScaledBitmap(bitmap, 478, 478, true);
                        }
                        else {
                            activity.cachedBitmap = Bitmap.createScaledBitmap(bitmap, 480, 480, true);
                        }
                        VenusLog.debug("PlayerActivity", "bm mAudioSkinBitmap :" + String.valueOf(activity.cachedBitmap));
                        bitmap.recycle();
                        activity.audioSkin.setImageBitmap(activity.cachedBitmap);
                    }
                    else {
                        VenusLog.debug("PlayerActivity", "PICTURE data is wrong data");
                    }
                }
                else {
                    // Without an embedded picture, the stored thumbnail for the URL is used. The
                    // default audio background is used when that thumbnail is null or has zero
                    // height.
                    activity.cachedBitmap = activity.thumbnailLoader.getThumb(activity.currentContent.getUrl());
                    if (activity.cachedBitmap != null) {
                        if (activity.cachedBitmap != null && activity.cachedBitmap.getHeight() > 0) {
                            activity.audioSkin.setImageBitmap(activity.cachedBitmap);
                        }
                        else {
                            activity.audioSkin.setImageBitmap(activity.audioBackground);
                        }
                    }
                    else {
                        activity.audioSkin.setImageBitmap(activity.audioBackground);
                    }
                }
                // The lyric view's width follows the display height when focused is set and the
                // display width otherwise.
                if (activity.focused) {
                    activity.lyricView.setWidth(activity.getWindowManager().getDefaultDisplay().getHeight());
                }
                else {
                    activity.lyricView.setWidth(activity.getWindowManager().getDefaultDisplay().getWidth());
                }
            }
            // lyricsAvailable is cleared on every run and set again only when a lyric frame is
            // found below. Callers therefore see false whenever there is no ID3 tag or the media
            // type is not 1.
            activity.lyricsAvailable = false;
            if (activity.contentInformation.mID3Tag == null || activity.contentInformation.mMediaType != 1) {
                return;
            }
            // The header joins each present frame, decoded with its own encoding, in the order
            // artist, title, album. Artist and title each end in one newline and album in two; for
            // artist A, no title and album B it reads A, a newline, B, then two newlines.
            String s = "";
            final NexID3TagText artist = activity.contentInformation.mID3Tag.getArtist();
            if (artist != null && artist.getTextData() != null) {
                final byte[] textData = artist.getTextData();
                final int length = artist.getTextData().length;
                s = "" + new String(textData, 0, length, PlayerActivity.getEncodingName(artist.getEncodingType())) + "\n";
            }
            final NexID3TagText title = activity.contentInformation.mID3Tag.getTitle();
            if (title != null && title.getTextData() != null) {
                final byte[] textData2 = title.getTextData();
                final int length2 = title.getTextData().length;
                s = s + new String(textData2, 0, length2, PlayerActivity.getEncodingName(title.getEncodingType())) + "\n";
            }
            final NexID3TagText album = activity.contentInformation.mID3Tag.getAlbum();
            if (album != null && album.getTextData() != null) {
                final byte[] textData3 = album.getTextData();
                final int length3 = album.getTextData().length;
                s = s + new String(textData3, 0, length3, PlayerActivity.getEncodingName(album.getEncodingType())) + "\n\n";
            }
            final NexID3TagText lyric = activity.contentInformation.mID3Tag.getLyric();
            // Lyrics are shown only when a lyric frame exists; otherwise the header built above is
            // discarded.
            if (lyric != null && lyric.getTextData() != null) {
                final byte[] textData4 = lyric.getTextData();
                final int length4 = lyric.getTextData().length;
                final String string = s + new String(textData4, 0, length4, PlayerActivity.getEncodingName(lyric.getEncodingType()));
                // The scroll is reset to the top and lyrics position 0 is applied. The views are
                // shown only if subtitles are enabled, though lyricsAvailable is set either way.
                activity.lyricView.setText(string);
                activity.lyricScrollView.scrollTo(0, 0);
                activity.lyricsAvailable = true;
                activity.setLyricsPosition(0);
                if (activity.subtitleEnabled) {
                    activity.lyricView.setVisibility(View.VISIBLE);
                    activity.lyricScrollView.setVisibility(View.VISIBLE);
                }
            }
            else {
                // Without a lyric frame both lyric views are hidden and lyrics position 1 is
                // applied instead.
                activity.lyricView.setVisibility(View.INVISIBLE);
                activity.lyricScrollView.setVisibility(View.INVISIBLE);
                activity.setLyricsPosition(1);
            }
        }
        catch (Throwable t) {
            // Catching Throwable also covers errors raised while decoding or scaling, such as
            // running out of memory; they are printed and otherwise ignored.
            t.printStackTrace();
        }
    }
}
