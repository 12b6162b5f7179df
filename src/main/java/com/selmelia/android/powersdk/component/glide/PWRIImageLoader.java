/*
 * Declares the image-loading contract used through PWRImageLoader. One group of overloads loads a
 * URL, resource, asset, path, Uri or File into an ImageView. Another loads into a Glide Target
 * from a given Context. Every load takes an Options bundle that sets the placeholder and error
 * drawables, the disk cache strategy, the cache signature and the fade animation. Two further
 * methods clear Glide's memory and disk caches.
 */
package com.selmelia.android.powersdk.component.glide;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public interface PWRIImageLoader {

    void loadNet(ImageView imageView, String url, Options options);

    /**
     * In the Glide implementation, sizeMultiplier loads a thumbnail at that fraction of the target
     * size first; 0 means no thumbnail.
     */
    void loadNet(ImageView imageView, String url, Options options, float sizeMultiplier);

    void loadResource(ImageView imageView, int resId, Options options);

    void loadAsset(ImageView imageView, String assetName, Options options);

    void loadStorage(ImageView imageView, String path, Options options);

    void loadStorage(ImageView imageView, Uri uri, Options options);

    void loadStorage(ImageView imageView, File file, Options options);

    <T> void loadStorage(Context context, String path, Options options, Target<T> target);

    <T> void loadStorage(Context context, Uri uri, Options options, Target<T> target);

    <T> void loadStorage(Context context, File file, Options options, Target<T> target);

    /**
     * The Glide implementation switches threads as needed, so these can be called from the main
     * thread or a background thread.
     */
    void clearMemoryCache(Context context);

    void clearDiskCache(Context context);

    /**
     * Public mutable fields read by PWRGlideLoader.load. Every constructor fills them all through
     * init.
     */
    class Options {

        /**
         * A value of 0 means unset; the loader skips placeholder and error drawables whose id is
         * 0.
         */
        public int loadingResId;

        public int loadErrorResId;

        /**
         * When non-null, it is added to the cache key, so changing it makes Glide load again
         * instead of reusing a cached result.
         */
        public Key signature;

        public DiskCacheStrategy cacheStrategy;

        /**
         * The initializer value is always overwritten by init, which every constructor calls.
         */
        public boolean animator = true;

        public Options(int loadingResId, int loadErrorResId) {
            // Defaults to RESOURCE disk caching, no signature and a cross-fade.
            init(loadingResId, loadErrorResId, DiskCacheStrategy.RESOURCE, null, true);
        }

        public Options(int loadingResId, int loadErrorResId, DiskCacheStrategy cacheStrategy) {
            init(loadingResId, loadErrorResId, cacheStrategy, null, true);
        }

        public Options(int loadingResId, int loadErrorResId, DiskCacheStrategy cacheStrategy, Key signature, boolean animator) {
            init(loadingResId, loadErrorResId, cacheStrategy, signature, animator);
        }

        public Options(Key signature) {
            // Signature only: no placeholder or error drawable, RESOURCE caching and a cross-fade.
            init(0, 0, DiskCacheStrategy.RESOURCE, signature, true);
        }

        public static Options defaultOptions() {
            return new Options(0, 0);
        }

        private void init(int loadingResId, int loadErrorResId, DiskCacheStrategy cacheStrategy, Key signature, boolean animator) {
            this.loadingResId = loadingResId;
            this.loadErrorResId = loadErrorResId;
            this.cacheStrategy = cacheStrategy;
            this.signature = signature;
            this.animator = animator;

        }
    }

}
