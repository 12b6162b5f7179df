/*
 * Declares Retrofit GET endpoints, relative to the client's base URL, each returning an RxJava
 * Observable of PWRBaseResponse: an upload config lookup by appId and module, a token refresh, and
 * an image check.
 */
package com.selmelia.android.powersdk.fileupload;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.fileupload.bean.PwrUploadConfig;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 云端上传相关接口服务
 */
public interface PwrUploadService {

    @GET("power/sys/getYunToken")
    Observable<PWRBaseResponse<PwrUploadConfig>> getYunConfig(@Query("appId") String appId, @Query("module") String module);

    /**
     * Takes the platform as an int code and the current upload token.
     */
    @GET("power/sys/refreshYunToken")
    Observable<PWRBaseResponse<JSONObject>> refreshYunToken(@Query("platform") int platform, @Query("upToken") String upToken);

    //图片验证服务
    @GET("sys/getImgValidity.htm")
    Observable<PWRBaseResponse<JSONObject>> getImgValidity(@Query("imgData") String imgData, @Query("userId") String userId);

}
