/*
 * Retrofit interface with one GET call. It sends the caller's Authorization header and any query
 * parameters to the app URI endpoint, and emits the wrapped JSON response as an RxJava Observable.
 */
package com.selmelia.android.powersdk.base;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface PwrCommonApi {

    /**
     * 获取应用uri
     */
    @Headers("Content-Type: application/json")
    @GET(value = "/api/idaas/front/auth/app/uri")
    Observable<PWRBaseResponse<JSONObject>> getUri(@Header("Authorization") String authorize,
                                                     @QueryMap Map<String, Object> params);

}
