package com.soldedex.postal.widget;

/**
 * Receives the play states of the player (BaseVideoView.STATE_*): 1 preparing, 2 prepared,
 * -1 error, and the others.
 */
public interface PlayerStatusCallback {

    void playerStatusChange(int playerStatus);
}
