/*
 * Declares the page module's HTTP endpoints as a Retrofit service interface. Each method maps to
 * one request and returns an RxJava Observable of PWRBaseResponse. Its payload is a typed bean, a
 * fastjson JSONObject or JSONArray, a Boolean or a String. Implementations come from PWRPageHttp,
 * whose factories pick the base URL and, for one of them, a fixed Authorization header.
 * Credentials travel as an explicit Authorization parameter, as a "needAuth:1" header sent with
 * the request, or not at all. Paths with a leading slash replace the base URL's path, while
 * "power/login/loginPage" and "auth/signout" resolve relative to it.
 */
package com.selmelia.android.powersdk.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.page.bean.PwrAppListBean;
import com.selmelia.android.powersdk.page.bean.PwrLayoutBean;
import com.selmelia.android.powersdk.page.bean.PwrMyAppBean;
import com.selmelia.android.powersdk.page.bean.PwrPwdRuleBean;
import com.selmelia.android.powersdk.page.bean.PwrUcUserInfo;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchBean;
import com.selmelia.android.powersdk.page.bean.PwrWorkbenchTopBean;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface PWRApiService {

    /** 获取验证码 */
    @Headers("Content-Type: application/json")
    @POST("/api/idaas/common/sms/sendVerificationCode")
    Observable<PWRBaseResponse<String>> getVcode(@QueryMap Map<String, Object> params);

    /** 忘记密码接口 */
    @Headers("Content-Type: application/json")
    @POST("/api/idaas/front/ucuser/common/upPwdFromForget")
    Observable<PWRBaseResponse<String>> upPwdFromForget(@Body JSONObject body);

    /**
     * power:登录页面
     */
    @GET("power/login/loginPage")
    Observable<PWRBaseResponse<JSONObject>> loginPage(@Query("platform") int platform,
            @Query("appId") String appId);

    /**
     * Fetches the password rule with no Authorization parameter and no needAuth header, so nothing
     * from a login is needed to call it. The converter configured on the Retrofit instance maps
     * the payload into PwrPwdRuleBean.
     */
    @GET("/api/idaas/common/password/rule")
    Observable<PWRBaseResponse<PwrPwdRuleBean>> pwdRule();

    @FormUrlEncoded
    @POST
    Observable<PWRBaseResponse<JSONObject>> pcLogin(@Header("Authorization") String authorization,
            @Url String url, @FieldMap Map<String, Object> params);

    /** 获取用户账号信息  基本信息*/
    @GET("/api/idaas/front/ucuser/getUserInfo")
    Observable<PWRBaseResponse<PwrUcUserInfo>> accountInfo(@Header("Authorization") String authorization);

    /** 注销账号接口 */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/idaas/front/ucuser/log/off/user")
    Observable<PWRBaseResponse<String>> logoffUser(@Body JSONObject body);

    /** 退出登录 */
    @DELETE("auth/signout")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<PWRBaseResponse<String>> signout();

    /** 修改登录账号密码temporary接口 */
    @Headers({"Content-Type: application/json"})
    @POST("/api/idaas/temporary/login/ucuser/updatePasswordForLogin")
    Observable<PWRBaseResponse<String>> updatePasswordForLogin(@Header("Authorization") String Authorization,
            @Body JSONObject body);

    /** 修改登录账号密码接口 */
    @Headers("Content-Type: application/json")
    @POST("/api/idaas/front/ucuser/updatePassword")
    Observable<PWRBaseResponse<String>> modifyPwd(@Header("Authorization") String Authorization,
            @Body JSONObject body);

    /** 验证手机号或邮箱 */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/idaas/front/ucuser/verify/phone/email")
    Observable<PWRBaseResponse<String>> verifyPhoneOrEmail(@Body JSONObject body);

    /** 认证邮箱 */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/idaas/email/verifyEmail")
    Observable<PWRBaseResponse<String>> verifyEmail(@Body JSONObject body);

    /** 修改邮箱 */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/idaas/front/ucuser/updateEmail")
    Observable<PWRBaseResponse<String>> setEmail(@Body JSONObject body);

    /** 修改手机号 */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/idaas/front/ucuser/updatePhoneNumber")
    Observable<PWRBaseResponse<String>> setPhone(@Body JSONObject body);

    /**
     * 获取验证码接口
     */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/workbench/sms/sendVerificationCode")
    Observable<PWRBaseResponse<String>> sendVerificationCode(@Query("type") String type,
            @Query("phoneNumber") String phoneNumber,
            @Query("code") Object code,
            @Query("isChecked") int isChecked);

    //////////////////////////////////////////////////////////////工作台相关接口/////////////////////////////////////////////////
    /**
     * 工作台-获取工作台顶部信息
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/front/index/top")
    Observable<PWRBaseResponse<PwrWorkbenchTopBean>> getWorkbenchTop();

    /**
     * 工作台-获取banner图片信息
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/getBannerPicAndInfo")
    Observable<PWRBaseResponse<JSONArray>> getBannerPicAndInfo(@Query("type") String type);

    /**
     * 更新个人头像调用接口
     */
    @POST("/idaas-server/api/remote/login/user/updateHeadPortrait")
    @Multipart
    Observable<PWRBaseResponse<String>> updateHeadPortrait(@Part MultipartBody.Part file,
            @Part("baseUserId") RequestBody baseUserId);

    /**
     * 获取首页布局
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/layout/getLayoutInfo")
    Observable<PWRBaseResponse<PwrLayoutBean>> getLayoutInfo(@Query("ownerType") String ownerType,
            @Query("type") String type,
            @Query("source") String source,
            @Query("baseUserId") String baseUserId);

    /**
     * 判断是否展示工作台
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/layout/showWorkbench")
    Observable<PWRBaseResponse<Boolean>> showWorkbench(@Query("ownerType") String ownerType,
            @Query("type") String type);

    /**
     * 推荐小组件
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/front/widget/getSystemWidgetInfo")
    Observable<PWRBaseResponse<String>> getSystemWidgetInfo(@Query("applicableType") String applicableType,
            @Query("size") String size,
            @Query("ownerType") String ownerType,
            @Query("type") String type);

    /**
     * 推荐业务小组件
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/front/widget/getBusinessWidgetInfo")
    Observable<PWRBaseResponse<String>> getBusinessWidgetInfo(@Query("applicableType") String applicableType,
            @Query("size") String size,
            @Query("wId") String wId);

    /**
     * 调用公有化基座,获取公有化基座导航
     */
    @GET("/api/idaas-admin/common/workCategory/getPublicHomeInfo")
    Observable<PWRBaseResponse<JSONArray>> getPublicHomeInfo();

    /**
     * 根据登录方式查询准备登录的组织机构信息
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/front/login/getReadyLoginOrgList")
    Observable<PWRBaseResponse<JSONArray>> getReadyLoginOrgList(@Query("loginType") String loginType);

    /**
     * 前台登录页面选择组织机构目标登录组织
     */
    @Headers({"Content-Type:application/x-www-form-urlencoded", "needAuth:1"})
    @POST("/api/workbench/front/login/selectOrgForLogin")
    Observable<PWRBaseResponse<String>> selectOrgForLogin(@Query("orgId") String orgId,
            @Query("loginType") String loginType);

    /**
     * 获取工作台信息
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/getWorkbenchInfo")
    Observable<PWRBaseResponse<PwrWorkbenchBean>> getWorkbenchInfo(@Query("type") String type);

    /**
     * 获取我的应用菜单
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/getMyApp")
    Observable<PWRBaseResponse<PwrMyAppBean>> getMyApp(@Query("ownerType") String ownerType,
            @Query("type") String type);

    /**
     * 获取应用列表分组
     */
    @Headers("needAuth:1")
    @GET("/api/workbench/getWbGroupAndAppList")
    Observable<PWRBaseResponse<PwrAppListBean>> getWbGroupAndAppList(@Query("ownerType") String ownerType,
            @Query("type") String type);

    /**
     * 添加常用应用
     */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/workbench/addWbFavoriteApps")
    Observable<PWRBaseResponse<String>> addWbFavoriteApps(@Query("appIds") String appIds,
            @Query("type") String type);

    /**
     * 切换用户所有者类型
     */
    @Headers({"Content-Type: application/json", "needAuth:1"})
    @POST("/api/workbench/front/index/switchUserOwnerType")
    Observable<PWRBaseResponse<String>> switchUserOwnerType(@Query("baseUserId") String baseUserId);

    /**
     * 获取我的组件信息
     */
    @GET("/api/workbench/front/widget/getMyAppInfo")
    @Headers("needAuth:1")
    Observable<PWRBaseResponse<String>> getMyAppInfo();
}
