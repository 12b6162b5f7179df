/*
 * Keeps one static PWRHttpRetrofit and hands out Retrofit API services from it. init installs an
 * instance that is already set up. If none was installed, the first getApiService or
 * getHttpRetrofit call creates a default one. Each getApiService overload passes its arguments
 * straight to the matching PWRHttpRetrofit method.
 */
package com.selmelia.android.powersdk.component.net;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpRetrofit;

import java.util.Map;

/**
 *  Http服务工具类
 */
public class PWRHttpUtil {
    private static PWRHttpRetrofit httpRetrofit;
    
    /**
     * Calling init after a default was created lazily replaces that default for all later calls.
     */
    protected static void init(PWRHttpRetrofit httpRetrofit){
    	PWRLogUtil.info("HttpUtil.init初始化成功");
    	PWRHttpUtil.httpRetrofit = httpRetrofit;
    }

    public static <T> T getApiService(final Class<T> service, String baseUrl, int requestMode) {
        createHttpRetrofit();
        return httpRetrofit.getApiService(service, baseUrl, requestMode);
    }

    public static <T> T getApiService(final Class<T> service, String baseUrl, int requestMode, Map<String, String> headerMap) {
        createHttpRetrofit();
        return httpRetrofit.getApiService(service, baseUrl, requestMode, headerMap);
    }

    public static <T> T getApiService(final Class<T> service, String baseUrl, int requestMode, int responseMode) {
        createHttpRetrofit();
        return httpRetrofit.getApiService(service, baseUrl, requestMode, responseMode);
    }
    
    private static void createHttpRetrofit(){
    	if(httpRetrofit == null){
    		PWRLogUtil.info("HttpUtil未初始化");
    		httpRetrofit = new PWRHttpRetrofit();
    	}
    }

    public static PWRHttpRetrofit getHttpRetrofit(){
    	// Creates the instance lazily like createHttpRetrofit, but without the log line.
    	if(httpRetrofit == null){
    		httpRetrofit = new PWRHttpRetrofit();
    	}
    	return httpRetrofit;
    }
}
