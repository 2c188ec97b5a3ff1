/*
 * Runnable that acts on the status event stored in the broker, reading statusCode and statusParam
 * when it runs rather than when it is created. Code 9 builds a multi-line text summary of the
 * content information: codecs and sizes, duration and flags, then every stream with its attributes
 * and tracks. It also copies the name of the current text stream into the broker's pendingUrl.
 * Codes 5 and 11 only log statusParam, and any other code does nothing.
 */
package com.lanlaza.app.bach.playback;

import android.annotation.SuppressLint;

import com.lanlaza.app.logging.VenusLog;
import com.lanlaza.nexplayerengine.NexContentInformation;

final class StatusNotifier implements Runnable {
    final PlayerBroker broker;

    StatusNotifier(PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    @SuppressLint("DefaultLocale")
    public final void run() {
        // Because the status fields are read at run time, a newer status stored before this task
        // runs decides what it does.
        if (this.broker.statusCode == 9) {
            if (this.broker.player != null) {
                NexContentInformation contentInfo = null;
                VenusLog.debug(PlayerBroker.logTag, "Player State : " + this.broker.player.getState());
                // Content information is fetched only when no error has been flagged; otherwise
                // contentInfo stays null and the whole code 9 branch does nothing more.
                if (!this.broker.errorOccurred) {
                    contentInfo = this.broker.player.getContentInfo();
                }
                if (this.broker.contentInfoEnabled && contentInfo != null) {
                    VenusLog.debug(PlayerBroker.logTag, "Content Info updated. ");
                    String infoText = "";

                    // The first four summary lines come straight from fields of the content info,
                    // and each ends in a newline.
                    infoText = new StringBuilder(String.valueOf(infoText)).append("  [Video]  Codec:").append(contentInfo.mVideoCodec).append("   W:").append(contentInfo.mVideoWidth).append("   H:").append(contentInfo.mVideoHeight).append("\n").toString();
                    infoText = new StringBuilder(String.valueOf(infoText)).append("  [Audio]  Codec:").append(contentInfo.mAudioCodec).append("   SR:").append(contentInfo.mAudioSamplingRate).append("   CN:").append(contentInfo.mAudioNumOfChannel).append("\n").toString();
                    infoText = new StringBuilder(String.valueOf(infoText)).append("    AVType:").append(contentInfo.mMediaType).append("   TotalTime:").append(contentInfo.mMediaDuration).append("   Pause:").append(contentInfo.mIsPausable).append("   Seek:").append(contentInfo.mIsSeekable).append("\n").toString();
                    infoText = new StringBuilder(String.valueOf(infoText)).append("    Stream Num:").append(contentInfo.mStreamNum).append("\n").toString();
                    // Searches the stream array for the entry whose ID matches the current audio
                    // stream ID and appends its track and attribute IDs; no match adds no line,
                    // and duplicate IDs add one line per match.
                    for (int i = 0; i < contentInfo.mStreamNum; i++) {
                        if (contentInfo.mCurrAudioStreamID == contentInfo.mArrStreamInformation[i].mID) {
                            infoText = new StringBuilder(String.valueOf(infoText)).append("    Audio current Stream ID:").append(contentInfo.mCurrAudioStreamID).append("   Track  ID:").append(contentInfo.mArrStreamInformation[i].mCurrTrackID).append("   AttrID:").append(contentInfo.mArrStreamInformation[i].mCurrCustomAttrID).append("\n").toString();
                        }
                    }
                    // The same search for the current video stream.
                    for (int i = 0; i < contentInfo.mStreamNum; i++) {
                        if (contentInfo.mCurrVideoStreamID == contentInfo.mArrStreamInformation[i].mID) {
                            infoText = new StringBuilder(String.valueOf(infoText)).append("    Video current Stream ID:").append(contentInfo.mCurrVideoStreamID).append("   Track  ID:").append(contentInfo.mArrStreamInformation[i].mCurrTrackID).append("   AttrID:").append(contentInfo.mArrStreamInformation[i].mCurrCustomAttrID).append("\n").toString();
                        }
                    }
                    // The same search for the current text stream, but the matching entry's name
                    // is stored on the broker instead of being added to the summary.
                    for (int i = 0; i < contentInfo.mStreamNum; i += 1) {
                        if (contentInfo.mCurrTextStreamID == contentInfo.mArrStreamInformation[i].mID) {
                            // The name is taken only when both the tag and its text bytes are
                            // present; otherwise pendingUrl keeps its earlier value, which the log
                            // line below then prints.
                            if (contentInfo.mArrStreamInformation[i].mName != null
                                    && contentInfo.mArrStreamInformation[i].mName.getTextData() != null) {
                                String textStreamInfo = "    Text current Stream ID:" + contentInfo.mCurrTextStreamID + "   Track  ID:" + contentInfo.mArrStreamInformation[i].mCurrTrackID + "   AttrID:" + contentInfo.mArrStreamInformation[i].mCurrCustomAttrID + "\n";
                                // The bytes are decoded with the platform default charset.
                                this.broker.pendingUrl = new String(contentInfo.mArrStreamInformation[i].mName.getTextData());
                                // Upper-casing without an explicit locale is what the
                                // DefaultLocale lint suppression on run covers; a name such as eng
                                // is stored as ENG.
                                this.broker.pendingUrl = this.broker.pendingUrl.toUpperCase();
                            }
                            VenusLog.debug(PlayerBroker.logTag, "==>SUBTITLE STREAM : " + this.broker.pendingUrl);
                        }
                    }
                    // Lists every stream by index with its ID, name, language and type, with each
                    // tag decoded through decodeTagText; mStreamNum, mAttrCount and mTrackCount
                    // must not exceed their array lengths, or indexing throws.
                    for (int i = 0; i < contentInfo.mStreamNum; i++) {
                        infoText = new StringBuilder(String.valueOf(infoText)).append("    Stream [").append(i).append("]: ID: ").append(contentInfo.mArrStreamInformation[i].mID).append(" Name : ").append(PlayerBroker.decodeTagText(contentInfo.mArrStreamInformation[i].mName)).append("Lang:").append(PlayerBroker.decodeTagText(contentInfo.mArrStreamInformation[i].mLanguage)).append(" Type:").append(contentInfo.mArrStreamInformation[i].mType).append("\n").toString();
                        // Under each stream, adds one line per custom attribute with its ID, name
                        // and value.
                        for (int j = 0; j < contentInfo.mArrStreamInformation[i].mAttrCount; j++) {
                            infoText = new StringBuilder(String.valueOf(infoText)).append("        Attr [").append(j).append("]: ID: ").append(contentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mID).append("  ").append(PlayerBroker.decodeTagText(contentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mName)).append(":").append(PlayerBroker.decodeTagText(contentInfo.mArrStreamInformation[i].mArrCustomAttribInformation[j].mValue)).append("\n").toString();
                        }
                        // Then adds one line per track with its track ID, custom attribute ID,
                        // bandwidth and type.
                        for (int j = 0; j < contentInfo.mArrStreamInformation[i].mTrackCount; j++) {
                            infoText = new StringBuilder(String.valueOf(infoText)).append("        Track [").append(j).append("]: ID: ").append(contentInfo.mArrStreamInformation[i].mArrTrackInformation[j].mTrackID).append("/").append(contentInfo.mArrStreamInformation[i].mArrTrackInformation[j].mCustomAttribID).append(" BW : ").append(contentInfo.mArrStreamInformation[i].mArrTrackInformation[j].mBandWidth).append(" Type : ").append(contentInfo.mArrStreamInformation[i].mArrTrackInformation[j].mType).append("\n").toString();

                        }
                    }
                }
            }

        } else if (this.broker.statusCode == 5) {
            // Code 5 only logs the new track ID held in statusParam.
            VenusLog.debug(PlayerBroker.logTag, "Track changed to " + this.broker.statusParam);
            String trackInfo = "Current Track ID : " + this.broker.statusParam;
        } else if (this.broker.statusCode == 11) {
            // Code 11 logs statusParam with an invalid-response note and changes nothing else.
            VenusLog.debug(PlayerBroker.logTag, "HTTP Invalid Response " + this.broker.statusParam);
        }
    }
}
