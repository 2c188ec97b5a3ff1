/*
 * Moves the music stream volume by getLevel() once per getInterval() until the thread is
 * interrupted. Each step reads the current volume and sets the current volume plus the level,
 * truncated to int.
 */
package com.lanlaza.app.bach.popplayer;

import android.content.Context;
import android.media.AudioManager;
import com.lanlaza.app.logging.VenusLog;

final class VolumeAdjustThread extends FadeThread {
    final PlayerActivity activity;

    VolumeAdjustThread(PlayerActivity activity_, float level) {
        super(level);
        activity = activity_;
    }

    @Override
    public final void run() {
        AudioManager audioManager = (AudioManager) activity
                .getSystemService(Context.AUDIO_SERVICE);
        while (!isInterrupted()) {
            try {
                // A positive level below 1 truncates to no change: volume 7 with level 0.5 gives
                // 7.5, which is set as 7.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        (int) (audioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC) + getLevel()),
                        1);
                sleep(getInterval());
            } catch (InterruptedException e) {
                VenusLog.debug("PlayerActivity", e.getMessage() + "");
                break;
            } catch (Exception e) {
                VenusLog.debug("PlayerActivity",
                        e.getMessage() + "");
                break;
            }
        }
    }
}
