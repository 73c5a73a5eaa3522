/*
 * Builds rounded solid-colour GradientDrawables and combines three of them into a
 * StateListDrawable for pressed, enabled and other states.
 */
package com.soldedex.common;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtil {
    public static StateListDrawable getPressedSelector(int enabledColor, int defaultColor, int pressedColor, int corner) {
        GradientDrawable norDrawable = createShape(defaultColor, corner);
        GradientDrawable pressedDrawable = createShape(pressedColor, corner);
        GradientDrawable enableDrawable = createShape(enabledColor, corner);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so pressed must come before
        // enabled. The empty state set last catches every other case, so defaultColor shows only
        // when the view is not enabled.
        stateListDrawable.addState( new int[] {android.R.attr.state_pressed}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, enableDrawable);
        stateListDrawable.addState(new int[]{}, norDrawable);

        return stateListDrawable;
    }

    public static GradientDrawable createShape(int color, int corner) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner value is used as the radius in pixels for all four corners.
        drawable.setCornerRadius(corner);
        drawable.setColor(color);
        return drawable;
    }
}
