package com.soldedex.postal.surface;

import com.cyletro.playercore.player.BaseVideoView;
import com.soldedex.common.AbstractActivity;
import com.soldedex.common.AbstractPresenter;

/**
 * Base of the video feed screens: owns the player that the subclass creates in initView and
 * drives it with the screen's lifecycle.
 */
public abstract class BaseTikTokActivity<V extends BaseVideoView, P extends AbstractPresenter> extends AbstractActivity<P> {

    protected V videoView;

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.release();
        }
    }
}
