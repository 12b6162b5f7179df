/*
 * Sends the PC login confirmation as an RxJava Retrofit call against the scanned url, building a
 * fresh OkHttp client and Retrofit instance for every request. login checks the url and builds a
 * body of the form {"data": {"token", optional "isSyncMsg", "timestamp"}}. It runs the call on an
 * io thread and reports the outcome to the callback on the main thread. getRetrofit supplies the
 * converters and a wrapped RxJava2 call adapter. getOkHttpClientBuilder sets timeouts, turns off
 * redirects, and adds logging, an optional proxy, SSL setup and a token interceptor.
 */
package com.selmelia.android.powersdk.page.qrscan;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.net.PWRBaseConverterFactory;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.base.util.net.PWRBaseProxySelector;
import com.selmelia.android.powersdk.base.util.net.interceptor.TokenInterceptor;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpCallAdapterFactory;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.net.retrofit.PWRJsonConverterFactory;
import com.selmelia.android.powersdk.component.net.retrofit.PWRNullOnEmptyConverterFactory;
import com.selmelia.android.powersdk.component.net.retrofit.PWRSSLSocketClient;
import com.selmelia.android.powersdk.component.net.retrofit.PWRStringConverterFactory;
import com.selmelia.android.powersdk.component.net.retrofit.PwrHttpLoggingInterceptor;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.PWRApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ProxySelector;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class PwrPcLoginModel extends PWRBaseModel {

    public void login(String authorization, String requestUrl, String token, Integer isSyncMsg, PwrCommonCallBack callBack) {

        // A blank url fails at once through the callback, with no network call; a null callback is
        // tolerated on every path.
        if (PwrValidateUtil.isBlank(requestUrl)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false,"请求地址为空"));
            }
            return;
        }
        long timestamp = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("token", token);
        if (isSyncMsg != null) {
            // Only the parity is sent: a tap count of 3 becomes 1 and a count of 4 becomes 0.
            jsonObject.put("isSyncMsg", isSyncMsg % 2);
        }
        jsonObject.put("timestamp", timestamp);
        params.put("data", jsonObject);
        // requestUrl serves both as the Retrofit base URL and as an argument to pcLogin;
        // subscribeOn(io) runs the request off the main thread and observeOn(mainThread) delivers
        // both callbacks on it.
        getRetrofit(1, requestUrl).create(PWRApiService.class)
                .pcLogin(authorization, requestUrl, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> response) throws Exception {
                        if (callBack != null) {
                            callBack.onSuccess(new PwrResults(true));
                        }
                    }

                    // Failure passes the handled exception's message on to the callback.
                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            callBack.onFailed(new PwrResults(false, e.message));
                        }
                    }
                });
    }

    protected Retrofit getRetrofit(int type, String hiBaseUrl) {
        final OkHttpClient okClient = getOkHttpClientBuilder().build();
        if (hiBaseUrl == null) {
            hiBaseUrl = "http://0.0.0.0/";
        }
        if (!hiBaseUrl.endsWith("/")) {
            hiBaseUrl += "/";
        }
        Retrofit.Builder builder = new Retrofit.Builder().client(okClient).baseUrl(hiBaseUrl);
        // Retrofit asks converter factories in the order they were added and uses the first that
        // handles a type, so the null-on-empty factory gets the first chance and Gson is the last
        // resort.
        builder.addConverterFactory(PWRNullOnEmptyConverterFactory.create());
        builder.addConverterFactory(PWRBaseConverterFactory.create(type));
        builder.addConverterFactory(PWRJsonConverterFactory.create());
        builder.addConverterFactory(PWRStringConverterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        builder.addCallAdapterFactory(new PWRHttpCallAdapterFactory(RxJava2CallAdapterFactory.create()));
        return builder.build();
    }

    protected OkHttpClient.Builder getOkHttpClientBuilder() {
        final okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        // timeout
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.readTimeout(30L, TimeUnit.SECONDS);
        // OkHttp retries a failed connection before the call reports an error.
        builder.retryOnConnectionFailure(true);

        // for log
        final PwrHttpLoggingInterceptor httpLoggingInterceptor = new PwrHttpLoggingInterceptor();
        builder.addInterceptor(httpLoggingInterceptor);

        // disable redirect
        builder.followRedirects(false);
        // With redirects off, a 3xx response comes back as it is instead of being followed.
        builder.followSslRedirects(false);

        // 代理
        if (!PwrValidateUtil.isEmpty(PWRBaseProxySelector.ProxyStore.get())) {
            // This runs only when a proxy is stored, so inside the branch the ternary always picks
            // PWRBaseProxySelector; with none stored, OkHttp keeps its default proxy selection.
            builder.proxySelector(PwrValidateUtil.isEmpty(PWRBaseProxySelector.ProxyStore.get()) ?
                    ProxySelector.getDefault() : new PWRBaseProxySelector());
        }

        // 支持https请求
        builder.sslSocketFactory(PWRSSLSocketClient.getSSLSocketFactory(), (X509TrustManager) PWRSSLSocketClient.getTrustManager()[0]);
        // The TLS socket factory, trust manager and hostname verifier all come from
        // PWRSSLSocketClient; the first trust manager it returns is cast to X509TrustManager.
        builder.hostnameVerifier(PWRSSLSocketClient.getHostnameVerifier());

        // 认证处理
        final TokenInterceptor tokenInterceptor = new TokenInterceptor(1);
        // Interceptors run in the order added, so the logging interceptor sees each request before
        // TokenInterceptor does.
        builder.addInterceptor(tokenInterceptor);
        return builder;
    }
}
