/*
 * HMS message service for Huawei devices. A non-empty new token is reported through
 * sendTokenToService to the active pusher as a successful HUAWEI registration. A token error is
 * reported as a failed registration, and pass-through data goes to
 * PwrHuaWeiPusher.handleThroughMessage. sendTokenToService is static so that the token fetch in
 * PwrHuaWeiPusher can reuse it.
 */
package com.selmelia.android.powersdk.push.huawei;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;

/**
 * Token下发服务，用于接收Hms token，以及透传消息
 *
 */
public class PwrHWHmsMessageService extends HmsMessageService {
    public static final String TAG = "PwrHWHmsMessageService";
    
    /**
     * 接收到华为pushToken
     */
    @Override
    public void onNewToken(String pushToken, Bundle bundle) {
        Log.i(TAG, "have received refresh token " + pushToken);
        // 判断pushToken是否为空
        if (!TextUtils.isEmpty(pushToken)) {
            refreshedTokenToServer(pushToken);
        }
    }
    
    /**
     * 发送华为token给服务器
     *
     * @param token   推送token
     */
    public static void sendTokenToService(Context context, String token) {
        PWRLogUtil.info(TAG, "sending token to server. token:" + token);
        
        // The context is only checked for null and is not otherwise used in this method.
        if (context == null) {
            PWRLogUtil.error(TAG, "sendTokenToService--context为空");
            return;
        }
        PwrAbstractPusher pusher = PwrAbstractPusher.get();
        if (pusher == null) {
            PWRLogUtil.error(TAG, "sendTokenToService--pusher对象为空");
            return;
        }
        pusher.handleRegister(true, "", token, PwrPushTypeEnum.HUAWEI.getValue());
    }
    
    private void refreshedTokenToServer(String token) {
        Log.i(TAG, "sending token to server. token:" + token);
        sendTokenToService(getApplicationContext(), token);
    }
    
    @Override
    public void onTokenError(Exception e, Bundle bundle) {
        Log.e(TAG, "onTokenError");
        // String.valueOf turns a null exception message into the text "null" before logging.
        Log.e(TAG, String.valueOf(e.getMessage()));
        PwrAbstractPusher pusher = PwrAbstractPusher.get();
        if (pusher == null) {
            return;
        }
        // The raw exception message is passed here, so the error text can be null.
        pusher.handleRegister(false, e.getMessage(), "", PwrPushTypeEnum.HUAWEI.getValue());
    }
    
    /**
     * 收到透传通知
     *
     * @param remoteMessage 消息内容
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.i(TAG, "收到透传消息");
        
        if (remoteMessage == null) {
            Log.e(TAG, "接收到的透传消息对象为空");
            return;
        }
        try {
            // Exceptions from reading the data or handling it are caught below and only printed,
            // so the service callback completes.
            String data = remoteMessage.getData();
            Log.d(TAG, "收到PUSH透传消息,消息内容为:" + data);

            PwrHuaWeiPusher.handleThroughMessage(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
