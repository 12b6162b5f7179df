/*
 * Calls the sign-out endpoint and turns the response into the listener's success or failure
 * callback. A null response becomes a failure with a fixed message. A non-null response passes its
 * data through even when that data is null. Network errors pass the exception's message. A null
 * listener means the outcome is dropped.
 */
package com.selmelia.android.powersdk.page.setting;

import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRPageHttp;

public class PwrSettingModel {
    public static void logout(final PWRBaseApiListener<String> listener) {
        PWRPageHttp.getPageLdService().signout().subscribe(new PWRBaseObserver<String>() {
            @Override
            public void onSuccess(PWRBaseResponse<String> value) {
                if (value == null) {
                    if (listener != null) {
                        listener.onFail("服务器返回数据错误");
                    }
                } else {
                    if (listener != null) {
                        listener.onSuccess(value.getData());
                    }
                }
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (listener != null) {
                    listener.onFail(e.message);
                }
            }
        });
    }

}
