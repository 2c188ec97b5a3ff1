/*
 * Handles a GL surface size change in order: optional pre-listener, viewport update, stored size,
 * then a SurfaceSizeTask posted to the handler to fire onReady. Last comes the optional size
 * listener, called directly and so possibly before that posted task runs.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

final class SurfaceSizeListener implements SizeChangeListener {
    final NexVideoRenderer renderer;

    SurfaceSizeListener(NexVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onSizeChanged(int width, int height) {
        VenusLog.debug("NexVideoRenderer", "onGLChangeSurfaceSize()");
        if (renderer.preSizeListener != null) {
            renderer.preSizeListener.onSizeChanged(width,height);
        }
        NexVideoRenderer.updateViewport(renderer);
        NexVideoRenderer.setSurfaceSize(renderer,width,height);
        renderer.handler.post(new SurfaceSizeTask(this));
        if (renderer.sizeListener !=null)
        {
            renderer.sizeListener.onSizeChanged(width,height);
        }
    }
}
