/*
 * Forwards GLSurfaceView renderer callbacks, which run on the GL thread, to the player's GLInit
 * and GLDraw calls. It reads and writes the owning GLRenderer's fields: the player, the stored
 * surface size, and the needsReinit flag that the draw callback consumes.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

final class GLRendererCallback implements GLSurfaceView.Renderer {
    final GLRenderer renderer;

    private GLRendererCallback(GLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        if (this.renderer.player != null) {
            // A pending reinit calls GLInit with 0,0 and then with the stored size. It clears the
            // flag so this happens once, and draws that frame with GLDraw(1) instead of GLDraw(0).
            if (this.renderer.needsReinit) {
                VenusLog.debug("NexPlayerAPP_Player_GLClass", "ReInit Renderer!  w:" + this.renderer.surfaceWidth + "  h:" + this.renderer.surfaceHeight);
                this.renderer.player.GLInit(0, 0);
                this.renderer.player.GLInit(this.renderer.surfaceWidth, this.renderer.surfaceHeight);
                this.renderer.needsReinit = false;
                this.renderer.player.GLDraw(1);
                return;
            }
            this.renderer.player.GLDraw(0);
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int w, int h) {
        VenusLog.debug("NexPlayerAPP_Player_GLClass", "Change!  w:" + w + "  h:" + h);
        // Without both a size listener and a player, the new size is not stored, so a later reinit
        // uses the previous width and height.
        if (this.renderer.sizeListener != null && this.renderer.player != null) {
            this.renderer.surfaceWidth = w;
            this.renderer.surfaceHeight = h;
            this.renderer.player.GLInit(w, h);
            VenusLog.debug("NexPlayerAPP_Player_GLClass", "Change! Done.");
            this.renderer.sizeListener.onSizeChanged(w, h);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        if (this.renderer.player != null) {
            VenusLog.debug("NexPlayerAPP_Player_GLClass", "Create!");
            this.renderer.player.GLInit(0, 0);
        }
    }

    GLRendererCallback(GLRenderer renderer, byte b) {
        this(renderer);
    }
}
