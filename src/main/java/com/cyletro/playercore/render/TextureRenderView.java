/*
 * Draws MediaPlayer output on a TextureView and sizes itself to the video's aspect ratio. The
 * player and the surface can arrive in either order: attachToPlayer hands over a surface that
 * already exists, and onSurfaceTextureAvailable gives a new surface to a player already attached.
 * setVideoSize and setScaleType store values and request a layout, from which onMeasure derives
 * the view's size. release and onSurfaceTextureDestroyed both free the surface.
 */
package com.cyletro.playercore.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

/**
 * A TextureView that keeps the video's aspect ratio, either fitting inside its parent or cropping
 * to fill it (the parent centres and clips the oversized view).
 */
public class TextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {

    /**
     * Read by onMeasure: fit keeps the whole picture visible, center crop fills the parent.
     */
    public static final int SCALE_FIT = 0;
    public static final int SCALE_CENTER_CROP = 1;

    private MediaPlayer player;
    private Surface surface;
    /**
     * 0 until a positive size arrives, and onMeasure then keeps the parent's size.
     */
    private int videoWidth;
    private int videoHeight;
    private int scaleType = SCALE_FIT;

    public TextureRenderView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
        requestLayout();
    }

    @Override
    public void attachToPlayer(MediaPlayer player) {
        this.player = player;
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are ignored, so the last valid size stays in effect.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void release() {
        player = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * Scales the video uniformly by one factor: the smaller of the two ratios fits it inside, the
     * larger covers the parent. Example: parent 1080x1920, video 1920x1080 gives scaleX 0.5625 and
     * scaleY 1.778; fit measures 1080x608, crop 3413x1920.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // With no video size yet, or a spec size of 0, the view takes the spec sizes unchanged and
        // avoids dividing by zero.
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            setMeasuredDimension(width, height);
            return;
        }
        float scaleX = (float) width / videoWidth;
        float scaleY = (float) height / videoHeight;
        float scale = scaleType == SCALE_CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
        setMeasuredDimension(Math.round(videoWidth * scale), Math.round(videoHeight * scale));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The Surface wraps the texture so it can be given to MediaPlayer.setSurface.
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
