/*
 * Builds the request bodies for the password operations, sends them to the user-center service and
 * forwards the results to the caller's listener. Password values are RSA-encoded with the key the
 * caller supplies before they enter the JSON. modifyPwd and setPwd share one endpoint through
 * setPassword and differ only in isNeedOldPassword and in whether an old password is sent; the
 * forgot-password path uses its own endpoint. The String observers map a null response to onFail
 * with a fixed server-data-error message, and getFormalToke does the same for empty data.
 * getFormalToke alone sets its own schedulers and parses its data into a PwrLoginedUser.
 */
package com.selmelia.android.powersdk.page.modifyPwd;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.PwrDeviceUtil;
import com.selmelia.android.powersdk.base.util.PwrRSAUtils;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.PWRPageHttp;
import com.selmelia.android.powersdk.page.bean.PwrPwdRuleBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 修改密码model
 *
 */
public class PwrModifyPwdModel {

    /**
     * 修改密码
     *
     * @param mobileCookie 登录成功返回的cookie
     * @param publicKey768 加密使用的公钥
     * @param oldPwd       原密码
     * @param newPwd       新密码
     * @param listener     请求结果回调
     */
    public static void modifyPwd(String mobileCookie, String publicKey768,
                                 String oldPwd, String newPwd, PWRBaseApiListener<String> listener) {
        // Example: old "p1" and new "p2" become {oldPassword: rsa(p1), newPassword: rsa(p2),
        // isNeedOldPassword: "1"}, with both values encoded under the same publicKey768.
        JSONObject obj = new JSONObject();
        obj.put("oldPassword", PwrRSAUtils.rsaEncode(oldPwd, publicKey768));
        obj.put("newPassword", PwrRSAUtils.rsaEncode(newPwd, publicKey768));
        // The flag is sent as the string "1". setPwd sends "0" and omits oldPassword, which is the
        // only difference between the two bodies.
        obj.put("isNeedOldPassword", "1");
        setPassword(mobileCookie, obj, listener);
    }

    /**
     * 忘记密码
     *
     * @param isPhone  类型，true：手机号；false，邮箱
     * @param account  账号
     * @param uuid     唯一标识
     * @param security 加密使用的公钥
     * @param pwd      要修改的密码
     * @param listener 请求结果回调
     */
    public static void modifyForgetPwd(boolean isPhone, String account, String uuid, String security, String pwd, PWRBaseApiListener<String> listener) {
        JSONObject obj = new JSONObject();
        // The security value serves as the RSA key for the single password field.
        obj.put("password", PwrRSAUtils.rsaEncode(pwd, security));
        // Exactly one of phoneNumber or email is set, chosen by isPhone; the account string is the
        // same in either case.
        if (isPhone) {
            obj.put("phoneNumber", account);
        } else {
            obj.put("email", account);
        }
        obj.put("uuid", uuid);

        setForgetPassword(obj, listener);
    }


    /**
     * 设置密码
     *
     * @param mobileCookie 登录成功返回的cookie
     * @param publicKey768 加密使用的公钥
     * @param pwd          要修改的密码
     * @param listener     请求结果回调
     */
    public static void setPwd(String mobileCookie, String publicKey768, String pwd, PWRBaseApiListener<String> listener) {
        JSONObject obj = new JSONObject();
        // Only the new password is sent, flagged "0", so no current password is required in this
        // body.
        obj.put("newPassword", PwrRSAUtils.rsaEncode(pwd, publicKey768));
        obj.put("isNeedOldPassword", "0");
        setPassword(mobileCookie, obj, listener);
    }

    /**
     * 修改密码接口
     *
     * @param mobileCookie 登录成功返回的cookie
     * @param obj          要提交的json ,加密处理后的JSONObject
     * @param listener     请求结果回调
     */
    private static void setPassword(String mobileCookie, JSONObject obj, PWRBaseApiListener<String> listener) {
        // The cookie is passed to the service alongside the body rather than inside it.
        PWRPageHttp.getPageUcService().modifyPwd(mobileCookie, obj).subscribe(new PWRBaseObserver<String>() {

            @Override
            public void onSuccess(PWRBaseResponse<String> value) {
                if (value == null) {
                    if (listener != null) listener.onFail("服务器返回数据错误");
                    return;
                }
                if (listener != null) listener.onSuccess(value.getData());
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (listener != null) listener.onFail(e.message);
            }
        });
    }


    public static void pwdRule(PWRBaseApiListener<PwrPwdRuleBean> listener) {
        PWRPageHttp.getPageUcService().pwdRule().subscribe(new PWRBaseObserver<PwrPwdRuleBean>() {

            @Override
            public void onSuccess(PWRBaseResponse<PwrPwdRuleBean> value) {
                // A non-null response with null data still calls onSuccess with null, which
                // PWRModifyPwdVM stores into its LiveData.
                if (value == null) {
                    if (listener != null) listener.onFail("服务器返回数据错误");
                    return;
                }
                if (listener != null) listener.onSuccess(value.getData());
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (listener != null) listener.onFail(e.message);
            }
        });
    }

    private static void setForgetPassword(JSONObject obj, PWRBaseApiListener<String> listener) {
        // Unlike setPassword, no cookie is sent here; the body carries the account and the uuid
        // instead.
        PWRPageHttp.getPageUcService().upPwdFromForget(obj).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> value) {
                if (value == null) {
                    if (listener != null) listener.onFail("服务器返回数据错误");
                    return;
                }
                if (listener != null) listener.onSuccess(value.getData());
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (listener != null) listener.onFail(e.message);
            }
        });
    }

    /**
     * 登录时更改密码
     *
     * @param mobileCookie 自动登录COOKIE
     * @param object       请求参数
     * @param listener     请求结果回调
     */
    public static void updatePasswordForLogin(String mobileCookie, JSONObject object,
                                              PWRBaseApiListener<String> listener) {

        // The body is sent exactly as the caller built it, with no encryption applied in this
        // method.
        PWRPageHttp.getPageUcService().updatePasswordForLogin(mobileCookie, object).subscribe(new PWRBaseObserver<String>() {

            @Override
            public void onSuccess(PWRBaseResponse<String> value) throws Exception {
                if (value == null) {
                    if (listener != null) listener.onFail("服务器返回数据错误");
                    return;
                }
                if (listener != null) listener.onSuccess(value.getData());
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (listener != null) listener.onFail(e.message);
            }
        });
    }

    /**
     * 获取正式Token
     *
     * @param context  上下文
     * @param tmpToken 临时Token
     * @param params   请求参数
     * @param listener 请求结果回调
     */
    public static void getFormalToke(Context context, String tmpToken,
                                     Map<String, Object> params, PWRUcApiListener<PwrLoginedUser> listener) {
        // The caller's params map is changed in place, gaining the device id under "equipment".
        // The map must therefore accept put; an unmodifiable map would throw
        // UnsupportedOperationException.
        params.put("equipment", PwrDeviceUtil.getDeviceId(context));
        // 获取正式Token
        PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class)
                .getFormalToke(tmpToken, params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {

            @Override
            public void onSuccess(PWRBaseResponse<JSONObject> response) {
                // Callbacks here run on the main thread because of observeOn, and tmpToken is
                // passed to the service separately from params.
                JSONObject object = response.getData();

                // Data that PwrValidateUtil.isEmpty reports as empty fails before parsing.
                if (PwrValidateUtil.isEmpty(object)) {
                    if (listener != null) listener.onFail("服务器返回数据错误");
                    return;
                }

                // Without a listener the data is not parsed at all.
                if (listener != null) {
                    PwrLoginedUser bean = null;
                    try {
                        // A parse failure is reported through onFail.
                        bean = JSONObject.parseObject(object.toJSONString(), PwrLoginedUser.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFail("服务器返回数据错误");
                        return;
                    }

                    listener.onSuccess(bean);
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (listener != null) listener.onFail(e.message);
            }
        });
    }

}
