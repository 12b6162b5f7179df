/*
 * Uploads logs over HTTP with OkHttp, either as a multipart file or as a single form field. Both
 * send methods build a POST request, sign it through initAuther, run it synchronously and log the
 * status code. They return true whenever the call completes, whatever the status code; network
 * failures leave as exceptions.
 */
package com.selmelia.android.powersdk.component.log.generic;

import android.util.Log;

import com.selmelia.android.powersdk.component.log.core.write.http.PWRIHttpConnection;
import com.selmelia.android.powersdk.component.util.PWRMD5Util;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PWRGenericHttpConnection implements PWRIHttpConnection {

    /**
     * One client per instance, with 30 second connect, read and write timeouts, is reused for
     * every send.
     */
    OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    @Override
    public boolean send(File file, String logApiUrl) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        // The whole file becomes the body of the form part "binaryMobileLog", sent with the file
        // name "file".
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        builder.addFormDataPart("binaryMobileLog", "file", fileBody);

        Request.Builder requestBuilder = new Request.Builder();
        initAuther(requestBuilder);
        requestBuilder.url(logApiUrl);
        requestBuilder.post(builder.build());

        // execute blocks the calling thread until the response arrives, so on Android this must
        // not run on the main thread.
        Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        Log.d("log", "log file,response code:" + response.code());

        // The response is closed to release its connection; its body is never read.
        response.close();

        return true;
    }

    @Override
    public boolean send(String logMessage, String logApiUrl) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("logMessage", logMessage);

        Request.Builder requestBuilder = new Request.Builder();
        initAuther(requestBuilder);
        requestBuilder.url(logApiUrl);
        requestBuilder.post(builder.build());

        // As in the file upload, a non-success status still leads to a true result.
        Response response = okHttpClient.newCall(requestBuilder.build()).execute();
        Log.d("log", "log message,response code:" + response.code());

        response.close();

        return true;
    }

    /**
     * Adds identity headers and a signature: the MD5 of action, source, the current timestamp and
     * a secret, joined in that order.
     */
    private void initAuther(Request.Builder builder) {
        String userAgent = "Pmi transport v3.0.0-SNAPSHOT";
        // Removing first leaves exactly one User-Agent value on the request.
        builder.removeHeader("User-Agent").addHeader("User-Agent", userAgent);
        builder.addHeader("Pmi-source", "YOUR_PMI_SOURCE");
        builder.addHeader("Pmi-Action", "SEND_MOBILE_APP_LOG");
        // The same millisecond timestamp is sent as a header and folded into the hash, so the
        // receiver can recompute the signature.
        String timestamp = String.valueOf(System.currentTimeMillis());
        builder.addHeader("Pmi-Timestamp", timestamp);
        builder.addHeader("Pmi-Authorization", PWRMD5Util.encode("SEND_MOBILE_APP_LOG" + "YOUR_PMI_SOURCE" + timestamp + "YOUR_PMI_SECRET"));
    }
}
