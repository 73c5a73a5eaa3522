/*
 * Displays images with Glide and copies image files into a shared Pictures folder. The display
 * overloads load a URL, Uri or resource id through Glide.with(context). Most use center crop,
 * automatic disk caching and a 150 ms cross-fade. Each takes its placeholder, error image and
 * shape transform from one of the private getRequestOptions builders. Those builders map
 * ImageShape to GlideRoundTransform, GlideCircleTransform or no transform, and add an optional fit
 * from the ImageView's scale type when no transform was set. saveFileToAlbum chains
 * createDirIfNotExist, copyFile and a media scan, and cleanCache clears Glide's caches.
 */
package com.soldedex.common;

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
import com.bumptech.glide.request.transition.Transition;
import com.soldedex.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {
    private static final String TAG = "ImageUtils";
    /**
     * Cross-fade duration in milliseconds, used by every display overload except the ImageSource
     * one, which passes 300.
     */
    private static final int CROSS_FADE_TIME = 150;

    public static void displayImageEmpty(Context context, String url,
                                         final ImageView imageView) {
        // No placeholder or error image is set here: the two-argument getRequestOptions only adds
        // disk caching and a scale-type fit.
        Glide.with(context).load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(getRequestOptions(context, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }



    public static void displayImage(Context context,Uri uri,
                                    int errorId, final ImageView imageView,
                                    ImageShape imageShape) {
        // errorId serves as both placeholder and error image through the four-argument
        // getRequestOptions.
        Glide.with(context).load(uri)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(ImageUtils.getRequestOptions(context,imageShape,imageView,errorId))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }
    public static void displayImage(Context context,Uri uri,
                                     final ImageView imageView,
                                    ImageShape imageShape) {
        // Same as the overload above, but with the launcher icon as placeholder and error image.
        Glide.with(context).load(uri)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(ImageUtils.getRequestOptions(context,imageShape,imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }
    public static void displayImage(Context context,String url,
                                    final ImageView imageView) {
        // TextUtils.isEmpty is true for null as well as an empty string, so trim() runs only on
        // non-empty text and a null url reaches Glide unchanged.
        url = TextUtils.isEmpty(url) ? url : url.trim();
        // Unlike the other overloads, this one skips the memory cache, so each display decodes
        // again from the disk cache or the source.
        Glide.with(context).load(url)
                .skipMemoryCache(true)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(getRequestOptions(context, ImageShape.DEFAULT, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }
    public static void displayImage(Context context,int id,
                                    final ImageView imageView) {
        // Loads a drawable resource id without center crop; disk caching still comes from the
        // options, which set DiskCacheStrategy.AUTOMATIC.
        Glide.with(context).load(id)
                .apply(getRequestOptions(context, ImageShape.DEFAULT, imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }
    public static void displayImage(Context context,String url,
                                    final ImageView imageView,
                                    ImageShape imageShape) {
        url = TextUtils.isEmpty(url) ? url : url.trim();
        // Trims the URL like the three-argument overload but keeps the memory cache and lets
        // imageShape pick the transform.
        Glide.with(context).load(url)
                .dontAnimate()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .apply(getRequestOptions(context,imageShape,imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    public static void displayImage(Context context,String url,
                                    final ImageView imageView,
                                    int errorId,ImageShape imageShape) {

            url = TextUtils.isEmpty(url) ? url : url.trim();
            Glide.with(context).load(url)
                    .dontAnimate()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(getRequestOptions(context,imageShape,imageView,errorId))
                    .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                    .into(imageView);

    }
    public static void displayImage(Context context,int errorId,
                                    final ImageView imageView,
                                    ImageShape imageShape) {
        // errorId is the resource that gets loaded here; the placeholder and error image are the
        // launcher icon.
        Glide.with(context).load(errorId)
                .dontAnimate()
                .centerCrop()
                .apply(getRequestOptions(context,imageShape,imageView))
                .transition(DrawableTransitionOptions.withCrossFade(CROSS_FADE_TIME))
                .into(imageView);
    }

    public static void displayImage(final Context context, String url,
                                    final ImageView imageView,
                                    ImageSource imageSource) {
        url = TextUtils.isEmpty(url) ? url : url.trim();
        // The target requests the original size and sizes the view itself. For an 800x600 bitmap
        // in a view 400 px wide, viewHeight = 400 * 600 / 800 = 300, which keeps the aspect ratio.
        // A view that has not been laid out yet has width 0, which gives height 0.
        SimpleTarget target = new SimpleTarget<Bitmap>(SimpleTarget.SIZE_ORIGINAL,
                SimpleTarget.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                int viewHeight = imageView.getWidth() * height / width; //计算高度
                ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                lp.height = viewHeight;
                lp.width = imageView.getWidth();
                imageView.setImageBitmap(resource);
            }
        };
        // DEFAULT shape means no transform, only the launcher icon as placeholder and error image.
        RequestOptions requestOptions =getRequestOptions(context, ImageShape.DEFAULT, imageView);
        RequestBuilder requestBuilder;
        RequestManager requestManager = Glide.with(context);
        // ImageSource picks the decoded type; any value not listed, including null, falls back to
        // asDrawable.
        if (imageSource == ImageSource.BITMAP) {
            requestBuilder = requestManager.asBitmap();
        } else if (imageSource == ImageSource.GIF) {
            requestBuilder = requestManager.asGif();
        } else if (imageSource == ImageSource.DRAWABLE) {
            requestBuilder = requestManager.asDrawable();
        } else if (imageSource == ImageSource.FILE) {
            requestBuilder = requestManager.asFile();
        } else {
            requestBuilder = requestManager.asDrawable();
        }
        requestBuilder.load(url).apply(requestOptions).transition(DrawableTransitionOptions.withCrossFade(300)).into(target);
    }
    /**
     * 获取不同显示要求的显示配置
     *
     * @param context
     * @param shape
     * @param imageView
     * @return
     */
    private static RequestOptions getRequestOptions(Context context,
                                                    ImageShape shape, ImageView imageView) {
        // Option setters on a fresh, unlocked RequestOptions change it in place, so the chained
        // calls below keep their effect even though their return values are dropped.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        switch (shape) {
            case ROUNDED:
                // The corner radius comes from the common_radius_normal dimension, already
                // converted to pixels by getDimension.
                float radius = context.getResources()
                        .getDimension(R.dimen.common_radius_normal);
                options.transform(new GlideRoundTransform(context, radius))
                        .placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher);
                break;
            case CIRCLE:
                options.placeholder(R.mipmap.ic_launcher)
                        .error(R.mipmap.ic_launcher);
                options.transform(new GlideCircleTransform());
                break;
            case DEFAULT:
            default:
                options.placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher);
                options.dontTransform();
                break;
        }
        // ROUNDED and CIRCLE have set a transform by now, so for them this scale-type branch is
        // skipped; the optional fits do not fail on resource types Glide cannot transform.
        if (!options.isTransformationSet()
                && options.isTransformationAllowed()
                && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    // clone() returns a copy carrying the fit. CENTER_INSIDE and FIT_XY map to
                    // center-inside, the three FIT_ types map to fit-center, and other scale types
                    // add nothing.
                    options = options.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    options = options.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                default:
                    break;
            }
        }
        return options;
    }



    /**
     * 获取不同显示要求的显示配置
     *
     * @param context
     * @param shape
     * @param imageView
     * @return
     */
    private static RequestOptions getRequestOptions(Context context,
                                                    ImageShape shape, ImageView imageView,int error) {
        // Same as the three-argument builder, except that the caller's error resource replaces the
        // launcher icon as placeholder and error image.
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        switch (shape) {
            case ROUNDED:
                float radius = context.getResources()
                        .getDimension(R.dimen.common_radius_normal);
                options.transform(new GlideRoundTransform(context, radius))
                        .placeholder(error)
                        .error(error);
                break;
            case CIRCLE:
                options.placeholder(error).error(error);
                options.transform(new GlideCircleTransform());
                break;
            case DEFAULT:
            default:
                options.placeholder(error).error(error);
                options.dontTransform();
                break;
        }
        if (!options.isTransformationSet()
                && options.isTransformationAllowed()
                && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    options = options.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                default:
                    break;
            }
        }
        return options;
    }


    private static RequestOptions getRequestOptions(Context context, ImageView imageView) {
        RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        // A fresh RequestOptions has no transform and allows one, so only the view's scale type
        // decides whether a fit is added.
        if (!options.isTransformationSet() && options.isTransformationAllowed()
                && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    options = options.clone().optionalCenterCrop();
                    break;
                case CENTER_INSIDE:
                case FIT_XY:
                    options = options.clone().optionalCenterInside();
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = options.clone().optionalFitCenter();
                    break;
                default:
                    break;
            }
        }
        return options;
    }

    /**
     * Clears Glide's disk and memory caches, so later loads fetch from the source again. The disk
     * is cleared on a worker thread and the memory on the main thread, as Glide requires.
     */
    public static void cleanCache(Context aty) {
        new Thread(() -> Glide.get(aty).clearDiskCache()).start();
        new Handler(Looper.getMainLooper()).post(() -> Glide.get(aty).clearMemory());
    }

        /**
         * Resolved once, when the class loads: a Soldedex folder under the shared Pictures directory.
         */
        private static final String rootPath = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES) + "/Soldedex";
    /**
     * 保存文件到相册
     *
     * @param context
     * @param filePath
     */
    public static void saveFileToAlbum(Context context, String filePath) {
        // Returns silently for an empty path or a missing file; the copy keeps the source's file
        // name, so a same-named file already in the folder is overwritten.
        if (TextUtils.isEmpty(filePath)) return;
        File file = new File(filePath);
        if (!file.exists()) return;
        createDirIfNotExist();
        File file1 = new File(rootPath + "/" + file.getName());
        copyFile(file, file1);
        // Scanning the new path lets the media store index the copy; the null callback means
        // completion is not reported.
        MediaScannerConnection.scanFile(context,new String[] { file1.getPath() },null,null);
    }

    /**
     * 在根目录下创建文件夹
     */
    public static void createDirIfNotExist() {
        // mkdirs also creates any missing parent folders of rootPath.
        File file = new File(rootPath);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 复制单个文件
     *
     * @param oldFile 原文件
     * @param newFile 复制后的文件
     */
    public static void copyFile(File oldFile, File newFile) {
        // Copying a file onto itself is skipped: opening the FileOutputStream would truncate the
        // source and leave nothing to read.
        if (oldFile.getAbsolutePath().equals(newFile.getAbsolutePath()))
            return;
        try {
            int byteRead;
            InputStream inputStream = new FileInputStream(oldFile);
            FileOutputStream outputStream = new FileOutputStream(newFile);
            byte[] buffer = new byte[1024];
            // read returns -1 at end of file, which ends the loop; each pass writes only the
            // byteRead bytes actually filled in the 1024-byte buffer.
            while ((byteRead = inputStream.read(buffer)) >= 0) {
                outputStream.write(buffer, 0, byteRead);
            }
            inputStream.close();
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
