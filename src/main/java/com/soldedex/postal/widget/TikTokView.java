package com.soldedex.postal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyletro.playercore.controller.IControlComponent;
import com.cyletro.playercore.player.BaseVideoView;
import com.soldedex.R;

/**
 * The overlay of one TikTok page (author, praise, comment, share, product and link rows) over the
 * player. A tap pauses or resumes the video, the play icon shows while it is paused, and every
 * play state goes on to the PlayerStatusCallback.
 */
public class TikTokView extends FrameLayout implements IControlComponent {

    private final ImageView playerIv;
    private BaseVideoView player;
    private PlayerStatusCallback playerStatusCallback;

    public TikTokView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.postal_widget_tiktok_view, this, true);
        playerIv = findViewById(R.id.item_tikTok_player_iv);
        setOnClickListener(v -> {
            if (player == null) {
                return;
            }
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.resume();
            }
        });
    }

    public void setPlayerStatusCallback(PlayerStatusCallback playerStatusCallback) {
        this.playerStatusCallback = playerStatusCallback;
    }

    @Override
    public void attach(BaseVideoView player) {
        this.player = player;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        playerIv.setVisibility(playState == BaseVideoView.STATE_PAUSED ? VISIBLE : GONE);
        if (playerStatusCallback != null) {
            playerStatusCallback.playerStatusChange(playState);
        }
    }
}
