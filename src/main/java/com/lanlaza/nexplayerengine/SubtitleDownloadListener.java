/*
 * Connects subtitle downloads to a player: when a download completes, the path is logged and, if
 * it is not null, passed to the player's changeSubtitlePathInternal.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

/**
 * listens Subtitle Download process and deliver result to notify player
 */
final class SubtitleDownloadListener implements DownloadCallback
{

    final NexPlayer player;

    SubtitleDownloadListener(NexPlayer player)
    {
        this.player = player;
    }

    @Override
    public final void onDownloadComplete(String subtitlePath) {
        VenusLog.debug("NEXPLAYER_JAVA", "onDownloadComplete subtitlePath : " + subtitlePath);
        // A null path is only logged, and the player is not called.
        if (subtitlePath != null) {
            player.changeSubtitlePathInternal(subtitlePath);
        }
    }

}
