/*
 * Renderer-ready listener that reads the video size from the broker's renderer and stores its
 * width and height on the broker, where the ready tasks use them to center the output.
 */
package com.lanlaza.app.bach.playback;

import android.graphics.Point;

import com.lanlaza.nexplayerengine.RenderReadyListener;

final class RendererListener implements RenderReadyListener {

    final PlayerBroker broker;

    RendererListener(final PlayerBroker broker) {
        this.broker = broker;
    }

    @Override
    public final void onReady() {
        Point result = new Point();
        this.broker.videoRenderer.getVideoSize(result);
        this.broker.videoWidth = result.x;
        this.broker.videoHeight = result.y;
    }
}
