package com.cyletro.playercore.controller;

import android.view.View;

import com.cyletro.playercore.player.BaseVideoView;

/**
 * A piece of player UI that a controller keeps informed of the play state.
 */
public interface IControlComponent {

    void attach(BaseVideoView player);

    View getView();

    /**
     * @param playState one of the BaseVideoView.STATE_* values
     */
    void onPlayStateChanged(int playState);
}
