package com.lanlaza.app.bach.playback;

import android.graphics.Point;

import com.lanlaza.nexplayerengine.bn;

/**
 * Copies the renderer's video size into the broker, where the video-ready tasks use it for
 * centering.
 */
final class RendererListener implements bn {

    final PlayerBroker broker;

    RendererListener(final PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void a() {
        Point result = new Point();
        this.broker.videoRenderer.a(result);
        this.broker.videoWidth = result.x;
        this.broker.videoHeight = result.y;
    }
}
