/*
 * Runnable posted by SurfaceSizeListener; it reads the renderer's readyListener when run, not when
 * posted, and calls onReady if one is set.
 */
package com.lanlaza.nexplayerengine;

final class SurfaceSizeTask implements Runnable {
    final SurfaceSizeListener listener;

    SurfaceSizeTask(SurfaceSizeListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        RenderReadyListener readyListener = listener.renderer.readyListener;
        if (readyListener != null) {
            readyListener.onReady();
        }
    }
}
