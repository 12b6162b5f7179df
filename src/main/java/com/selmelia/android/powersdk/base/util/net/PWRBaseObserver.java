/*
 * Turns each PWRBaseResponse into either a success callback or one ResponseException. onNext
 * checks in order: a null response, a lost connection, an expired token in mode 1, then a failed
 * status in modes 0 and 1; only after these does it call onSuccess. Subclasses override onSuccess
 * and onError(ResponseException). Errors arriving through onError(Throwable) are first normalized
 * by PWRHttpExceptionHandle.
 */
package com.selmelia.android.powersdk.base.util.net;

import android.util.Log;

import com.google.gson.JsonParseException;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRNetworkUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;

/**
 * 基类观察者
 * 统一处理回到后的其他处理。避免出现漏处理逻辑。最好一个项目一个共性子类
 *
 * @param <R> 基本数据类型{@link PWRBaseResponse}
 */
public class PWRBaseObserver<R> implements Observer<PWRBaseResponse<R>> {

    private String TAG = PWRBaseObserver.class.getSimpleName();
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(PWRBaseResponse<R> response) {
        // The timeout suffix is refreshed from the environment config before any exception is
        // built.
        PWRHttpExceptionHandle.setConnectTimeoutSuffix(PwrEnvConfigManager.getInstance().getConnectTimeoutSuffix());
        String msg =response!=null? response.getMsg():"";

        if (response == null) {
            PWRHttpExceptionHandle.ResponseException e = new PWRHttpExceptionHandle.ResponseException(new Throwable("response is null"), 1000);
            e.message = "response is null";
            // Because e is typed as ResponseException, this call resolves to the ResponseException
            // overload and skips handleException. The same holds for the 1008 and 1000 errors
            // below.
            onError(e);
        } else {
            Log.e(TAG, "onNext: responseMode="+response.getResponseMode() );
            // A decoded response still becomes a ConnectException when the device reports no
            // connection.
            if (!PWRNetworkUtil.isConnected(PWRContextUtil.getApplication())) {
                onError(new ConnectException("无网络或连接异常"));
                return;
            }
            boolean versionOne = 1 == response.getResponseMode();
            boolean versionZero = 0 == response.getResponseMode();
            if (versionOne && response.getCode() == -1) {
                if (PwrValidateUtil.isBlank(msg)) {
                    msg = "token过期";
                }
                PWRHttpExceptionHandle.ResponseException e = new PWRHttpExceptionHandle.ResponseException(new Throwable(msg), 1008);
                e.message = msg;
                onError(e);
            } else {
                // Mode 2 envelopes are never checked here, so they always reach onSuccess. For
                // example, mode 0 with status 3 and a blank msg fails with code 1000 and 接口调用失败,
                // with the response data attached.
                if ((versionOne && !response.isSuccess()) || (versionZero && response.getStatus() != 0)) {
                    if (PwrValidateUtil.isBlank(msg)) {
                        msg = "接口调用失败";
                    }
                    PWRHttpExceptionHandle.ResponseException e = new PWRHttpExceptionHandle.ResponseException(new Throwable(msg), 1000, response.getData());
                    e.message = msg;
                    onError(e);
                } else {
                    // Any exception thrown by a subclass's onSuccess is reported as a
                    // JsonParseException through onError(Throwable).
                    try {
                        onSuccess(response);
                    } catch (Exception e) {
                        Log.e(TAG, "onNext: --接口成功解析出错-");
                        onError(new JsonParseException("解析错误", e));
                    }
                }
            }
        }
    }


    /**
     * 成功后做的事
     */
    public void onSuccess(PWRBaseResponse<R> response) throws Exception {

    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError0: "+e.getMessage() );
        //注意：强制实现onError的逻辑
        PWRHttpExceptionHandle.setConnectTimeoutSuffix(PwrEnvConfigManager.getInstance().getConnectTimeoutSuffix());
        onError(PWRHttpExceptionHandle.handleException(e));
    }

    /**
     * 处理各种错误
     */
    public void onError(PWRHttpExceptionHandle.ResponseException re) {

    }

    @Override
    public void onComplete() {

    }
}
