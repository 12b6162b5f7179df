/*
 * Sets up the SDK's shared Retrofit configuration and hands out API service proxies for the LD and
 * UC backends. initRetrofit passes the inherited init an anonymous PWRHttpRetrofit. Its hooks
 * supply the OkHttp builder, the envelope converter and the interceptors. The getters read their
 * base URL from PwrEnvConfigManager on each call rather than caching it here.
 */
package com.selmelia.android.powersdk.base.util.net;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.util.net.interceptor.HeaderInterceptor;
import com.selmelia.android.powersdk.base.util.net.interceptor.TokenInterceptor;
import com.selmelia.android.powersdk.component.net.PWRHttpUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpRetrofit;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.net.ProxySelector;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;

/**
 * <p>Retrofit集成工具类。
 * ①{@link Converter}是数据转换器,共两种，请求数据与返回数据。</p>
 **/
public abstract class PWRBaseHttpUtil extends PWRHttpUtil {

    public static void initRetrofit() {
        init(new PWRHttpRetrofit() {
            @Override
            protected OkHttpClient.Builder getOkHttpClientBuilder() {
                OkHttpClient.Builder okHttpClientBuilder = super.getOkHttpClientBuilder();
                // Redirects are not followed, so a 3xx reply comes back to the caller as is.
                okHttpClientBuilder.followRedirects(false);
                okHttpClientBuilder.followSslRedirects(false);
                // These entries are written to the persisted proxy store every time the builder is
                // requested. Because put first drops any entry for the same normalized host,
                // repeated builds still keep one entry per host.
                PWRBaseProxySelector.ProxyStore.put("mytest.cloudhost.example", "192.168.22.78", 80);
                PWRBaseProxySelector.ProxyStore.put("bitest.cloudhost.example", "192.168.22.78", 80);

                PWRBaseProxySelector.ProxyStore.put("supportrc.cloudhost.example", "192.168.22.80", 80);
                PWRBaseProxySelector.ProxyStore.put("dmprc.cloudhost.example", "192.168.22.80", 80);
                PWRBaseProxySelector.ProxyStore.put("birc.cloudhost.example", "192.168.22.80", 80);
                PWRBaseProxySelector.ProxyStore.put("myrc.cloudhost.example", "192.168.22.80", 80);
                PWRBaseProxySelector.ProxyStore.put("openrc.cloudhost.example", "192.168.22.80", 80);
                // The store must be filled before PWRBaseProxySelector is constructed, because the
                // selector copies the store only once, in its constructor. With an empty store the
                // builder keeps its default proxy handling.
                if (!PwrValidateUtil.isEmpty(PWRBaseProxySelector.ProxyStore.get())) {
                    okHttpClientBuilder.proxySelector(PwrValidateUtil.isEmpty(PWRBaseProxySelector.ProxyStore.get()) ? ProxySelector.getDefault() : new PWRBaseProxySelector());
                }
                return okHttpClientBuilder;
            }

            @Override
            protected Converter.Factory getConverterFactory(int responseMode) {
                return PWRBaseConverterFactory.create(responseMode);
            }

            @Override
            protected Interceptor getLdInterceptor() {
                return new TokenInterceptor(0);
            }

            @Override
            protected List<Interceptor> getUcInterceptor() {
                // UC services get HeaderInterceptor first, then TokenInterceptor with flag 1. LD
                // services get only the flag 0 TokenInterceptor.
                List<Interceptor> list = new ArrayList<>();
                list.add(new HeaderInterceptor());
                list.add(new TokenInterceptor(1));
                return list;
            }
        });
    }

    /**
     * LD系列接口
     */
    public static <T> T getLdApiService(final Class<T> service) {
        return getApiService(service, PwrEnvConfigManager.getInstance().getPowerAppGateway(),0);
    }

    /**
     * LD授权类型接口
     */
    public static <T> T getLdAuthApiService(final Class<T> service) {
        return getApiService(service, PwrEnvConfigManager.getInstance().getPowerAppGateway(),0, 2);
    }

    /**
     * UC系列接口
     */
    public static <T> T getUcApiService(final Class<T> service) {
        return getApiService(service, PwrEnvConfigManager.getInstance().getUcUrl(),1);
    }

    public static <T> T getUcApiService(final Class<T> service, Map<String, String> headerMap) {
        return getApiService(service, PwrEnvConfigManager.getInstance().getUcUrl(),1, headerMap);
    }

}
