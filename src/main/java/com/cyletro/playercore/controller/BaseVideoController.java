package com.cyletro.playercore.controller;

import android.content.Context;
import android.widget.FrameLayout;

import com.cyletro.playercore.player.BaseVideoView;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The layer a BaseVideoView puts over its video. It passes the player and every play state on to
 * its control components.
 */
public abstract class BaseVideoController extends FrameLayout {

    private final Set<IControlComponent> components = new LinkedHashSet<>();
    private BaseVideoView player;

    public BaseVideoController(Context context) {
        super(context);
    }

    public void setMediaPlayer(BaseVideoView player) {
        this.player = player;
        for (IControlComponent component : components) {
            component.attach(player);
        }
    }

    /**
     * @param isDissociate true when the component's view lives elsewhere in the layout, so it is
     *                     not added to this controller
     */
    public void addControlComponent(IControlComponent component, boolean isDissociate) {
        if (!components.add(component)) {
            return;
        }
        if (player != null) {
            component.attach(player);
        }
        if (!isDissociate) {
            addView(component.getView());
        }
    }

    public void setPlayState(int playState) {
        for (IControlComponent component : components) {
            component.onPlayStateChanged(playState);
        }
    }
}
