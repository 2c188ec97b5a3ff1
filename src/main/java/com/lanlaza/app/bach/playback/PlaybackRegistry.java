package com.lanlaza.app.bach.playback;

import android.app.Activity;

/**
 * Where a playback screen registers itself; nothing reads the registration, so nothing is kept.
 */
public final class PlaybackRegistry {
    private PlaybackRegistry() {
    }

    public static void register(Activity activity) {
    }
}
