/*
 * Keeps one static map from URL strings to progress listeners. addListener stores each listener
 * under both the caller's URL and its OkHttp form. intercept lets the call proceed, then looks up
 * the request URL. When a listener is found, it swaps the response body for ProgressResponseBody,
 * whose source feeds every read through CountingSource. CountingSource turns the bytes read into a
 * percentage and posts each new value to the main thread.
 */
package com.selmelia.android.powersdk.component.glide;

import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * OkHttp interceptor that reports download progress of image URLs to listeners registered for
 * them. It sits in the OkHttp client Glide loads network images with (see PWRGlideModule).
 * <p>
 * Progress is a whole percentage 0..100, sent on the main thread each time it changes; replies
 * of unknown length report nothing. A listener stays registered until removeListener.
 */
public class PWRProgressInterceptor implements Interceptor {

    /**
     * Written by callers through addListener and removeListener, and read by intercept on the
     * thread running the call. One listener may sit under two keys. The null checks matter because
     * ConcurrentHashMap rejects null keys and values.
     */
    private static final Map<String, PWRProgressListener> LISTENERS = new ConcurrentHashMap<>();

    public static void addListener(String url, PWRProgressListener listener) {
        if (url == null || listener == null) {
            return;
        }
        LISTENERS.put(url, listener);
        String normalized = normalize(url);
        if (normalized != null && !normalized.equals(url)) {
            LISTENERS.put(normalized, listener);
        }
    }

    public static void removeListener(String url) {
        if (url == null) {
            return;
        }
        // Both forms are removed, so neither key is left holding the listener.
        LISTENERS.remove(url);
        String normalized = normalize(url);
        if (normalized != null) {
            LISTENERS.remove(normalized);
        }
    }

    /**
     * The URL as OkHttp writes it (escaped, lower-case host), so a listener registered with the
     * URL as the caller had it still matches the request.
     */
    private static String normalize(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        return parsed == null ? null : parsed.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // With no listeners, the response is returned untouched and no URL string is built.
        if (LISTENERS.isEmpty()) {
            return response;
        }
        // HttpUrl.toString gives the normalized form, so this matches the second key stored by
        // addListener.
        String url = chain.request().url().toString();
        PWRProgressListener listener = LISTENERS.get(url);
        ResponseBody body = response.body();
        if (listener == null || body == null) {
            return response;
        }
        // Only the body is replaced; code and headers stay as received.
        return response.newBuilder().body(new ProgressResponseBody(body, listener)).build();
    }

    private static final class ProgressResponseBody extends ResponseBody {
        private final ResponseBody delegate;
        private final PWRProgressListener listener;
        private BufferedSource source;

        ProgressResponseBody(ResponseBody delegate, PWRProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The counting source is created once, so repeated source() calls share it and bytes
            // are not counted twice.
            if (source == null) {
                source = Okio.buffer(new CountingSource(delegate.source(), delegate.contentLength(), listener));
            }
            return source;
        }

        @Override
        public void close() {
            delegate.close();
        }
    }

    private static final class CountingSource extends ForwardingSource {
        private final long total;
        private final PWRProgressListener listener;
        private long read;
        private int lastPercent = -1;

        CountingSource(Source delegate, long total, PWRProgressListener listener) {
            super(delegate);
            this.total = total;
            this.listener = listener;
        }

        @Override
        public long read(Buffer sink, long byteCount) throws IOException {
            long n = super.read(sink, byteCount);
            // contentLength is -1 when unknown. Skipping here reports nothing for such replies and
            // also avoids dividing by zero.
            if (total <= 0) {
                return n;
            }
            if (n > 0) {
                read += n;
            }
            // Example: with total 2000, after two 512-byte reads, read is 1024 and percent is 51.
            // End of stream (-1) forces 100. min caps the value when more bytes arrive than
            // declared.
            int percent = n == -1 ? 100 : (int) Math.min(100L, read * 100L / total);
            // Reads that stay within the same percent post nothing, so each value is sent once.
            if (percent != lastPercent) {
                lastPercent = percent;
                final int value = percent;
                PWRContextUtil.runInMainThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgress(value);
                    }
                });
            }
            return n;
        }
    }
}
