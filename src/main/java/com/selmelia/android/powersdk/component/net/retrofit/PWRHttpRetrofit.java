/*
 * Builds and caches Retrofit service proxies for the SDK and shares one OkHttpClient per request
 * mode. getApiService looks up a proxy by base URL and service class name. On a miss it gets or
 * lazily builds the landing or UC client from getOkHttpClientBuilder plus a BasicParamsInterceptor
 * and subclass interceptors. It then reuses or builds a Retrofit for the base URL with a fixed
 * converter chain, and creates and caches the proxy. Subclasses extend behaviour by overriding the
 * builder, interceptor and converter hooks, which return null here to mean nothing extra, and all
 * cache and client state is guarded by synchronizing on this instance.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @description: 封装Retrofit对象
 * <pre>
 *         功能需要拓宽时，可由子类重写拦截器和转化器的获取方法
 *   </pre>
 */
public class PWRHttpRetrofit {

    /**
     * Holds one Retrofit per baseUrl key; the client and converter used by the first call for a
     * URL stay bound to it, so later calls with another requestMode or responseMode for the same
     * URL reuse them.
     */
    private Map<String, Retrofit> retrofitMap = new HashMap<>();

    /**
     * Maps baseUrl to a map from service class name to proxy; a hit here returns before any client
     * or header handling runs.
     */
    private Map<String, Map<String, Object>> serviceMap = new HashMap<>();

    /**
     * Each is built on first use for its mode and then reused; neither is rebuilt, and only its
     * BasicParamsInterceptor gets updated.
     */
    private OkHttpClient landingOkHttpClient;
    private OkHttpClient ucOkHttpClient;

    /**
     * 着陆页
     */
    public final static int LANDING_REQUEST_MODE = 0;
    /**
     * UC
     */
    public final static int UC_REQUEST_MODE = 1;

    /**
     * 着陆页-默认格式
     */
    public final static int LANDING_RESPONSE_MODE = 0;
    /**
     * UC-Json
     */
    public final static int UC_RESPONSE_MODE = 1;
    /**
     * 着陆页-安全认证
     */
    public final static int LANDING_AUTH_RESPONSE_MODE = 2;

    /**
     * Base settings for every client: 15 s connect and 30 s read timeouts and retry on connection
     * failure. The logging interceptor is added first, so as an application interceptor it runs
     * outermost, before the header interceptor that getApiService adds later.
     */
    protected OkHttpClient.Builder getOkHttpClientBuilder() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

        //timeout
        httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);

        //失败重试
        httpClientBuilder.retryOnConnectionFailure(true);

        //添加拦截器
        httpClientBuilder.addInterceptor(new PwrHttpLoggingInterceptor());

        return httpClientBuilder;
    }

    /**
     * Hook for one extra landing-mode interceptor, where null adds none; it is called only when
     * the landing client is first built.
     */
    protected Interceptor getLdInterceptor() {
        return null;
    }

    /**
     * Hook for extra UC-mode interceptors, added in list order, where null adds none; it is called
     * only when the UC client is first built.
     */
    protected List<Interceptor> getUcInterceptor() {
        return null;
    }

    /**
     * Hook for a converter placed right after the empty-body converter and ahead of the defaults,
     * where null adds none; it is called only when a Retrofit is first built for a base URL.
     */
    protected Converter.Factory getConverterFactory(int responseMode) {
        return null;
    }

    public <T> T getApiService(final Class<T> service, final String baseUrl, int requestMode, int responseMode, Map<String, String> headerMap) {
        //读取订阅的map
        Map<String, Object> apiServiceMap;
        Object o = null;
        // First lookup under the lock; a found proxy skips all configuration, so a headerMap
        // passed with a cached service is ignored.
        synchronized (this) {
            apiServiceMap = serviceMap.get(baseUrl);
            if (apiServiceMap != null) {
                o = apiServiceMap.get(service.getName());
            }
        }

        //不为空，证明已经配置过，直接读取对应的对象
        if (o != null) {
            return (T) o;
        }

        //为空，则进行配置,需要注意加锁
        synchronized (this) {
            //创建配置
            OkHttpClient okhttpClient;

            //可放入特定设置
            HashMap<String, String> paramsMap = new HashMap<>();

            //添加header特定拦截器
            final BasicParamsInterceptor basicParamsInterceptor = new BasicParamsInterceptor.Builder()
                    .setHeaderParamsMap(headerMap)
                    .addParamsMap(paramsMap)
                    .build();

            // The cache is not checked again in this block, so two threads that miss the same
            // service can each build a proxy, and the later put keeps the last one.
            if (LANDING_REQUEST_MODE == requestMode) {
                //未配置则先配置
                if (landingOkHttpClient == null) {
                    //1.创建OkHttpClient.Builder
                    final OkHttpClient.Builder httpClientBuilder = getOkHttpClientBuilder();
                    httpClientBuilder.addInterceptor(basicParamsInterceptor);

                    //添加额外的拦截设置
                    final Interceptor ldInterceptor = getLdInterceptor();
                    if (ldInterceptor != null) {
                        httpClientBuilder.addInterceptor(ldInterceptor);
                    }

                    //开始创建
                    landingOkHttpClient = httpClientBuilder.build();
                } else {
                    // With the client already built, this call's header map and a fresh empty
                    // params map are written into its first BasicParamsInterceptor. They replace
                    // those of earlier calls for every service sharing this client, and the
                    // shorter overloads pass a null headerMap.
                    if (!PwrValidateUtil.isEmpty(landingOkHttpClient.interceptors())) {
                        for (Interceptor interceptor : landingOkHttpClient.interceptors()) {
                            if (interceptor instanceof BasicParamsInterceptor) {
                                //修改数据
                                BasicParamsInterceptor netInterceptor = ((BasicParamsInterceptor) interceptor);

                                ((BasicParamsInterceptor) interceptor).setHeaderParamsMap(headerMap);
                                netInterceptor.paramsMap = paramsMap;
                                break;
                            }
                        }
                    }
                }
                okhttpClient = landingOkHttpClient;

            } else if (UC_REQUEST_MODE == requestMode) {
                //未配置则先配置
                if (ucOkHttpClient == null) {
                    //1.创建OkHttpClient.Builder
                    final OkHttpClient.Builder httpClientBuilder = getOkHttpClientBuilder();
                    httpClientBuilder.addInterceptor(basicParamsInterceptor);

                    //添加额外的拦截设置
                    final List<Interceptor> ucInterceptors = getUcInterceptor();
                    if (ucInterceptors != null) {
                        for (Interceptor it : ucInterceptors) {
                            httpClientBuilder.addInterceptor(it);
                        }
                    }

                    //开始创建
                    ucOkHttpClient = httpClientBuilder.build();
                } else {
                    // Same interceptor update as in the landing branch, applied to the UC client.
                    if (!PwrValidateUtil.isEmpty(ucOkHttpClient.interceptors())) {
                        for (Interceptor interceptor : ucOkHttpClient.interceptors()) {
                            if (interceptor instanceof BasicParamsInterceptor) {
                                //修改数据
                                BasicParamsInterceptor netInterceptor = ((BasicParamsInterceptor) interceptor);

                                ((BasicParamsInterceptor) interceptor).setHeaderParamsMap(headerMap);
                                netInterceptor.paramsMap = paramsMap;
                                break;
                            }
                        }
                    }
                }
                okhttpClient = ucOkHttpClient;

            } else {
                // Any other requestMode gets a fresh base client with no header interceptor, used
                // only if no Retrofit exists yet for this baseUrl.
                okhttpClient = getOkHttpClientBuilder().build();
            }


            //开始复用已创建的！！！
            Retrofit retrofit = retrofitMap.get(baseUrl);
            if (retrofit == null) {
                //2.创建Retrofit
                final Retrofit.Builder retrofitBuilder = new Retrofit.Builder().client(okhttpClient)
                        .baseUrl(PwrValidateUtil.isBlank(baseUrl) ? "http://0.0.0.0/" : baseUrl);

                //处理空放入
                retrofitBuilder.addConverterFactory(PWRNullOnEmptyConverterFactory.create());

                //放入对应的转化器
                Converter.Factory cFactory = getConverterFactory(responseMode);
                if (cFactory != null) {
                    retrofitBuilder.addConverterFactory(cFactory);
                }

                //默认的放后面
                retrofitBuilder.addConverterFactory(PWRJsonConverterFactory.create());
                retrofitBuilder.addConverterFactory(PWRStringConverterFactory.create());
                retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
                retrofitBuilder.addCallAdapterFactory(new PWRHttpCallAdapterFactory(RxJava2CallAdapterFactory.create()));

                //Retrofit记录
                retrofit = retrofitBuilder.build();
                //放入已配置的列表
                retrofitMap.put(baseUrl, retrofit);
            }

            //3.创建接口服务对象
            final T t = retrofit.create(service);

            //订阅处理
            if(apiServiceMap == null){
                // Created lazily per base URL; the proxy is then written through serviceMap, so
                // the entry lands even when apiServiceMap came from the earlier lookup.
                apiServiceMap = new HashMap<>();
                serviceMap.put(baseUrl, apiServiceMap);
            }
            serviceMap.get(baseUrl).put(service.getName(), t);

            return t;
        }

    }

    public <T> T getApiService(final Class<T> service, final String baseUrl, int requestMode, int responseMode) {
        // Passes no headers; on a miss with an already built client, this sets the shared
        // interceptor's header map to null.
        return getApiService(service, baseUrl, requestMode, responseMode, null);
    }

    public <T> T getApiService(final Class<T> service, final String baseUrl, int requestMode) {
        // Defaults responseMode from requestMode: UC gives UC_RESPONSE_MODE and anything else
        // LANDING_RESPONSE_MODE, so LANDING_AUTH_RESPONSE_MODE is reachable only through the
        // overloads that take responseMode.
        return getApiService(service, baseUrl, requestMode, requestMode == UC_REQUEST_MODE ? UC_RESPONSE_MODE : LANDING_RESPONSE_MODE, null);
    }

    public <T> T getApiService(final Class<T> service, final String baseUrl, int requestMode, Map<String, String> headerMap) {
        return getApiService(service, baseUrl, requestMode, requestMode == UC_REQUEST_MODE ? UC_RESPONSE_MODE : LANDING_RESPONSE_MODE, headerMap);
    }
}
