/*
 * A Retrofit service for one-off calls where the caller passes the full URL. GET sends the map as
 * query parameters, and POST sends it as form fields. Each method returns an Observable of either
 * a JSONObject or a String.
 */
package com.selmelia.android.powersdk.component.net.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 常用接口服务
 */
public interface PWRCommonApiService {
    
    @POST
    @FormUrlEncoded
    Observable<JSONObject> postJson(@Url String url, @FieldMap Map<String,Object> map);
    
    @GET
    Observable<JSONObject> getJson(@Url String url, @QueryMap Map<String,Object> map);
    
    @POST
    @FormUrlEncoded
    Observable<String> postString(@Url String url, @FieldMap Map<String,Object> map);
    
    @GET
    Observable<String> getString(@Url String url, @QueryMap Map<String,Object> map);
    
}
