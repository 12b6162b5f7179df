/*
 * Refreshes the login token: the request runs on the IO scheduler, and its result is handled on
 * the main thread. On success, only the new mobile and refresh cookies are copied into the stored
 * user, which is then saved and handed to the listener. A failed request goes to the listener's
 * onError instead.
 */
package com.selmelia.android.powersdk.base.activity;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class PWRBaseModel {
    public void refreshToken(final PWRUcApiListener<PwrLoginedUser> listener, Map<String, Object> nvps, Map<String, Object> headers) {
        PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class).refreshToken(nvps, headers
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            @Override
            public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                JSONObject data = value.getData();
                // An empty payload is not an error: the listener gets the stored user unchanged.
                if (PwrValidateUtil.isEmpty(data)) {
                    if (listener != null) {
                        PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(null);
                        listener.onSuccess(loginedUser);
                    }
                    return;
                }
                PwrLoginedUser pwrLoginedUser = null;
                try {
                    // A parse failure only prints the stack trace, leaving pwrLoginedUser null, so
                    // the stored user is not updated but onSuccess is still called.
                    pwrLoginedUser = JSONObject.parseObject(data.toJSONString(), PwrLoginedUser.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PwrLoginedUser loginedUser = LoginedUserUtils.getLoginedUser(null);
                // Only the two cookies are taken from the response; all other stored user fields
                // stay as they were.
                if (loginedUser != null && pwrLoginedUser != null) {
                    loginedUser.setMobileCookie(pwrLoginedUser.getMobileCookie());
                    loginedUser.setRefreshCookie(pwrLoginedUser.getRefreshCookie());
                    LoginedUserUtils.refreshLoginedUser(loginedUser);
                }
                if (listener != null) {
                    // The listener gets the stored user, refreshed or not, and it may be null when
                    // no user is stored.
                    listener.onSuccess(loginedUser);
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                // The listener is optional; without one, errors are dropped.
                if (listener != null) {
                    listener.onError(e);
                }
            }
        });
    }
}
