package com.soldedex.postal.widget;

import android.content.Context;

import com.cyletro.playercore.controller.BaseVideoController;

/**
 * The controller of the TikTok player. It draws nothing itself: each page's TikTokView is its
 * control component.
 */
public class TikTokController extends BaseVideoController {

    public TikTokController(Context context) {
        super(context);
    }
}
