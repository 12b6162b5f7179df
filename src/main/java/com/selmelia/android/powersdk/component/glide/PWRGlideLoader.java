/*
 * Implements the image-loader contract on top of Glide. Each interface method builds a
 * RequestBuilder for its source (URL, resource id, asset, path, Uri or File). It hands that
 * builder to the private load, which turns an Options bundle into RequestOptions and loads into
 * either an ImageView or a Glide Target. The static helpers skip Options and apply fixed
 * placeholder, error, cache and crop or rounding settings directly. The cache methods move work to
 * the right thread: memory clearing onto the main thread, and disk clearing off it.
 * glideUrlToBitmap is a blocking variant that returns a Bitmap instead of filling a view.
 */
package com.selmelia.android.powersdk.component.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.selmelia.android.powersdk.component.R;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class PWRGlideLoader implements PWRIImageLoader {

    private RequestManager getRequestManager(Context context) {
        // Glide.with ties the request to the lifecycle of the given context.
        return Glide.with(context);
    }

    @Override
    public void loadNet(ImageView imageView, String url, Options options) {
        // The request is keyed to the ImageView's own context, so imageView must not be null in
        // the ImageView overloads.
        RequestBuilder request = getRequestManager(imageView.getContext()).load(url);
        // A multiplier of 0 tells load() not to request a thumbnail.
        load(request, imageView, options, null, 0);
    }

    @Override
    public void loadNet(ImageView imageView, String url, Options options, float sizeMultiplier) {
        RequestBuilder request = getRequestManager(imageView.getContext()).load(url);
        // A non-zero multiplier such as 0.25f makes Glide first load a thumbnail at a quarter of
        // the target size.
        load(request, imageView, options, null, sizeMultiplier);
    }

    @Override
    public void loadResource(ImageView imageView, int resId, Options options) {
        RequestBuilder request = getRequestManager(imageView.getContext()).load(resId);
        load(request, imageView, options, null, 0);
    }

    @Override
    public void loadAsset(ImageView imageView, String assetName, Options options) {
        RequestBuilder request = getRequestManager(imageView.getContext()).load("file:///android_asset/" + assetName);
        load(request, imageView, options, null, 0);
    }

    @Override
    public void loadStorage(ImageView imageView, String path, Options options) {
        RequestBuilder request = getRequestManager(imageView.getContext()).load(path);
        load(request, imageView, options, null, 0);
    }

    @Override
    public void loadStorage(ImageView imageView, Uri uri, Options options) {
        RequestBuilder request = getRequestManager(imageView.getContext()).load(uri);
        load(request, imageView, options, null, 0);
    }

    @Override
    public void loadStorage(ImageView imageView, File file, Options options) {
        RequestBuilder request = getRequestManager(imageView.getContext()).load(file);
        load(request, imageView, options, null, 0);
    }

    @Override
    public <T> void loadStorage(Context context, String path, Options options, Target<T> target) {
        RequestBuilder request = getRequestManager(context).load(path);
        // No ImageView here; load() sends the result to the supplied Target instead.
        load(request, null, options, target, 0);
    }

    @Override
    public <T> void loadStorage(Context context, Uri uri, Options options, Target<T> target) {
        RequestBuilder request = getRequestManager(context).load(uri);
        load(request, null, options, target, 0);
    }

    @Override
    public <T> void loadStorage(Context context, File file, Options options, Target<T> target) {
        RequestBuilder request = getRequestManager(context).load(file);
        load(request, null, options, target, 0);
    }

    @Override
    public void clearMemoryCache(final Context context) {
        try {
            //判断当前线程是否在主线程
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            } else {
                Handler handler = new Handler(Looper.getMainLooper());

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearMemory();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearDiskCache(final Context context) {
        try {
            // Glide's clearDiskCache must not run on the main thread, so main-thread calls are
            // handed to PWRThreadUtils.schedule, and calls from other threads run directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                PWRThreadUtils.schedule(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                });
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every interface method. It fills a fresh RequestOptions from options, applies the
     * thumbnail and transition to the builder, and then loads into target when one is given, or
     * into imageView otherwise.
     */
    private <T> void load(RequestBuilder request, ImageView imageView, Options options, Target<T> target, float sizeMultiplier) {
        if (options == null) {
            // With null options the defaults apply: no placeholder or error image, RESOURCE disk
            // caching, and a cross-fade.
            options = Options.defaultOptions();
        }
        RequestOptions requestOptions = new RequestOptions();
        // A resource id of 0 means none, so no placeholder or error drawable is set.
        if (options.loadingResId != 0) {
            requestOptions.placeholder(options.loadingResId);
        }
        if (options.loadErrorResId != 0) {
            requestOptions.error(options.loadErrorResId);
        }
        if (options.signature != null) {
            requestOptions.signature(options.signature);
        }
        // The thumbnail goes on the RequestBuilder itself, not on requestOptions.
        if (sizeMultiplier != 0) {
            request.thumbnail(sizeMultiplier);
        }

        // When animator is true the image cross-fades in; when false, dontAnimate shows it at
        // once.
        if (options.animator) {
            request.transition(DrawableTransitionOptions.withCrossFade());
        } else {
            requestOptions.dontAnimate();
        }

        requestOptions.diskCacheStrategy(options.cacheStrategy);
        //磁盘缓存策略为NONE时跳过内存缓存
        requestOptions.skipMemoryCache(options.cacheStrategy == DiskCacheStrategy.NONE);
        request.apply(requestOptions);
        // If both are given, the target takes precedence and imageView is ignored.
        if (target != null) {
            request.into(target);
        } else {
            request.into(imageView);
        }
    }

    /**
     * @param context
     * @param url
     * @param defaultDrawableId
     * @param radius            单位dp
     * @param width             单位px，用于变形的宽
     * @param height            单位px，用于变形的高
     * @param iv
     */
    public static void loadRoundPic(Context context, String url, int defaultDrawableId, float radius, int width, int height, ImageView iv) {

        // With no context, the default drawable is shown directly and nothing is requested; iv
        // itself must not be null.
        if (context == null) {
            iv.setImageResource(defaultDrawableId);
            return;
        }

        // The radius is converted from dp to px. override makes Glide decode at exactly width ×
        // height px before the corners are rounded.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(PWRUiUtil.dp2px(radius)))
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultDrawableId)
                .error(defaultDrawableId);

        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * @param context
     * @param url
     * @param defaultDrawableId
     * @param iv
     */
    public static void loadPicNoPlaceholder(Context context, String url, int defaultDrawableId, ImageView iv) {

        if (context == null) {
            iv.setImageResource(defaultDrawableId);
            return;
        }

        // No placeholder is set, so the view keeps its current content until the load succeeds or
        // the error drawable appears.
        RequestOptions requestOptions = new RequestOptions()
                .error(defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new CenterCrop());

        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * @param context
     * @param url
     * @param defaultDrawableId
     * @param iv
     */
    public static void loadPic(Context context, String url, int defaultDrawableId, ImageView iv) {

        if (context == null) {
            iv.setImageResource(defaultDrawableId);
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.color.pwr_gray)
                .error(defaultDrawableId == 0 ? R.color.pwr_gray : defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.DATA).transform(new CenterCrop());

        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * @param context           上下文
     * @param url               图片url
     * @param defaultDrawableId 图片错误显示资源
     * @param radius            单位dp
     * @param iv                imageview
     */
    public static void loadRoundPic(Context context, String url, int defaultDrawableId, float radius, ImageView iv) {

        if (context == null) {
            iv.setImageResource(defaultDrawableId);
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.color.pwr_gray)
                .error(defaultDrawableId == 0 ? R.color.pwr_gray : defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(PWRUiUtil.dp2px(radius))));

        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * @param context           上下文
     * @param resourceId        本地图片资源
     * @param defaultDrawableId 图片错误显示资源
     * @param radius            单位dp
     * @param iv                imageview
     */
    public static void loadLocalRoundPic(Context context, int resourceId, int defaultDrawableId, float radius, ImageView iv) {

        if (context == null) {
            iv.setImageResource(defaultDrawableId);
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.color.pwr_gray)
                .error(defaultDrawableId == 0 ? R.color.pwr_gray : defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).transform(new MultiTransformation(new CenterCrop(), new RoundedCorners(PWRUiUtil.dp2px(radius))));

        Glide.with(context).load(resourceId).apply(requestOptions).into(iv);
    }

    /**
     * @param context           上下文
     * @param url               图片url
     * @param defaultDrawableId 图片错误显示资源
     * @param topLeft           左上
     * @param topRight          右上
     * @param bottomRight       右下
     * @param bottomLeft        左下
     * @param iv                imageview
     */
    public static void loadRoundPic(Context context, String url, int defaultDrawableId, float topLeft, float topRight, float bottomRight, float bottomLeft, ImageView iv) {

        if (context == null) {
            iv.setImageResource(defaultDrawableId);
            return;
        }

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.color.pwr_gray)
                .error(defaultDrawableId == 0 ? R.color.pwr_gray : defaultDrawableId)
                .diskCacheStrategy(DiskCacheStrategy.DATA).transform(new MultiTransformation(new CenterCrop(), new GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)));

        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    /**
     * @param context  上下文
     * @param iv       imageview
     * @param url      图片url
     * @param errorImg 图片错误显示资源
     */
    public static void loadCirclePic(final Context context, int errorImg, String url, final ImageView iv) {

        // Circle cropping comes from circleCropTransform; the gray color is shown while loading
        // and errorImg on failure.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.color.pwr_gray)
                .error(errorImg);

        Glide.with(context).load(url).apply(requestOptions).into(iv);
    }

    public static void loadDefaultCircleLocalPic(Context context, int placeholderImg, ImageView iv) {

        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.color.pwr_gray)
                .error(placeholderImg);

        // The same resource id serves both as the image to load and as the error drawable.
        Glide.with(context).load(placeholderImg).apply(requestOptions).into(iv);
    }

    public void loadCircleLocalPic(final Context context, int placeholderImg, String path, final ImageView iv) {

        // With DiskCacheStrategy.NONE nothing is written to disk, so a file that changes at the
        // same path is decoded again on each load.
        RequestOptions requestOptions = RequestOptions.circleCropTransform()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderImg)
                .error(placeholderImg);

        Glide.with(context).load(path).apply(requestOptions).into(iv);
    }

    /**
     * 使用Glide将Url转换成bitmap
     */
    public Bitmap glideUrlToBitmap(Context context, String imgStr, View target) {
        try {
            Bitmap resource;
            RequestOptions requestOptions = RequestOptions.centerCropTransform();

            resource = Glide.with(context)
                    .asBitmap().load(imgStr).apply(requestOptions).submit(target.getMeasuredWidth(), target.getMeasuredHeight()).get();

            return resource;
        } catch (ExecutionException | InterruptedException e) {
            if (e instanceof InterruptedException) {
                // Restores the interrupt flag that catching InterruptedException cleared, so
                // callers further up can still see it.
                Thread.currentThread().interrupt();
            }
            e.printStackTrace();
        }
        return null;
    }
}
