package com.cyletro.playercore.render;

import android.media.MediaPlayer;
import android.view.View;

/**
 * The view a player draws its video frames into.
 */
public interface IRenderView {

    /**
     * Hands the player the surface of this view, now or as soon as the surface exists.
     */
    void attachToPlayer(MediaPlayer player);

    void setVideoSize(int videoWidth, int videoHeight);

    View getView();

    void release();
}
