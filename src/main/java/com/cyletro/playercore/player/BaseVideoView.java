/*
 * Plays one URL at a time through android.media.MediaPlayer and keeps a controller told of every
 * state change. setUrl, setLooping, setRenderViewFactory and setVideoController only store
 * settings; start() builds the player and render view, and the MediaPlayer callbacks then move
 * playState forward. setPlayState is the one place that both records the state and forwards it to
 * the controller. pause and resume act on the live player, or, while preparing, only steer what
 * onPrepared does. release tears down player and render view and returns to idle, after which
 * start prepares from scratch.
 */
package com.cyletro.playercore.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyletro.playercore.controller.BaseVideoController;
import com.cyletro.playercore.render.IRenderView;
import com.cyletro.playercore.render.RenderViewFactory;
import com.cyletro.playercore.render.TextureRenderView;

/**
 * A video view over android.media.MediaPlayer: a render view below, the controller above. Each
 * start after a release prepares a fresh player and render view for the current URL.
 */
public class BaseVideoView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnVideoSizeChangedListener {

    /**
     * The controller and its components receive these exact values through setPlayState.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * Null before the first start and after release; start takes null as the sign that a fresh
     * player must be prepared.
     */
    private MediaPlayer mediaPlayer;
    private IRenderView renderView;
    private RenderViewFactory renderViewFactory;
    private BaseVideoController videoController;
    private String url;
    private boolean looping;
    /**
     * Read by start, pause and resume to decide whether the live player may be started or paused.
     */
    private int playState = STATE_IDLE;
    /**
     * False when pause was asked for while preparing, so the prepared video waits for resume.
     */
    private boolean startOnPrepared;

    public BaseVideoView(Context context) {
        super(context);
    }

    /**
     * Read only when the next player is prepared, so a new URL takes effect at the next start
     * after release or an error.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Stored for players created later and also applied to the current one, so it works before and
     * after start.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(looping);
        }
    }

    public void setRenderViewFactory(RenderViewFactory renderViewFactory) {
        this.renderViewFactory = renderViewFactory;
    }

    /**
     * The old controller leaves the view tree first. The new one gets this view before it is
     * added, so components it already holds are attached before it is shown; being added last, it
     * sits above the render view.
     */
    public void setVideoController(BaseVideoController controller) {
        if (videoController != null) {
            removeView(videoController);
        }
        videoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * A missing player or an error leads to a fresh prepare; prepared, paused and completed
     * players are started in place; while preparing or playing the call does nothing.
     */
    public void start() {
        if (mediaPlayer == null || playState == STATE_ERROR) {
            startPrepare();
        } else if (playState == STATE_PREPARED || playState == STATE_PAUSED || playState == STATE_PLAYBACK_COMPLETED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * An existing player is released first, which also removes its render view and reports idle
     * before preparing is reported.
     */
    private void startPrepare() {
        if (mediaPlayer != null) {
            release();
        }
        mediaPlayer = new MediaPlayer();
        // Listeners are set before prepareAsync so no callback is missed.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setLooping(looping);

        renderView = renderViewFactory != null ? renderViewFactory.createRenderView(getContext())
                : new TextureRenderView(getContext());
        // Index 0 puts the render view below the controller; Gravity.CENTER keeps an oversized
        // render view centred so it is cropped evenly.
        addView(renderView.getView(), 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The render view may hand over its surface only later, once the surface exists.
        renderView.attachToPlayer(mediaPlayer);
        setKeepScreenOn(true);

        // A fresh prepare starts playing unless pause is called before onPrepared.
        startOnPrepared = true;
        setPlayState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            // Success arrives through onPrepared or onError; a bad URL or data source throws here
            // instead, sets STATE_ERROR, and the next start prepares again.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    /**
     * While preparing, only the flag is cleared, so onPrepared reports PAUSED instead of starting.
     */
    public void pause() {
        if (playState == STATE_PREPARING) {
            startOnPrepared = false;
        } else if (playState == STATE_PLAYING) {
            mediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (playState == STATE_PREPARING) {
            startOnPrepared = true;
        } else if (playState == STATE_PREPARED || playState == STATE_PAUSED) {
            mediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    /**
     * Each part is torn down only if present, so any state is accepted; the screen may sleep again
     * and the controller is told the state is idle.
     */
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (renderView != null) {
            removeView(renderView.getView());
            renderView.release();
            renderView = null;
        }
        setKeepScreenOn(false);
        setPlayState(STATE_IDLE);
    }

    public boolean isPlaying() {
        return playState == STATE_PLAYING;
    }

    private void setPlayState(int playState) {
        this.playState = playState;
        if (videoController != null) {
            videoController.setPlayState(playState);
        }
    }

    /**
     * The controller sees PREPARED, then PLAYING or PAUSED depending on whether pause came during
     * preparing.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        setPlayState(STATE_PREPARED);
        if (startOnPrepared) {
            mp.start();
            setPlayState(STATE_PLAYING);
        } else {
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        setPlayState(STATE_ERROR);
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    /**
     * Forwards the size so the render view can re-measure; the render view is null after release.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (renderView != null) {
            renderView.setVideoSize(width, height);
        }
    }
}
