/*
 * A Retrofit interface for contact directory requests. Each method returns an RxJava Observable
 * that emits a PWRBaseResponse wrapping a fastjson JSONObject or JSONArray. Each method also takes
 * the Authorization header value, which is sent exactly as passed.
 */
package com.selmelia.android.powersdk.contact;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The paths begin with a slash, so Retrofit resolves them against the host of the base URL and
 * drops any path in that URL. In getClazzMembers, each map entry is sent as a form field.
 */
public interface PwrContactService {
    /**
     * 获取单位列表
     */
    @GET("/api/idaas-admin/unit/userUnits")
    Observable<PWRBaseResponse<JSONObject>> getUnitList(@Header("Authorization") String authorization);

    /**
     * 获取部门列表
     */
    @GET("/api/idaas-admin/dept/userdept")
    Observable<PWRBaseResponse<JSONArray>> getDeptList(@Header("Authorization") String authorization);

    /**
     * 部门通讯录
     */
    @GET("/api/idaas-admin/dept/otherDeptUser")
    Observable<PWRBaseResponse<JSONObject>> getDeptUser(@Header("Authorization") String authorization,
                                                        @Query("unitId") String unitId);

    /**
     * 获取班级列表
     */
    @GET("/api/idaas-admin/bg/basedata/class/userClass")
    Observable<PWRBaseResponse<JSONArray>> getClazzList(@Header("Authorization") String authorization);

    /**
     * 班级通讯录
     */
    @FormUrlEncoded
    @POST("/api/idaas-admin/bg/basedata/class/classMember")
    Observable<PWRBaseResponse<JSONObject>> getClazzMembers(@Header("Authorization") String authorization,
                                                            @FieldMap Map<String, Object> querys);
}
