package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.opengl.GLSurfaceView;

/**
 * The OpenGL video view (render mode 32): the engine draws into it through GLRendererCallback.
 */
public class GLRenderer extends GLSurfaceView {
    NexPlayer player;
    boolean needsReinit;
    int surfaceWidth;
    int surfaceHeight;
    SizeChangeListener sizeListener;

    public GLRenderer(Context context) {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(new GLRendererCallback(this, (byte) 0));
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }
}
