/*
 * Builds the request body for deleting an account and forwards the result to a simple success or
 * fail listener. The type picks the key: TYPE_PHONE sends the text as "smsCode", and TYPE_PASSWORD
 * sends it as "password". Any other type, including null, sends an empty JSON object. The listener
 * may be null, and in that case both outcomes are dropped.
 */
package com.selmelia.android.powersdk.page.check;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRPageHttp;

import java.util.Objects;

public class PwrLogoffModel {

    public final static String TYPE_PHONE = "phone";
    public final static String TYPE_PASSWORD = "password";

    public static void logoffUser(String type, String content, PWRBaseApiListener<String> listener) {
        JSONObject object = new JSONObject();
        // Objects.equals means a null type throws nothing and simply matches neither branch.
        if (Objects.equals(type, TYPE_PHONE)) {
            object.put("smsCode", content);
        } else if (Objects.equals(type, TYPE_PASSWORD)) {
            object.put("password", content);
        }

        PWRPageHttp.getPageUcService()
                .logoffUser(object)
                .subscribe(new PWRBaseObserver<String>() {

                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        // Only a null response counts as a failure here. A non-null response
                        // passes its data on, even when that data is null.
                        if (value == null) {
                            if (listener != null) {
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(value.getData());
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (listener != null) {
                            // Network and HTTP errors arrive already wrapped, and only their
                            // message reaches the listener.
                            listener.onFail(e.message);
                        }
                    }

                });
    }
}
