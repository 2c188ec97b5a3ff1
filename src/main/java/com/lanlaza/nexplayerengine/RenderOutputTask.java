/*
 * Applies the renderer's stored layout params to the video view and sets the player's output
 * rectangle from their width and height at origin 0,0. It then notifies the layout listener.
 */
package com.lanlaza.nexplayerengine;

final class RenderOutputTask implements Runnable {
    final NexVideoRenderer renderer;

    RenderOutputTask(NexVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        this.renderer.videoView.setLayoutParams(this.renderer.layoutParams);
        this.renderer.player.setOutputPos(0, 0, this.renderer.layoutParams.width, this.renderer.layoutParams.height);
        this.renderer.layoutListener.onLayoutChanged(this.renderer.player);
    }
}
