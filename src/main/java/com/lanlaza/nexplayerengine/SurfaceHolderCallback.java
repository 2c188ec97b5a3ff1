/*
 * Relays SurfaceHolder lifecycle events to a NexVideoRenderer, calling its optional
 * preSurfaceCallback first and its optional surfaceCallback last in every event. Between them it
 * binds or unbinds the surface as the player's display, records the surface size and frame, and
 * keeps the renderer's surfaceReady flag in step. In surfaceChanged and surfaceCreated, when the
 * player reports render mode 32, which is logged as OpenGL, it leaves the surface alone and only
 * forwards the event.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

import android.graphics.Rect;
import android.view.SurfaceHolder;

final class SurfaceHolderCallback implements SurfaceHolder.Callback {
    final NexVideoRenderer renderer;

    private SurfaceHolderCallback(NexVideoRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        VenusLog.debug("NexVideoRenderer", "------> surfaceChanged()F:" + format + " W: " + width + " H : " + height);
        if (this.renderer.preSurfaceCallback != null) {
            this.renderer.preSurfaceCallback.surfaceChanged(holder, format, width, height);
        }
        // In mode 32 the size is not recorded. In every other case, including a null player,
        // setSurfaceSize runs before the callback sees the change.
        if (this.renderer.player != null && 32 == this.renderer.player.GetRenderMode()) {
            VenusLog.debug("NexVideoRenderer", "-----------> RendererMode is Changed to OpenGL!");
            if (this.renderer.surfaceCallback != null) {
                this.renderer.surfaceCallback.surfaceChanged(holder, format, width, height);
            }
        } else {
            NexVideoRenderer.setSurfaceSize(this.renderer, width, height);
            if (this.renderer.surfaceCallback != null) {
                this.renderer.surfaceCallback.surfaceChanged(holder, format, width, height);
            }
        }
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        VenusLog.debug("NexVideoRenderer", "------> surfaceCreated()");
        if (this.renderer.preSurfaceCallback != null) {
            this.renderer.preSurfaceCallback.surfaceCreated(holder);
        }
        if (this.renderer.player == null) {
            VenusLog.warn("NexVideoRenderer", "NexPlayer has not been set yet");
            if (this.renderer.surfaceCallback != null) {
                this.renderer.surfaceCallback.surfaceCreated(holder);
            }
        } else if (32 == this.renderer.player.GetRenderMode()) {
            VenusLog.debug("NexVideoRenderer", "-----------> RendererMode is Changed to OpenGL!");
            if (this.renderer.surfaceCallback != null) {
                this.renderer.surfaceCallback.surfaceCreated(holder);
            }
        } else {
            this.renderer.player.setDisplay(this.renderer.surfaceHolder, 0);
            Rect surfaceFrame = this.renderer.surfaceHolder.getSurfaceFrame();
            int width = surfaceFrame.width();
            int height = surfaceFrame.height();
            // A size already recorded is kept, and only a zero side makes the frame's size be
            // used: a stored size of 0 by 720 is replaced by the frame's size.
            boolean isNotInitialized = this.renderer.surfaceSize.x == 0 || this.renderer.surfaceSize.y == 0;
            if (isNotInitialized) {
                NexVideoRenderer.setSurfaceSize(this.renderer, width, height);
            }
            VenusLog.debug("NexVideoRenderer", "mSurfaceWidth : " + this.renderer.surfaceSize.x + "mSurfaceHeight : " + this.renderer.surfaceSize.y);
            NexVideoRenderer.setSurfaceFrame(this.renderer, new Rect(0, 0, this.renderer.surfaceSize.x, this.renderer.surfaceSize.y));
            // Set only after the display and frame rectangle are in place, so a true surfaceReady
            // means both steps have run.
            this.renderer.surfaceReady = true;
            if (this.renderer.surfaceCallback != null) {
                this.renderer.surfaceCallback.surfaceCreated(holder);
            }
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        VenusLog.debug("NexVideoRenderer", "------> surfaceDestroyed()");
        if (this.renderer.preSurfaceCallback != null) {
            this.renderer.preSurfaceCallback.surfaceDestroyed(holder);
        }
        // Cleared before the display is detached, so the bitmap drawing path in
        // VideoRenderCallback.onRelease stops locking this surface's canvas.
        this.renderer.surfaceReady = false;
        if (this.renderer.player != null) {
            this.renderer.player.setDisplay(null, 0);
        }
        if (this.renderer.surfaceCallback != null) {
            this.renderer.surfaceCallback.surfaceDestroyed(holder);
        }
    }

    SurfaceHolderCallback(NexVideoRenderer renderer, byte b) {
        this(renderer);
    }
}
