/*
 * Static helpers for screen size in pixels, dp conversion, status bar height and a transparent
 * status bar. The Context variants read the resources' display metrics, while the Activity
 * variants ask the display of the activity's window.
 */
package com.soldedex.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class ScreenUtils {

    public static int getWidthPixel(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeightPixel(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Same round-to-nearest as a dp conversion elsewhere, e.g. 1 dp at density 1.5 gives 1.5 +
        // 0.5 = 2.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Width of the display the activity's window is on.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics on the default display reports the area apps may use, which can leave out
        // system bars, so the result may be less than the physical screen.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * Returns 0 when the system declares no status bar height.
     */
    public static int getStatusBarHeight(Activity activity) {
        // Looks up the framework's own dimen resource by name, since the platform offers no public
        // constant for it.
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Lays the content out behind a transparent status bar; callers push their top bar down by
     * getStatusBarHeight.
     */
    public static void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        // Translucent status must be off, or the system draws its own scrim and the color set
        // below is not used.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The window paints the status bar in the color from setStatusBarColor only while this
        // flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
