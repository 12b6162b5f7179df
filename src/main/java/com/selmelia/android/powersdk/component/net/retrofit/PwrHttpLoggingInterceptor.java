/*
 * Sits in the OkHttp chain and writes two debug lines per call through PWRLogUtil: one before
 * proceeding, and one after with the status code, URL and elapsed milliseconds. An error line is
 * written instead of the second when proceed throws. Whether bodies are added is read from
 * PWRContextUtil.isDebug() once per call. requestBody and isText decide how a request body is
 * shown, and the reply is peeked rather than read.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request under the tag "net": method, URL, status and time taken, and failures.
 * In debuggable builds it also logs the first 4 KB of textual request and reply bodies (the reply
 * is peeked, so the caller still reads all of it). Headers, which carry tokens, are never logged.
 */
public class PwrHttpLoggingInterceptor implements Interceptor {

    private static final String TAG = "net";
    /**
     * Byte cap shared by the request-body size check and the reply peek.
     */
    private static final long MAX_BODY = 4096L;

    public PwrHttpLoggingInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read once so the request line and the reply line agree on whether bodies are shown.
        boolean verbose = PWRContextUtil.isDebug();
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (verbose) {
            String body = requestBody(request.body());
            if (body != null) {
                sb.append("\n").append(body);
            }
        }
        PWRLogUtil.debug(TAG, sb.toString());

        // nanoTime is monotonic, so wall-clock changes cannot skew the figure; e.g. 250,000,000 ns
        // elapsed logs as 250ms.
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            PWRLogUtil.error(TAG, "<-- FAILED " + request.url() + ": " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);

        StringBuilder rb = new StringBuilder("<-- ").append(response.code()).append(' ')
                .append(request.url()).append(" (").append(tookMs).append("ms)");
        if (verbose) {
            ResponseBody body = response.body();
            if (body != null && isText(body.contentType())) {
                try {
                    // peekBody copies at most MAX_BODY bytes into a separate body and leaves the
                    // original unread for the caller. If peeking fails, only the log loses the
                    // body.
                    rb.append("\n").append(response.peekBody(MAX_BODY).string());
                } catch (IOException | IllegalStateException ignored) {
                    // the reply body could not be peeked; the reply itself is unaffected
                }
            }
        }
        PWRLogUtil.debug(TAG, rb.toString());
        return response;
    }

    /**
     * Returns null when there is no body or it cannot be written; the caller then adds no body
     * line.
     */
    private static String requestBody(RequestBody body) {
        if (body == null) {
            return null;
        }
        MediaType type = body.contentType();
        if (!isText(type)) {
            // Non-text bodies are shown only by their media type.
            return "(" + (type == null ? "binary" : type.toString()) + " body)";
        }
        try {
            // A body longer than the cap is shown by size alone; e.g. a 5000-byte JSON body logs
            // "(5000-byte body)".
            if (body.contentLength() > MAX_BODY) {
                return "(" + body.contentLength() + "-byte body)";
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            // Uses the charset parameter of the content type, falling back to UTF-8 when the type
            // or its charset is absent.
            Charset charset = type == null ? StandardCharsets.UTF_8 : type.charset(StandardCharsets.UTF_8);
            return buffer.readString(charset == null ? StandardCharsets.UTF_8 : charset);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * A missing type counts as text. The subtype is lowercased first, so "application/json",
     * "application/vnd.api+JSON" and "application/x-www-form-urlencoded" all match, while
     * "image/png" does not.
     */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return true;
        }
        String subtype = type.subtype() == null ? "" : type.subtype().toLowerCase();
        return "text".equalsIgnoreCase(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded") || subtype.contains("javascript");
    }
}
