/*
 * Loads images into ImageView instances through Glide, with overloads that take a Context, an
 * Activity, a support Fragment or a platform Fragment as the request owner. Each overload first
 * checks that its owner can start a load. That means non-null for a Context, not destroyed for an
 * Activity, and attached for a Fragment. It then builds one Glide request with an optional
 * placeholder, error image or rounded corners. It logs instead of throwing when the check or the
 * request fails. No method reads instance state other than the log tag, so the single instance
 * from getInstance is only a shared access point.
 */
package com.soldedex.common;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideLoadUtils {
    private final String TAG = "ImageLoader";

    /**
     * INSTANCE is built the first time getInstance reads this nested class, and class
     * initialization runs once, so every getInstance call returns the same object without locking.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }

    /**
     * Public, so callers can also make their own instances; they behave the same as the shared
     * one.
     */
    public GlideLoadUtils(){

    }
    public static GlideLoadUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }



    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     * @param defaultId
     * @param radius
     */
    public  void glideLoadRound(final Context context, String url, ImageView imageView,
                                int defaultId, int radius) {
        // A null context starts no request; the miss is logged at info level and the ImageView is
        // left untouched.
        if(context !=null) {
            try {
                // RoundedCorners takes its radius in pixels, so radius 16 rounds each corner by 16
                // px whatever the screen density; defaultId is shown both while loading and when
                // the load fails.
                RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
                Glide.with(context)
                        .load(url)
                        .placeholder(defaultId)
                        .error(defaultId)
                        .apply(requestOptions)
                        .into(imageView);
            } catch (Exception e) {
                // Exceptions raised while starting the request are logged and swallowed, so a
                // caller never sees a failed load.
                Log.e("Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "Picture loading failed,context is null");
    }

    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     * @param defaultId
     */
    public  void glideLoad(final Context context, String url, ImageView imageView,
                               int defaultId) {
        if(context !=null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(defaultId)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("mingq Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "mingq Picture loading failed,context is null");
    }

    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     */
    public  void glideLoad(final Context context, String url, ImageView imageView) {
        if(context !=null) {
            try {
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("mingq Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "mingq Picture loading failed,context is null");
    }

    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     */
    public  void glideLoad(Activity context, String url, ImageView imageView,
                           int defaultId) {
        // Glide.with throws for a destroyed Activity, so this check turns that case into a log
        // line; the Activity itself must not be null, since isDestroyed is called on it.
        if(!context.isDestroyed()) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(defaultId)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
    }

    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     */
    public  void glideLoad(Activity context, String url, ImageView imageView) {
        if(!context.isDestroyed()) {
            try {
                Glide.with(context)
                        .load(url)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
    }

    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     */
    public  void glideLoad(Fragment context, String url, ImageView imageView,
                                int defaultId) {
        // Glide.with needs the Fragment to be attached, which a non-null getActivity() shows; a
        // null or detached Fragment only produces a log line.
        if(context !=null && context.getActivity() !=null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(defaultId)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "Picture loading failed,fragment is null");
    }

    /**
     * 加載圖片
     * @param context
     * @param url
     * @param imageView
     */
    public  void glideLoad(android.app.Fragment context, String url,
                           ImageView imageView, int defaultId) {
        // Same guard as the support Fragment overload, applied to the platform
        // android.app.Fragment type.
        if(context !=null && context.getActivity() !=null) {
            try {
                Glide.with(context)
                        .load(url)
                        .placeholder(defaultId)
                        .into(imageView);
            } catch (Exception e) {
                Log.e("Glide exception", e.toString());
            }
        }
        else
            Log.i(TAG, "Picture loading failed,android.app.Fragment is null");
    }

}
