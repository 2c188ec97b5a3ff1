/*
 * Runnable posted by VideoRenderCallback.onInit in render mode 32 to switch the renderer to its GL
 * view.
 */
package com.lanlaza.nexplayerengine;

final class SwitchToGLViewTask implements Runnable {
    final VideoRenderCallback renderer;

    SwitchToGLViewTask(VideoRenderCallback r) {
        renderer = r;
    }

    @Override
    public final void run() {
        NexVideoRenderer.switchToGLView(renderer.renderer);
    }
}
