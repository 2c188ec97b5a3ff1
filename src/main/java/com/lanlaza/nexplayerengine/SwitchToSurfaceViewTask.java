/*
 * Runnable posted by VideoRenderCallback.onInit outside render mode 32 to switch the renderer to
 * its plain surface view.
 */
package com.lanlaza.nexplayerengine;

final class SwitchToSurfaceViewTask implements Runnable {
    final VideoRenderCallback renderer;

    SwitchToSurfaceViewTask(VideoRenderCallback r) {
        renderer = r;
    }

    @Override
    public final void run() {
        NexVideoRenderer.switchToSurfaceView(renderer.renderer);
    }
}
