/*
 * Wraps two user-center calls and adapts their responses to PWRBaseApiListener callbacks.
 * getUserInfo loads the account, copies its fields into the stored logged-in user, then reports
 * the data. verify sends a phone or email to be checked. In both, a null response becomes onFail
 * with a fixed message, network errors pass on their message, and a null listener is allowed.
 */
package com.selmelia.android.powersdk.page.account;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.page.PWRPageHttp;
import com.selmelia.android.powersdk.page.bean.PwrUcUserInfo;

public class PwrUserInfoModel {

    /**
     * Type keys accepted by verify, also used as the JSON field names.
     */
    public final static String TYPE_PHONE = "phone";
    public final static String TYPE_EMAIL = "email";

    /**
     * auth goes straight to accountInfo as the request credential.
     */
    public static void getUserInfo(String auth, PWRBaseApiListener<PwrUcUserInfo> listener) {
        PWRPageHttp.getPageUcService().accountInfo(auth).subscribe(new PWRBaseObserver<PwrUcUserInfo>() {
            @Override
            public void onSuccess(PWRBaseResponse<PwrUcUserInfo> response) {
                // A null response is reported as a failure, not as success with null data.
                if (response == null) {
                    if (listener != null) {
                        listener.onFail("服务器返回数据错误");
                    }
                    return;
                }
                PwrUcUserInfo user = response.getData();
                // Null data skips the local refresh but still reaches onSuccess as null.
                if (user != null) {
                    PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(PWRContextUtil.getApplication());
                    if (loginedUser == null) {
                        // With no stored user, a fresh record is built and filled before being
                        // handed to refreshLoginedUser.
                        loginedUser = new PwrLoginedUser();
                    }
                    loginedUser.setUserId(user.getId());
                    loginedUser.setRealName(user.getRealName());
                    loginedUser.setUserName(user.getUserName());
                    loginedUser.setEmail(user.getEmail());
                    loginedUser.setPhone(user.getPhone());
                    // Marks the record as logged in whenever the server returns account data.
                    loginedUser.setLogin(true);
                    loginedUser.setHeadIcon(user.getImgPath());
                    loginedUser.setUnitName(user.getUnitName());
                    loginedUser.setIdentities(user.getIdentities());
                    LoginedUserUtils.refreshLoginedUser(loginedUser);
                }
                if (listener != null) {
                    listener.onSuccess(response.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException code) {
                if (listener != null) {
                    listener.onFail(code.message);
                }
            }
        });
    }

    /**
     * The phone argument carries the value for either type; any other type sends an empty JSON
     * object.
     */
    public static void verify(String type, String phone, PWRBaseApiListener<String> listener) {
        JSONObject param = new JSONObject();
        if (TYPE_PHONE.equals(type)) {
            param.put("phone", phone);
        } else if (TYPE_EMAIL.equals(type)) {
            param.put("email", phone);
        }
        PWRPageHttp.getPageUcService().verifyPhoneOrEmail(param).subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> response) {
                if (response == null) {
                    if (listener != null) {
                        listener.onFail("服务器返回数据错误");
                    }
                    return;
                }
                if (listener != null) {
                    // The response data is forwarded as is; the view model uses success only as a
                    // signal.
                    listener.onSuccess(response.getData());
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException code) {
                if (listener != null) {
                    // code.message carries the text PWRHttpExceptionHandle produced for the
                    // failure.
                    listener.onFail(code.message);
                }
            }
        });
    }
}
