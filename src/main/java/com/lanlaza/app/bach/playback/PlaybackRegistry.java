package com.lanlaza.app.bach.playback;

import android.app.Activity;

/**
 * Remembers the playback screen that registered last.
 */
public final class PlaybackRegistry {
    private static Activity current;

    private PlaybackRegistry() {
    }

    public static void register(Activity activity) {
        current = activity;
    }
}
