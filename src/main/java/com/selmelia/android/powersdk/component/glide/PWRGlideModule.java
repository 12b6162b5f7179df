package com.selmelia.android.powersdk.component.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Makes Glide load network images through OkHttp with PWRProgressInterceptor, so
 * PWRProgressInterceptor.addListener receives download progress (the original-image button of
 * the image viewer).
 * <p>
 * The project has no Glide annotation processor, so Glide finds this module through the
 * manifest: it needs, inside &lt;application&gt;,
 * {@code <meta-data android:name="com.selmelia.android.powersdk.component.glide.PWRGlideModule"
 * android:value="GlideModule" />}.
 */
@SuppressWarnings("deprecation")
public class PWRGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide's defaults
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(new PWRProgressInterceptor())
                .build();
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
