/*
 * Supplies the player with texture render views whose scale mode is chosen per video from its
 * shape once its size is known.
 */
package com.soldedex.postal.widget;

import android.content.Context;

import com.cyletro.playercore.render.IRenderView;
import com.cyletro.playercore.render.RenderViewFactory;
import com.cyletro.playercore.render.TextureRenderView;

/**
 * Render views that crop portrait videos to fill the page and fit landscape ones inside it.
 */
public class TikTokRenderViewFactory extends RenderViewFactory {

    public static TikTokRenderViewFactory create() {
        return new TikTokRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        return new TextureRenderView(context) {
            @Override
            public void setVideoSize(int videoWidth, int videoHeight) {
                // For example, 720x1280 is taller than wide and is cropped to fill, while 1280x720
                // and a square 720x720 are fitted inside.
                setScaleType(videoHeight > videoWidth ? SCALE_CENTER_CROP : SCALE_FIT);
                super.setVideoSize(videoWidth, videoHeight);
            }
        };
    }
}
