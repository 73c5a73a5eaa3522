/*
 * Loads images into ImageViews through Glide and copies files into a shared Pictures subfolder so
 * the gallery can see them. Each displayImage overload builds a request from a URL, Uri or
 * resource id, merges in RequestOptions from one of the three private getRequestOptions helpers,
 * and ends with a cross-fade into the view. The ImageSource overload instead decodes at original
 * size into its own target, which resizes the view to the image's aspect ratio. The helpers pick
 * the placeholder, the error image and a circle or rounded transform from ImageShape, then add a
 * scale-type-based transform only when none was set. saveFileToAlbum creates the folder and copies
 * the file before asking the media scanner to index the copy.
 */
package com.soldedex.extend;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.soldedex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Glide loading helpers plus saving a file into the shared Pictures/Soldedex folder. The display
 * methods end with a 150 ms cross-fade into the given ImageView.
 */
public final class ImageUtils {

    private static final String TAG = ImageUtils.class.getSimpleName();
    /**
     * Resolved once when the class loads, for example ".../Pictures/Soldedex"; every saved file lands
     * directly in this folder.
     */
    private static final String rootPath = Environment.getExternalStoragePublicDirectory(Environment
            .DIRECTORY_PICTURES) + "/Soldedex";
    private static final int CROSS_FADE_TIME = 150;

    /**
     * Uses the view-only options helper, so no placeholder or error drawable is set and the view
     * stays blank until the load succeeds. DiskCacheStrategy.ALL keeps both the downloaded data
     * and the decoded, cropped result on disk.
     */
    public static void displayImageEmpty(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(ImageUtils.getRequestOptions(context, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    /**
     * The caller's defaultResId serves as both placeholder and error image. AUTOMATIC lets Glide
     * choose what to cache on disk based on where the Uri points.
     */
    public static void displayImage(Context context, Uri uri, int defaultResId, ImageView imageView, ImageShape shape) {
        GlideApp.with(context).load(uri)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(ImageUtils.getRequestOptions(context, shape, imageView, defaultResId))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    /**
     * Same as the overload with defaultResId, except that placeholder and error come from
     * R.mipmap.ic_launcher.
     */
    public static void displayImage(Context context, Uri uri, ImageView imageView, ImageShape shape) {
        GlideApp.with(context).load(uri)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(ImageUtils.getRequestOptions(context, shape, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    /**
     * skipMemoryCache(true) means the memory cache is neither read nor filled, so each call
     * decodes again from the disk cache or the network.
     */
    public static void displayImage(Context context, String url, ImageView imageView) {
        GlideApp.with(context).load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(ImageUtils.getRequestOptions(context, ImageShape.DEFAULT, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    /**
     * 加载本地图片
     *
     * @param context   上下文
     * @param resId     图片id
     * @param imageView 图片控件
     */
    public static void displayImage(Context context, int resId, ImageView imageView) {
        // Unlike the other overloads, it sets no centerCrop, dontAnimate or disk strategy on the
        // builder, so only the DEFAULT-shape options apply.
        GlideApp.with(context).load(resId)
                .apply(ImageUtils.getRequestOptions(context, ImageShape.DEFAULT, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, ImageShape shape) {
        GlideApp.with(context).load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(ImageUtils.getRequestOptions(context, shape, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    public static void displayImage(Context context, String url, ImageView imageView, int defaultResId, ImageShape shape) {
        GlideApp.with(context).load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(ImageUtils.getRequestOptions(context, shape, imageView, defaultResId))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    public static void displayImage(Context context, int resId, ImageView view, ImageShape shape) {
        //加载本地图片
        GlideApp.with(context).load(resId)
                .dontAnimate()
                .centerCrop()
                .apply(getRequestOptions(context, shape, view))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(view);
    }

    @SuppressLint("CheckResult")
    public static void displayImage(Context context, String url, final ImageView imageView, ImageSource source) {
        // SIZE_ORIGINAL makes Glide decode the full source dimensions, which onResourceReady needs
        // to compute the aspect ratio.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // Keeps the bitmap's aspect ratio at the view's current width. For example, an
                // 800x600 bitmap in a 400-pixel-wide view gives 400 * 600 / 800 = 300. Multiplying
                // before dividing means integer division drops only the final fraction.
                int mHeight = imageView.getWidth() * height / width;
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = mHeight;
                lp.width = imageView.getWidth();
                imageView.setImageBitmap(resource);
            }
        };

        RequestManager requestManager = Glide.with(context);
        // The raw RequestBuilder cast below lets the four differently typed builders from
        // asBitmap, asGif, asDrawable and asFile share one load/apply/transition/into chain. A
        // null or any other ImageSource falls back to asDrawable. This path fades over 300 ms
        // rather than CROSS_FADE_TIME.
        RequestOptions options = ImageUtils.getRequestOptions(context, ImageShape.DEFAULT, imageView);

        ((RequestBuilder) (source == ImageSource.BITMAP ? requestManager.asBitmap()
                : source == ImageSource.GIF ? requestManager.asGif()
                : source == ImageSource.DRAWABLE ? requestManager.asDrawable()
                : source == ImageSource.FILE ? requestManager.asFile()
                : requestManager.asDrawable()))
                .load(url)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(300))
                .into(target);
    }

    /**
     * Builds per-shape options with the launcher icon as placeholder and error image. CIRCLE and
     * ROUNDED install their transform, while DEFAULT calls dontTransform, which in Glide also
     * marks transformation as not allowed.
     */
    private static RequestOptions getRequestOptions(Context context, ImageShape imageShape, ImageView view) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        switch (imageShape) {
            case CIRCLE: //圆形
                options.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
                options.transform(new GlideCircleTransform());
                break;
            case ROUNDED:
                // The corner radius comes from the common_radius_normal dimension, which
                // getDimension has already converted to pixels.
                options.transform(new GlideRoundTransform(context, context.getResources().getDimension(R.dimen.common_radius_normal)));
                options.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
                break;
            case DEFAULT:
            default:
                options.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
                options.dontTransform();
                break;
        }

        // Mirrors Glide's own ImageView scale-type mapping and runs only when no transform is set
        // and transforms are allowed. clone() yields a new options object before the optional
        // transform is added. CENTER, MATRIX and any other scale type leave the options as they
        // are.
        if (!options.isTransformationSet() && options.isTransformationAllowed() && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().optionalCenterCrop();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                case FIT_XY:
                case CENTER_INSIDE:
                    options = options.clone().optionalCenterInside();
                    break;
                case CENTER:
                case MATRIX:
                default:
                    break;
            }
        }

        return options;
    }

    /**
     * Same as the three-argument helper, except that the caller's defaultResId replaces the
     * launcher icon as placeholder and error image.
     */
    private static RequestOptions getRequestOptions(Context context, ImageShape imageShape, ImageView view, int defaultResId) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        switch (imageShape) {
            case CIRCLE: //圆形
                options.placeholder(defaultResId).error(defaultResId);
                options.transform(new GlideCircleTransform());
                break;
            case ROUNDED:
                options.transform(new GlideRoundTransform(context, context.getResources().getDimension(R.dimen.common_radius_normal)));
                options.placeholder(defaultResId).error(defaultResId);
                break;
            case DEFAULT:
            default:
                options.placeholder(defaultResId).error(defaultResId);
                options.dontTransform();
                break;
        }

        if (!options.isTransformationSet() && options.isTransformationAllowed() && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().optionalCenterCrop();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                case FIT_XY:
                case CENTER_INSIDE:
                    options = options.clone().optionalCenterInside();
                    break;
                case CENTER:
                case MATRIX:
                default:
                    break;
            }
        }

        return options;
    }

    /**
     * Sets no shape, placeholder or error image. Because a fresh RequestOptions has no transform
     * and allows one, the scale-type step runs whenever the view has a scale type.
     */
    private static RequestOptions getRequestOptions(Context context, ImageView view) {
        RequestOptions options = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        if (!options.isTransformationSet() && options.isTransformationAllowed() && view.getScaleType() != null) {
            switch (view.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().optionalCenterCrop();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                case FIT_XY:
                case CENTER_INSIDE:
                    options = options.clone().optionalCenterInside();
                    break;
                case CENTER:
                case MATRIX:
                default:
                    break;
            }
        }

        return options;
    }

    /**
     * Both clears run asynchronously, so the method returns before either cache is empty.
     */
    public static void cleanCache(Context context) {
        // Glide clears the disk only off the main thread and the memory only on it.
        new Thread(() -> GlideApp.get(context).clearDiskCache()).start();
        new Handler(Looper.getMainLooper()).post(() -> GlideApp.get(context).clearMemory());
    }

    /**
     * 保存文件到系统相册并刷新文件缓存
     */
    public static void saveFileToAlbum(Context context, String filePath) {
        // An empty path or a missing file returns silently, with nothing copied or scanned.
        if (TextUtils.isEmpty(filePath))
            return;

        File file = new File(filePath);
        if (!file.exists())
            return;

        createDirIfNotExist();

        //复制到相册目录
        File saveFile = new File(rootPath + "/" + file.getName());
        // The copy keeps the source's file name, so a file of that name already in the folder is
        // overwritten, because FileOutputStream truncates its target.
        copyFile(file, saveFile);

        /**通知系统刷新缓存*/
        MediaScannerConnection.scanFile(context, new String[]{saveFile.getPath()}, null, null);
    }

    /**
     * Creates rootPath along with any missing parent folders; an existing folder is left as it is.
     */
    public static void createDirIfNotExist() {
        File file = new File(rootPath);
        if (!file.exists()) {
            try {
                //按照指定的路径创建文件夹
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 文件拷贝
     *
     * @param from 要拷贝的文件
     * @param to   拷贝到的指定的文件
     */
    public static void copyFile(File from, File to) {
        // Copying a file onto itself would truncate it when the output stream opens, before
        // anything is read, so identical absolute paths return at once.
        if (from.getAbsolutePath().equals(to.getAbsolutePath()))
            return;

        try {
            int byteread = 0;

            InputStream inStream = new FileInputStream(from);
            FileOutputStream fs = new FileOutputStream(to);

            byte[] buffer = new byte[1024];

            // read returns -1 only at end of stream. Each write copies exactly byteread bytes, so
            // the last partial buffer is not padded.
            while ((byteread = inStream.read(buffer)) >= 0) {
                fs.write(buffer, 0, byteread);
            }

            inStream.close();
            fs.close();
        } catch (IOException e) {
            // An IOException is printed and swallowed, so callers such as saveFileToAlbum carry on
            // and still request a scan.
            e.printStackTrace();
        }
    }
}
