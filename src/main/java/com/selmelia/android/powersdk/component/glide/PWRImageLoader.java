/*
 * Hands out one shared PWRIImageLoader, a PWRGlideLoader created lazily on first use; the private
 * constructor prevents instances.
 */
package com.selmelia.android.powersdk.component.glide;

public class PWRImageLoader {
    /**
     * volatile lets double-checked locking publish the fully built loader to other threads.
     */
    private static volatile PWRIImageLoader imageLoader;

    private PWRImageLoader() {

    }

    public static PWRIImageLoader getImageLoader() {
        if (imageLoader == null) {
            synchronized (PWRImageLoader.class) {
                if (imageLoader == null) {
                    imageLoader = new PWRGlideLoader();
                }
            }
        }
        return imageLoader;
    }
}
