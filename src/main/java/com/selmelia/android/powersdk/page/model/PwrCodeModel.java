/*
 * Sends verification codes and submits email or phone changes to the page user-center service,
 * reporting each outcome to the caller's listener. The public entry points fix the scene string
 * and flags, then either delegate to one of two private senders or build a JSONObject body
 * themselves. Every request subscribes a PWRBaseObserver whose onSuccess forwards the response
 * data and whose onError forwards the exception message. A null response becomes onFail with a
 * fixed server-data-error message, and a null listener silently drops the result. Only
 * getImgVerifyCode chooses schedulers itself: it sends the request on the io thread and delivers
 * callbacks on the main thread.
 */
package com.selmelia.android.powersdk.page.model;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.PWRPageHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 获取验证码model
 *
 */
public class PwrCodeModel {

    // 发送验证码获取验证码
    private static void sendCode(String type, String sendTo, Object isChecked, int isEtrial,
                                 PWRBaseApiListener<String> listener) {
        // Shared by the phone-style senders. type names the scene ("setting-info", "setting" or
        // "log-off"), and isChecked is passed through untyped, so callers may give an empty string
        // or a value of their own. Every caller in this class passes 2 for isEtrial.
        PWRPageHttp.getPageUcService().sendVerificationCode(type, sendTo, isChecked, isEtrial).subscribe(new PWRBaseObserver<String>() {

            @Override
            public void onSuccess(PWRBaseResponse<String> value) {
                // Only a null wrapper counts as failure here; a non-null response whose data is
                // null still reaches onSuccess with null.
                if (value == null) {
                    if (listener != null) listener.onFail("服务器返回数据错误");
                    return;
                }
                if (listener != null) listener.onSuccess(value.getData());
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                // The listener receives only e.message; the exception object itself is not passed
                // on.
                if (listener != null) listener.onFail(e.message);
            }
        });
    }

    // 发送邮箱验证码
    private static void sendEmailCode(String type, String sendTo, PWRBaseApiListener<String> listener) {
        // Email codes use the separate verifyEmail endpoint with a JSON body instead of
        // sendVerificationCode's parameters, and isChecked is fixed at 2 here.
        JSONObject obj = new JSONObject();
        obj.put("sendTo", sendTo);
        obj.put("type", type);
        obj.put("isChecked", 2);

        PWRPageHttp.getPageUcService().verifyEmail(obj).subscribe(new PWRBaseObserver<String>() {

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
     * 发送验证码-修改密码
     *
     * @param sendTo   手机号
     * @param listener 请求结果回调
     */
    public static void sendCodeFromModifyPwd(String sendTo, PWRBaseApiListener<String> listener) {

        // Password change sends an empty isChecked; sendTo is the phone number supplied by the
        // caller.
        sendCode("setting-info", sendTo, "", 2, listener);
    }

    /**
     * 发送验证码-更换手机号
     *
     * @param sendTo   新手机号码
     * @param listener 请求结果回调
     */
    public static void sendCodeFromSetPhone(String sendTo, Object isChecked, PWRBaseApiListener<String> listener) {

        // This phone-change entry is the only one that lets the caller choose isChecked.
        sendCode("setting", sendTo, isChecked, 2, listener);
    }

    /**
     * 发送验证码-更换邮箱
     *
     * @param sendTo   邮箱
     * @param listener 请求结果回调
     */
    public static void sendCodeFromModifyEmail(String sendTo, PWRBaseApiListener<String> listener) {

        // Email change shares the "setting" scene with phone change but goes through
        // sendEmailCode.
        sendEmailCode("setting", sendTo, listener);
    }

    /**
     * 发送验证码-注销用户
     *
     * @param listener 请求结果回调
     */
    public static void sendCodeFromLogoff(PWRBaseApiListener<String> listener) {

        // Log-off passes an empty sendTo and an empty isChecked, so the caller supplies no account
        // at all.
        sendCode("log-off", "", "", 2, listener);
    }

    /**
     * Submits the code together with the new email under the scene "setting". For example, a null
     * or blank oldEmail gives a body of only email, code and type, while a non-blank oldEmail also
     * adds an "oldEmail" key.
     */
    public static void changeEmail(String code, String email, String oldEmail, PWRBaseApiListener<String> listener) {
        JSONObject obj = new JSONObject();
        obj.put("email", email);
        obj.put("code", code);
        obj.put("type", "setting");
        if (!PwrValidateUtil.isBlank(oldEmail)) {
            obj.put("oldEmail", oldEmail);
        }
        PWRPageHttp.getPageUcService().setEmail(obj).subscribe(new PWRBaseObserver<String>() {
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
     * Mirrors changeEmail for phones: the body keys are phoneNumber, code and type, and
     * oldPhoneNumber is added only when oldPhone is not blank.
     */
    public static void changePhone(String code, String phone, String oldPhone, PWRBaseApiListener<String> listener) {
        JSONObject obj = new JSONObject();
        obj.put("phoneNumber", phone);
        obj.put("code", code);
        obj.put("type", "setting");
        if (!PwrValidateUtil.isBlank(oldPhone)) {
            obj.put("oldPhoneNumber", oldPhone);
        }
        PWRPageHttp.getPageUcService().setPhone(obj).subscribe(new PWRBaseObserver<String>() {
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
     * 获取图片验证码
     *
     * @param listener 请求结果回调
     */
    public static void getImgVerifyCode(PWRUcApiListener<PwrImgVerifyCode> listener, Map<String, Object> params) {
        // 获取图片验证码
        PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class).getImgVerifyCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> response) throws Exception {
                        // Because of observeOn(mainThread) above, this method and onError run on
                        // the main thread; params is forwarded untouched to the service's
                        // getImgVerifyCode.
                        JSONObject object = response.getData();

                        // Data that PwrValidateUtil.isEmpty reports as empty fails before any
                        // parsing is tried.
                        if (PwrValidateUtil.isEmpty(object)) {
                            if (listener != null) listener.onFail("服务器返回数据错误");
                            return;
                        }

                        // Parsing is skipped entirely when there is no listener.
                        if (listener != null) {
                            PwrImgVerifyCode bean = null;
                            try {
                                // The data object is serialised back to a JSON string and parsed
                                // into PwrImgVerifyCode by fastjson's field mapping.
                                bean = JSONObject.parseObject(object.toJSONString(), PwrImgVerifyCode.class);
                            } catch (Exception e) {
                                e.printStackTrace();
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
