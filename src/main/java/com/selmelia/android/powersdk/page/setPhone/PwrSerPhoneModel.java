/*
 * Sends the password-change SMS-code request through the UC API service and reports the outcome to
 * a PWRUcApiListener. The request is subscribed on the io scheduler and observed on the Android
 * main thread, so listener callbacks may touch views directly.
 */
package com.selmelia.android.powersdk.page.setPhone;

import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.page.PWRApiService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * 功能描述：发送验证码
 */
public class PwrSerPhoneModel extends PWRBaseModel {
    public void getVcode(PWRUcApiListener<String> listener, Map<String, Object> map) {
        PWRBaseHttpUtil.getUcApiService(PWRApiService.class).getVcode(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<String>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<String> value) {
                        // A response whose isSuccess is false counts as a failure with a fixed
                        // message. On success the listener receives an empty string, and no server
                        // data is forwarded.
                        if (!value.isSuccess()) {
                            // With a null listener, the request is still sent but its outcome is
                            // dropped.
                            if (listener != null) {
                                listener.onFail("服务器返回数据错误");
                            }
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess("");
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        // Transport and HTTP errors are also passed through onFail, using the
                        // exception's message.
                        if (listener != null) {
                            listener.onFail(e.message);
                        }
                    }
                });
    }
}
