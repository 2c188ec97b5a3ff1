/*
 * Runnable that hides the renderer's blank view; value 4 is View.INVISIBLE, so the view keeps its
 * layout space.
 */
package com.lanlaza.nexplayerengine;

final class HideViewTask implements Runnable {
    final VideoRenderCallback renderer;

    HideViewTask(VideoRenderCallback renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void run() {
        this.renderer.renderer.blankView.setVisibility(4);
    }
}
