package com.selmelia.android.powersdk.login;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 登录Url请求API
 *
 */
public interface PWRLoginApiService {

	/**
	 * 登录
	 */
	@POST("/api/idaas/doLogin")
	@FormUrlEncoded
	Observable<PWRBaseResponse<JSONObject>> login(@FieldMap Map<String, Object> params);

	/**
	 * 获取验证码
	 */
	@POST("/api/idaas/common/sms/sendVerificationCode")
	@Headers({"Content-Type: application/json"})
	Observable<PWRBaseResponse<String>> getVcode(@QueryMap Map<String, Object> params);

	/**
	 * 获取验证码
	 */
	@POST("/api/idaas/temporary/login/ucuser/sendVerificationCode")
	@Headers({"Content-Type: application/json"})
	Observable<PWRBaseResponse<String>> getFirstLoginVcode(@Header("Authorization") String token);

	/**
	 * 验证码登录
	 */
	@POST("/api/idaas/sms/login")
	@FormUrlEncoded
	Observable<PWRBaseResponse<JSONObject>> vcodeLogin(@FieldMap Map<String, Object> params);

	/**
	 * 首次登录校验接口
	 */
	@POST("/api/idaas/temporary/login/ucuser/firstLoginCheckPhoneCode")
	@Headers({"Content-Type: application/json"})
	Observable<PWRBaseResponse<Boolean>> checkPhoneCode(@Header("Authorization") String token, @Body JSONObject body);

	/**
	 * 邮箱验证码
	 */
	@POST("/api/idaas/common/email/verifyEmail")
	@Headers({"Content-Type: application/json"})
	Observable<PWRBaseResponse<String>> getEmailVcode(@Body JSONObject body);

	/**
	 * 验证邮箱
	 */
	@POST("/api/idaas/email/verifyEmail")
	@Headers({"Content-Type: application/json","needAuth:1"})
	Observable<PWRBaseResponse<String>> verifyEmail(@Body JSONObject body);

	/**
	 * 发送验证码
	 * @param type 类型
	 * @param phone 手机号
	 * @param code 验证码
	 * @param isChecked 是否已校验
	 */
	@POST("/api/workbench/sms/sendVerificationCode")
	@Headers({"Content-Type: application/json","needAuth:1"})
	Observable<PWRBaseResponse<String>> sendVerificationCode(@Query("type") String type,
														@Query("phoneNumber") String phone,
														@Query("code") Object code,
														@Query("isChecked") int isChecked);

	/**
	 * 设置邮箱
	 */
	@POST("/api/idaas/front/ucuser/updateEmail")
	@Headers({"Content-Type: application/json","needAuth:1"})
	Observable<PWRBaseResponse<String>>setEmail(@Body JSONObject body);

	/**
	 * 修改手机号
	 */
	@POST("/api/idaas/front/ucuser/updatePhoneNumber")
	@Headers({"Content-Type: application/json","needAuth:1"})
	Observable<PWRBaseResponse<String>>setPhone(@Body JSONObject body);

	/**
	 * 校验验证码
	 */
	@POST("/api/idaas/front/ucuser/common/checkVerificationCode")
	@Headers({"Content-Type: application/json"})
	Observable<PWRBaseResponse<String>> checkVerificationCode(@Body JSONObject body);
}
