/*
 * Builds a focusable PopupWindow from a nested builder and can dim the window behind it while it
 * shows. The builder gathers the context, content view, size and dim flag; create hands the
 * builder to the private constructor, which builds and configures the PopupWindow right away.
 * Dimming happens in showAtLocation only after the show call, because the popup's own window,
 * whose layout parameters are changed, exists only once it is shown.
 */
package com.soldedex.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow built with PopupWindowBuilder. With the background dark enabled, the window
 * behind the popup is dimmed while it shows.
 */
public class CustomPopupWindow {
    /**
     * Darkness behind the popup, from 0 for none to 1 for black.
     */
    private static final float DIM_AMOUNT = 0.5f;

    private final Context context;
    private final PopupWindow popupWindow;
    private final boolean backgroundDark;

    private CustomPopupWindow(PopupWindowBuilder builder) {
        context = builder.context;
        backgroundDark = builder.backgroundDark;
        // The final true makes the popup focusable, so it takes key input and the back key closes
        // it.
        popupWindow = new PopupWindow(builder.view, builder.width, builder.height, true);
        // A background, even a transparent one, together with outside touchability lets a tap
        // outside dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public CustomPopupWindow showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        if (backgroundDark) {
            // The popup's own window is the root of its content view.
            View container = popupWindow.getContentView().getRootView();
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) container.getLayoutParams();
            params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = DIM_AMOUNT;
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Editing params alone changes nothing on screen; passing them back to the window
            // manager applies the dim.
            windowManager.updateViewLayout(container, params);
        }
        return this;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void dismissPopupWindow() {
        popupWindow.dismiss();
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        /**
         * Width and height stay 0 unless size is called, which gives a popup with no visible area.
         */
        private int width;
        private int height;
        private boolean backgroundDark;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * Sizes in pixels, or ViewGroup.LayoutParams.MATCH_PARENT / WRAP_CONTENT.
         */
        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        /**
         * Placement comes from the gravity given to showAtLocation, so this value is not used.
         */
        public PopupWindowBuilder setGravity(int gravity) {
            return this;
        }

        public CustomPopupWindow create() {
            return new CustomPopupWindow(this);
        }
    }
}
