package com.cyletro.recorder;

/**
 * Recording state, driven by the screen that uses RecorderView.
 */
public enum RecorderStatus {
    /**
     * Idle: nothing recording, or the last take finished.
     */
    PREPARED,
    RECORDING,
    PAUSING
}
