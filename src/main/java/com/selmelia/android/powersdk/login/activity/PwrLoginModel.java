/*
 * Login and account-setting requests: each method builds or takes request parameters, calls a
 * service interface obtained from PWRBaseHttpUtil.getUcApiService, and converts the response into
 * a listener callback. The login, code-fetching and checking calls subscribe on the io scheduler
 * and observe on the Android main thread, so their listeners run on the UI thread; sendEmailCode,
 * sendCode, changeEmail and changePhone set no schedulers, so their callbacks run on whatever
 * thread the service emits on. Each listener call is guarded by a null check, so a null listener
 * makes a request fire-and-forget. doAfterLogin makes no network call: it merges session cookies
 * into a user object, stores it through LoginedUserUtils, writes a login record to PwrLoginUserDb,
 * and reports the result through a PwrCommonCallBack. The class declares no fields, so the methods
 * share no state of their own.
 */
package com.selmelia.android.powersdk.login.activity;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.bean.PwrLoginUser;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrLoginUserDb;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PwrDeviceUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.login.PWRLoginApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 登陆逻辑处理
 *
 */
public class PwrLoginModel extends PWRBaseModel {

    /**
     * 登录
     *
     * @param context
     * @param mListener
     * @param param
     */
    public void login(final Context context, final PWRUcApiListener<PwrLoginedUser> mListener, Map<String, Object> param) {
        // Writes into the caller's map, replacing any earlier "equipment" value, so the map must
        // be mutable: an immutable map would throw UnsupportedOperationException here before any
        // request is sent.
        param.put("equipment", PwrDeviceUtil.getDeviceId(context));//登陆需要deviceid信息

        // subscribeOn(io) runs the request off the main thread, and observeOn(mainThread) delivers
        // onSuccess and onError on the UI thread, so the listener may touch views directly.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).login(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            @Override
            public void onSuccess(PWRBaseResponse<JSONObject> baseResponseBean) {
                JSONObject data = baseResponseBean.getData();
                // A response whose data is empty is turned into a failure with a fixed message;
                // the server's own message is not forwarded in this case.
                if (PwrValidateUtil.isEmpty(data)) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    // If parsing throws, the exception is only printed, loginedUser stays null,
                    // and onSuccess is still called with null, so the listener must handle a null
                    // user.
                    PwrLoginedUser loginedUser = null;
                    try {
                        loginedUser = JSONObject.parseObject(data.toJSONString(), PwrLoginedUser.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mListener.onSuccess(loginedUser);
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    // Network and HTTP errors go to onError with the whole exception object,
                    // unlike the code and setting methods below, which pass only its message to
                    // onFail.
                    mListener.onError(responseException);
                }
            }
        });
    }

    /**
     * 验证码登录
     *
     * @param mListener
     * @param param
     */
    public void vcodeLogin(final PWRUcApiListener<PwrLoginedUser> mListener, Map<String, Object> param) {
        // Same response handling as login, but no device id is added, so param goes to the server
        // exactly as the caller built it.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).vcodeLogin(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            @Override
            public void onSuccess(PWRBaseResponse<JSONObject> baseResponseBean) {
                JSONObject data = baseResponseBean.getData();
                if (PwrValidateUtil.isEmpty(data)) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    PwrLoginedUser loginedUser = null;
                    try {
                        loginedUser = JSONObject.parseObject(data.toJSONString(), PwrLoginedUser.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mListener.onSuccess(loginedUser);
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onError(responseException);
                }
            }
        });
    }

    /**
     * 获取验证码
     *
     * @param mListener
     * @param param
     */
    public void getVcode(final PWRUcApiListener<String> mListener, Map<String, Object> param) {
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).getVcode(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                // Only the response's success flag is checked here; the data payload is ignored.
                if (!baseResponseBean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    // Success carries an empty string rather than any server data, so callers
                    // learn only that the code was sent.
                    mListener.onSuccess("");
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    // Only the error's message reaches the listener, through onFail, so callers
                    // cannot tell a transport error from a rejected response.
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    /**
     * 获取邮箱验证码
     *
     * @param mListener
     * @param param
     */
    public void getEmailVcode(final PWRUcApiListener<String> mListener, JSONObject param) {
        // Takes a JSONObject instead of a Map but otherwise handles the response exactly as
        // getVcode does.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).getEmailVcode(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                if (!baseResponseBean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    mListener.onSuccess("");
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    /**
     * 验证验证码
     *
     * @param mListener
     * @param param
     */
    public void checkVerificationCode(final PWRUcApiListener<String> mListener, JSONObject param) {
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).checkVerificationCode(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                if (!baseResponseBean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    // Unlike getVcode, the server's data string is passed through on success; it
                    // can be null if the response carried none.
                    mListener.onSuccess(baseResponseBean.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    /**
     * 获取图片验证码信息
     *
     * @param mListener
     * @param param
     */
    public void getImgVerifyCode(final PWRUcApiListener<PwrImgVerifyCode> mListener, Map<String, Object> param) {
        // Uses PWRBaseApiService rather than PWRLoginApiService, though the response handling
        // matches login.
        PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class).getImgVerifyCode(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            @Override
            public void onSuccess(PWRBaseResponse<JSONObject> baseResponseBean) {
                JSONObject result = baseResponseBean.getData();
                if (PwrValidateUtil.isEmpty(result)) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    PwrImgVerifyCode imgVerifyCode = null;
                    try {
                        imgVerifyCode = JSONObject.parseObject(result.toJSONString(), PwrImgVerifyCode.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // As in login, a parse failure leaves imgVerifyCode null and still reaches
                    // onSuccess.
                    mListener.onSuccess(imgVerifyCode);
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    public void sendCodeFromModifyEmail(String email, final PWRBaseApiListener<String> mListener) {
        // Delegates with the type "setting"; sendEmailCode adds the address and a fixed isChecked
        // value.
        sendEmailCode("setting", email, mListener);
    }

    private void sendEmailCode(final String type, String email, final PWRBaseApiListener<String> mListener) {
        JSONObject param = new JSONObject();
        param.put("sendTo", email);
        param.put("type", type);
        // isChecked is always 2 for these email requests; sendCode receives the same value from
        // its public callers.
        param.put("isChecked", 2);

        // No schedulers are set, so callbacks run on the thread the service emits on. A non-null
        // response counts as success; isSuccess is not consulted, so getData may return null.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).verifyEmail(param).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                if (baseResponseBean == null) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    mListener.onSuccess(baseResponseBean.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    public void sendCodeFromModifyPwd(String account, final PWRBaseApiListener<String> mListener) {
        // An empty string is sent as the token, unlike sendCodeFromSetPhone, which forwards the
        // caller's token.
        sendCode("setting-info", account, "", 2, mListener);
    }

    public void sendCodeFromSetPhone(String account, Object token, final PWRBaseApiListener<String> mListener) {
        // token is typed Object and handed to the service unchanged; both public senders use
        // isChecked 2.
        sendCode("setting", account, token, 2, mListener);
    }

    private static void sendCode(String type, String account, Object token, int isChecked, final PWRBaseApiListener<String> mListener) {
        // Static because it uses only its arguments. Parameters are passed individually rather
        // than as a map, and, as in sendEmailCode, only a null response counts as failure.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).sendVerificationCode(type, account, token, isChecked).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                if (baseResponseBean == null) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    mListener.onSuccess(baseResponseBean.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    public void changeEmail(String vcode, String newEmail, String oldEmail, final PWRBaseApiListener<String> mListener) {
        JSONObject param = new JSONObject();
        param.put("email", newEmail);
        param.put("code", vcode);
        param.put("type", "setting");
        // oldEmail is sent only when it is not blank, so an empty or whitespace value leaves the
        // key out of the request entirely.
        if (!PwrValidateUtil.isBlank(oldEmail)) {
            param.put("oldEmail", oldEmail);
        }

        // Same threading and success rule as sendEmailCode: no schedulers are set, and any
        // non-null response is reported as success.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).setEmail(param).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                if (baseResponseBean == null) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    mListener.onSuccess(baseResponseBean.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    public void changePhone(String vcode, String newPhone, String oldPhone, final PWRBaseApiListener<String> mListener) {
        JSONObject param = new JSONObject();
        param.put("phoneNumber", newPhone);
        param.put("code", vcode);
        param.put("type", "setting");
        // As in changeEmail, oldPhoneNumber is added only when oldPhone is not blank.
        if (!PwrValidateUtil.isBlank(oldPhone)) {
            param.put("oldPhoneNumber", oldPhone);
        }

        // Same threading and success rule as changeEmail: no schedulers are set, and any non-null
        // response counts as success.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).setPhone(param).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                if (baseResponseBean == null) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    mListener.onSuccess(baseResponseBean.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    public void doAfterLogin(PwrLoginedUser loginedUser, PwrLoginedUser newLoginedUser, String regionId, String loginName, PwrCommonCallBack mCallBack) {
        // Starts true and is cleared only in the catch block, so the finally block can choose
        // between onSuccess and onFailed.
        boolean saved = true;
        try {
            // The caller's object is changed in place when given; a null one is replaced by a
            // fresh PwrLoginedUser, which then carries only the login flag and any new cookies.
            if (loginedUser == null) {
                loginedUser = new PwrLoginedUser();
            }

            loginedUser.setLogin(true);
            // Cookies are copied only when newLoginedUser is non-null; otherwise the existing
            // cookies stay. A non-null newLoginedUser with null cookies overwrites them with null.
            if (newLoginedUser != null) {
                loginedUser.setMobileCookie(newLoginedUser.getMobileCookie());
                loginedUser.setRefreshCookie(newLoginedUser.getRefreshCookie());
            }

            // The merged user is stored before the login record. If this throws, the record is
            // never written, and the callback below reports a failure.
            LoginedUserUtils.refreshLoginedUser(loginedUser);

            PwrLoginUser loginUser = new PwrLoginUser();
            // A blank regionId falls back to the "pwr.selectedRegion" preference, and to "000000"
            // if that preference is unset; for example, regionId "" with no stored preference
            // records "000000".
            loginUser.setRegionId(PwrValidateUtil.isBlank(regionId) ? PwrPreferenceModel.instance(PWRContextUtil.getApplication()).getString("pwr.selectedRegion", "000000") : regionId);
            // The login time is wall-clock milliseconds since the epoch, taken when the record is
            // built rather than when the server accepted the login.
            loginUser.setLoginTime(System.currentTimeMillis());
            loginUser.setAccount(loginName);
            // Runs only after refreshLoginedUser has succeeded, so an exception from either step
            // skips the remaining steps and reaches the catch.
            PwrLoginUserDb.changeLoginUser(loginUser);

        } catch (Exception e) {
            // The exception is printed and not rethrown; the caller learns of the failure only
            // through mCallBack.
            e.printStackTrace();
            saved = false;
        } finally {
            if (mCallBack != null) {
                // This runs in finally, so the callback is always called: onFailed when storing
                // the user or the login record threw, onSuccess otherwise.
                if (saved) {
                    mCallBack.onSuccess(new PwrResults(true, ""));
                } else {
                    mCallBack.onFailed(new PwrResults(false, "登录信息保存失败"));
                }
            }
        }
    }

    /**
     * 首次登录获取验证码
     *
     * @param code
     * @param mListener
     */
    public void sendVerificationCode(String code, final PWRUcApiListener<String> mListener) {
        // Sends only the code string. AndroidSchedulers is written fully qualified here but is the
        // same class imported above.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).getFirstLoginVcode(code).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> baseResponseBean) {
                // As in getVcode, only the success flag matters, and success is reported with an
                // empty string.
                if (!baseResponseBean.isSuccess()) {
                    if (mListener != null) {
                        mListener.onFail("服务器返回数据错误");
                    }

                } else if (mListener != null) {
                    mListener.onSuccess("");
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                if (mListener != null) {
                    mListener.onFail(responseException.message);
                }
            }
        });
    }

    public void firstLoginCheckPhoneCode(String tempToke,
                                         JSONObject map, final PWRUcApiListener<Boolean> mListener) {

        // The temporary token and the JSON body are passed to the service unchanged; no device id
        // is added.
        PWRBaseHttpUtil.getUcApiService(PWRLoginApiService.class).checkPhoneCode(tempToke,
                map).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                new PWRBaseObserver<Boolean>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<Boolean> baseResponseBean) {
                        if (!baseResponseBean.isSuccess()) {
                            if (mListener != null)
                                mListener.onFail("服务器返回数据错误");
                        } else {
                            // The Boolean comes straight from the response data and can be null,
                            // so listeners should not unbox it without a check.
                            if (mListener != null)
                                mListener.onSuccess(baseResponseBean.getData());
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException error) {
                        if (mListener != null)
                            mListener.onFail(error.message);
                    }
                });
    }

    public void getFormalToke(final Context context, String tempToken, Map<String, Object> map, final PWRUcApiListener<PwrLoginedUser> mListener) {
        // Like login, this adds the device id into the caller's map, so the map must be mutable
        // and any earlier "equipment" entry is replaced.
        map.put("equipment", PwrDeviceUtil.getDeviceId(context));//登陆需要deviceid信息
        // Uses PWRBaseApiService with the temporary token and returns a full user object, handled
        // like login's response.
        PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class).getFormalToke(tempToken,
                map).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(
                new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> baseResponseBean) {
                        JSONObject data = baseResponseBean.getData();
                        if (PwrValidateUtil.isEmpty(data)) {
                            if (mListener != null)
                                mListener.onFail("服务器返回数据错误");
                        } else {
                            if (mListener != null) {
                                PwrLoginedUser loginedUser = null;
                                try {
                                    // Unlike login, a parse failure here is reported through
                                    // onFail and the method returns, so onSuccess is not reached
                                    // after an exception.
                                    loginedUser = JSONObject.parseObject(data.toJSONString(), PwrLoginedUser.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mListener.onFail("服务器返回数据错误");
                                    return;
                                }
                                mListener.onSuccess(loginedUser);
                            }
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException responseException) {
                        // Only the message is forwarded, through onFail, as in the code-checking
                        // methods.
                        if (mListener != null)
                            mListener.onFail(responseException.message);
                    }
                });
    }


}
