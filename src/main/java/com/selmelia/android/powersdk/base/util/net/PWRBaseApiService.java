/*
 * Declares the Retrofit endpoints for push binding, token refresh, user and account lookup,
 * formal-token exchange, image verify codes and app configuration. Every method returning
 * PWRBaseResponse is unpacked by PWRBaseConverterFactory, using the response mode of the service
 * getter that built the proxy. The Observable results can be subscribed with a PWRBaseObserver.
 * refreshTokenEX instead returns a Call that the caller executes itself.
 */
package com.selmelia.android.powersdk.base.util.net;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Paths with a leading slash resolve from the host root of the base URL and drop any base path.
 * The pushserver paths have no slash, so they are appended to the base path.
 */
public interface PWRBaseApiService {

    /**
     * 绑定推送
     */
    @FormUrlEncoded
    @POST("pushserver/push/bindPush")
    Observable<PWRBaseResponse<JSONObject>> bind(@FieldMap Map<String, Object> params);


    /**
     * 解绑推送
     */
    @FormUrlEncoded
    @POST("pushserver/push/unbindPush")
    Observable<PWRBaseResponse<JSONObject>> unbind(@FieldMap Map<String, Object> params);


    /**
     * 刷新token
     */
    @FormUrlEncoded
    @POST("/api/idaas/front/ucuser/common/refreshToken")
    Observable<PWRBaseResponse<JSONObject>> refreshToken(@FieldMap Map<String, Object> map, @HeaderMap Map<String, Object> headerMap);


    /**
     * 刷新token（同步调用）
     */
    @FormUrlEncoded
    @POST("/api/idaas/front/ucuser/common/refreshToken")
    Call<ResponseBody> refreshTokenEX(@FieldMap Map<String, Object> map, @HeaderMap Map<String, Object> headerMap);


    /**
     * 根据baseUserIds查询用户
     */
    @FormUrlEncoded
    @POST("/api/idaas/front/ucuser/user/baseUserIds")
    Observable<PWRBaseResponse<JSONObject>> getBaseUsers(@Header("Authorization") String tempToken, @Field("baseUserIds") String userIds);

    /**
     * 用户账号信息查询
     */
    @FormUrlEncoded
    @POST("/api/idaas/front/ucuser/ucUser/accountInfo")
    Observable<PWRBaseResponse<JSONArray>> getAccountInfo(@Header("Authorization") String tempToken, @Field("userIds") String baseUserId);

    /**
     * 获取正式token
     */
    @Headers(value = {"Content-Type: application/json"})
    @POST("/api/idaas/temporary/login/ucuser/getFormalToken")
    Observable<PWRBaseResponse<JSONObject>> getFormalToke(@Header("Authorization") String tempToken, @QueryMap Map<String, Object> params);

    /**
     * 获取图片验证码接口
     */
    @GET("/api/idaas/front/ucuser/common/getImgVerifyCode")
    Observable<PWRBaseResponse<JSONObject>> getImgVerifyCode(@QueryMap Map<String, Object> params);


    /**
     * 获取切换主机开关
     */
    @GET("/app/config/showSwitchHost.do")
    Observable<PWRBaseResponse<String>> showSwitchHost();

    /**
     * 登出
     */
    @GET("/app/login/logout.do")
    Observable<PWRBaseResponse<String>> logout(@Query("deviceId") String deviceId);

    /**
     * 手机端功能配置
     */
    @GET("/app/user/phone/setting.do")
    Observable<PWRBaseResponse<String>> phoneSetting();

    @GET
    Observable<PWRBaseResponse<String>> getString(@Url String url, @QueryMap Map<String, Object> params);

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
