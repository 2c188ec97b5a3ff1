/*
 * Names playback lifecycle points: start, the beginning and end of completion and of error
 * handling, and finishing the activity.
 */
package com.lanlaza.app.bach.popplayer;

enum PlaybackEvent {
    START_PLAY,
    BEGINNING_OF_COMPLETE,
    END_OF_COMPLETE,
    FINISH_ACTIVITY,
    BEGINNING_OF_ONERROR,
    END_OF_ONERROR,
}
