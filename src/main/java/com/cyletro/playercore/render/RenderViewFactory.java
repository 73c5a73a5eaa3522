package com.cyletro.playercore.render;

import android.content.Context;

/**
 * Creates the render view for each new playback.
 */
public abstract class RenderViewFactory {

    public abstract IRenderView createRenderView(Context context);
}
