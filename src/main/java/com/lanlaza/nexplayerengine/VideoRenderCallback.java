/*
 * Receives the player's video render events and keeps NexVideoRenderer's render state in step with
 * them. onInit resets state and posts a switch of view. onInfo records the adjusted video size and
 * prepares a frame bitmap. onRelease pushes a frame to the screen, onEvent turns captured pixel
 * data into a Bitmap, and onStop marks rendering as gone. Each handler passes the event to the
 * optional preRenderListener and renderListener, in that order, around its own work.
 */
package com.lanlaza.nexplayerengine;

import com.lanlaza.app.logging.VenusLog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.nio.ByteBuffer;

final class VideoRenderCallback implements PlayerStateListener {
    final NexVideoRenderer renderer;

    private VideoRenderCallback(NexVideoRenderer renderer) {
        this.renderer = renderer;
    }

    VideoRenderCallback(NexVideoRenderer renderer, byte b) {
        this(renderer);
    }

    @Override
    public final void onEvent(NexPlayer player, int width, int height, int playerCount, Object data) {
        VenusLog.debug("NexVideoRenderer", "onVideoRenderCapture called");
        if (this.renderer.preRenderListener != null) {
            this.renderer.preRenderListener.onEvent(player, width, height, playerCount, data);
        }
        // A playerCount of 2 selects RGB_565, two bytes per pixel; any other value selects
        // ARGB_8888, four bytes per pixel.
        Bitmap bitmap = Bitmap.createBitmap(width, height, playerCount == 2 ? Bitmap.Config.RGB_565 : Bitmap.Config.ARGB_8888);
        ByteBuffer dataBuf = (ByteBuffer) data;
        if (dataBuf.capacity() <= 0 || bitmap == null) {
            this.renderer.capturedBitmap = null;
        } else {
            dataBuf.asIntBuffer();
            // copyPixelsFromBuffer reads from the buffer's current position and throws if fewer
            // bytes remain than the bitmap needs: a 320 by 240 ARGB_8888 capture needs 307200
            // bytes.
            bitmap.copyPixelsFromBuffer(dataBuf);
            this.renderer.capturedBitmap = bitmap;
        }
        if (this.renderer.renderListener != null) {
            this.renderer.renderListener.onEvent(player, width, height, playerCount, data);
        }
    }

    @Override
    public final void onInfo(NexPlayer player, int width, int height, Object data) {
        if (this.renderer.preRenderListener != null) {
            this.renderer.preRenderListener.onInfo(player, width, height, data);
        }
        int arrInfo[] = new int[2];
        player.getSARInfo(arrInfo);
        VenusLog.debug("NexVideoRenderer", "orignal onVideoRenderCreate W : " + width + " H : " + height);
        // Scales height by arrInfo[1] over arrInfo[0]: for {4, 3} the ratio is 0.75, so a frame
        // 480 high becomes 360. A zero numerator gives ratio 0 and leaves height unchanged.
        float wdiff = ((float) arrInfo[1]) / ((float) arrInfo[0]);
        if (wdiff > 0.0f) {
            height = (int) (((float) height) * wdiff);
        }
        VenusLog.debug("NexVideoRenderer", "onVideoRenderCreate W : " + width + " H : " + height + " offset " + wdiff);
        // With skipRenderSetup set, only the listener hears the adjusted size; videoRenderCreated,
        // the stored video size and the ready notice are left untouched.
        if (this.renderer.skipRenderSetup) {
            if (this.renderer.renderListener != null) {
                this.renderer.renderListener.onInfo(player, width, height, data);
                return;
            }
            return;
        }
        this.renderer.videoRenderCreated = true;
        NexVideoRenderer.setVideoSize(this.renderer, width, height);
        // onReady fires at most once between onInit calls, since onInit clears readyNotified.
        if (!this.renderer.readyNotified) {
            this.renderer.readyNotified = true;
            if (this.renderer.readyListener != null) {
                this.renderer.readyListener.onReady();
            }
        }
        // Render mode 16 uses a Bitmap sized to the adjusted height and handed to the player
        // through SetBitmap; colorFormat 1 or 2 selects ARGB_8888, anything else RGB_565.
        if (this.renderer.player.GetRenderMode() == 16) {
            if (this.renderer.colorFormat == 1 || this.renderer.colorFormat == 2) {
                this.renderer.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            } else {
                this.renderer.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }
            this.renderer.player.SetBitmap(this.renderer.frameBitmap);
        }
        if (this.renderer.renderListener != null) {
            this.renderer.renderListener.onInfo(player, width, height, data);
        }
    }

    @Override
    public final void onInit(NexPlayer player) {
        VenusLog.debug("NexVideoRenderer", "onVideoRenderPrepared! ");
        if (this.renderer.preRenderListener != null) {
            this.renderer.preRenderListener.onInit(player);
        }
        NexVideoRenderer.resetRenderState(this.renderer);
        // Clearing both flags makes the next onInfo set up the size and send onReady again.
        this.renderer.videoRenderCreated = false;
        this.renderer.readyNotified = false;
        if (this.renderer.player.GetRenderMode() == 32) {
            this.renderer.useOpenGL = true;
            VenusLog.debug("NexVideoRenderer", "UseOpenGL! ChangeViewToOpenGLView start");
            // The view switch is posted to the handler, so it runs later on the handler's thread,
            // and renderListener.onInit below can run before the switch happens.
            this.renderer.handler.post(new SwitchToGLViewTask(this));
        } else {
            this.renderer.useOpenGL = false;
            VenusLog.debug("NexVideoRenderer", "Not UseOpenGL! ChangeViewToNomalSurfaceView start");
            this.renderer.handler.post(new SwitchToSurfaceViewTask(this));
        }
        if (this.renderer.renderListener != null) {
            this.renderer.renderListener.onInit(player);
        }
    }

    @Override
    public final void onStop(NexPlayer player) {
        VenusLog.debug("NexVideoRenderer", "onVideoRenderDelete:");
        if (this.renderer.preRenderListener != null) {
            this.renderer.preRenderListener.onStop(player);
        }
        this.renderer.videoRenderCreated = false;
        if (this.renderer.renderListener != null) {
            this.renderer.renderListener.onStop(player);
        }
        // Cleared only after renderListener.onStop returns, so the listener still sees the value
        // from before the stop.
        this.renderer.frameRendered = false;
    }

    @Override
    public final void onRelease(NexPlayer player) {
        if (this.renderer.blankViewVisible) {
            this.renderer.handler.post(new HideViewTask(this));
            NexVideoRenderer.hideRenderView(this.renderer);
        }
        if (this.renderer.preRenderListener != null) {
            this.renderer.preRenderListener.onRelease(player);
        }
        // Only this GL path sets frameRendered; the bitmap path below leaves it as it was.
        if (this.renderer.useOpenGL && this.renderer.glRenderer != null) {
            this.renderer.glRenderer.requestRender();
            this.renderer.frameRendered = true;
            if (this.renderer.renderListener != null) {
                this.renderer.renderListener.onRelease(player);
            }
        } else if (this.renderer.surfaceReady && this.renderer.frameBitmap != null) {
            // lockCanvas can return null when the surface is not available; the frame is then
            // skipped, but renderListener is still notified.
            Canvas canvas = this.renderer.surfaceHolder.lockCanvas();
            if (canvas != null) {
                Rect rectSrc = new Rect(0, 0, this.renderer.frameBitmap.getWidth(), this.renderer.frameBitmap.getHeight());
                canvas.drawColor(-16777216);
                // The paint is built once and reused. filterBitmap is read only at that moment, so
                // later changes to it do not reach this paint.
                if (this.renderer.bitmapPaint == null) {
                    this.renderer.bitmapPaint = new Paint();
                    this.renderer.bitmapPaint.setFilterBitmap(this.renderer.filterBitmap);
                }
                // The destination is the whole canvas, so the frame is stretched to fit without
                // keeping its aspect ratio.
                Rect rectDis = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                canvas.drawBitmap(this.renderer.frameBitmap, rectSrc, rectDis, this.renderer.bitmapPaint);
                this.renderer.surfaceHolder.unlockCanvasAndPost(canvas);
            }
            if (this.renderer.renderListener != null) {
                this.renderer.renderListener.onRelease(player);
            }
        } else if (this.renderer.renderListener != null) {
            this.renderer.renderListener.onRelease(player);
        }
    }
}
