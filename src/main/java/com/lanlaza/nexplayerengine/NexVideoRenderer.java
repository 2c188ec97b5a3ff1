package com.lanlaza.nexplayerengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The video output view: a FrameLayout holding the SurfaceView the engine draws on, the GL view
 * for render mode 32 (made when first needed) and a blank view over them. The output is sized to
 * the video's aspect within this view and centred.
 */
public class NexVideoRenderer extends FrameLayout {
    /** Told after the output has been laid out for the player. */
    interface LayoutListener {
        void onLayoutChanged(NexPlayer player);
    }

    NexPlayer player;
    View videoView;
    SurfaceView surfaceView;
    FrameLayout.LayoutParams layoutParams;
    LayoutListener layoutListener;
    SurfaceHolder.Callback preSurfaceCallback;
    SurfaceHolder.Callback surfaceCallback;
    SurfaceHolder surfaceHolder;
    Point surfaceSize = new Point();
    boolean surfaceReady;
    SizeChangeListener preSizeListener;
    SizeChangeListener sizeListener;
    Handler handler = new Handler(Looper.getMainLooper());
    RenderReadyListener readyListener;
    PlayerStateListener preRenderListener;
    PlayerStateListener renderListener;
    Bitmap capturedBitmap;
    Bitmap frameBitmap;
    boolean skipRenderSetup;
    boolean videoRenderCreated;
    boolean readyNotified;
    boolean frameRendered;
    boolean blankViewVisible;
    boolean useOpenGL;
    boolean filterBitmap;
    int colorFormat;
    View blankView;
    GLRenderer glRenderer;
    Paint bitmapPaint;
    private final Point videoSize = new Point();

    public NexVideoRenderer(Context context) {
        super(context);
        init();
    }

    public NexVideoRenderer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NexVideoRenderer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        surfaceView = new SurfaceView(getContext());
        videoView = surfaceView;
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(surfaceView, layoutParams);
        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.addCallback(new SurfaceHolderCallback(this, (byte) 0));
        blankView = new View(getContext());
        blankView.setBackgroundColor(Color.BLACK);
        blankView.setVisibility(INVISIBLE);
        addView(blankView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layoutListener = p -> invalidate();
    }

    /** Hands the renderer the player: it then gets the player's render events and release notice. */
    public void setPlayer(NexPlayer player) {
        this.player = player;
        player.setVideoRendererListener(new VideoRenderCallback(this, (byte) 0));
        player.addReleaseListener(new PlayerReleaseListener(this));
        if (surfaceHolder.getSurface() != null && surfaceHolder.getSurface().isValid()) {
            player.setDisplay(surfaceHolder, 0);
        }
    }

    public void setRenderReadyListener(RenderReadyListener listener) {
        this.readyListener = listener;
    }

    /** Fills out with the video width and height (aspect-adjusted), 0x0 before the video is known. */
    public void getVideoSize(Point out) {
        out.set(videoSize.x, videoSize.y);
    }

    /** Places the output width x height at left, top within this view (the screen's scale mode). */
    public void setBounds(int left, int top, int width, int height) {
        layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
        layoutParams.leftMargin = left;
        layoutParams.topMargin = top;
        if (player != null) {
            handler.post(new RenderOutputTask(this));
        } else {
            videoView.setLayoutParams(layoutParams);
        }
    }

    void onPlayerReleased() {
        this.player = null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateViewport(this);
    }

    static void setSurfaceSize(NexVideoRenderer r, int width, int height) {
        r.surfaceSize.set(width, height);
    }

    /** Nothing reads the surface frame; the size is kept by setSurfaceSize. */
    static void setSurfaceFrame(NexVideoRenderer r, Rect frame) {
    }

    static void setVideoSize(NexVideoRenderer r, int width, int height) {
        r.videoSize.set(width, height);
        updateViewport(r);
    }

    /** Fits the video into this view (or the surface when the view is not laid out) and applies it. */
    static void updateViewport(NexVideoRenderer r) {
        int videoW = r.videoSize.x;
        int videoH = r.videoSize.y;
        if (r.player == null || videoW <= 0 || videoH <= 0) {
            return;
        }
        int areaW = r.getWidth() > 0 ? r.getWidth() : r.surfaceSize.x;
        int areaH = r.getHeight() > 0 ? r.getHeight() : r.surfaceSize.y;
        if (areaW <= 0 || areaH <= 0) {
            areaW = videoW;
            areaH = videoH;
        }
        int w = areaW;
        int h = (int) ((long) areaW * videoH / videoW);
        if (h > areaH) {
            h = areaH;
            w = (int) ((long) areaH * videoW / videoH);
        }
        r.layoutParams = new FrameLayout.LayoutParams(w, h, Gravity.CENTER);
        r.handler.post(new RenderOutputTask(r));
    }

    static void switchToGLView(NexVideoRenderer r) {
        if (r.glRenderer == null) {
            r.glRenderer = new GLRenderer(r.getContext());
            r.glRenderer.sizeListener = new SurfaceSizeListener(r);
            r.addView(r.glRenderer, 1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        r.glRenderer.player = r.player;
        r.glRenderer.needsReinit = true;
        r.surfaceView.setVisibility(GONE);
        r.glRenderer.setVisibility(VISIBLE);
        r.videoView = r.glRenderer;
    }

    static void switchToSurfaceView(NexVideoRenderer r) {
        if (r.glRenderer != null) {
            r.glRenderer.setVisibility(GONE);
        }
        r.surfaceView.setVisibility(VISIBLE);
        r.videoView = r.surfaceView;
    }

    static void hideRenderView(NexVideoRenderer r) {
        r.blankViewVisible = false;
        r.blankView.setVisibility(INVISIBLE);
    }

    static void resetRenderState(NexVideoRenderer r) {
        r.videoSize.set(0, 0);
        r.capturedBitmap = null;
        r.frameBitmap = null;
        r.frameRendered = false;
    }
}
